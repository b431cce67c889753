/* Stand-in for one of the channel SDK's attribution reporters: writes each report to android.util.Log. */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.Log;

public final class GDTDataUtils {
    private GDTDataUtils() {
    }

    public static void collectPay(Context context, String amount, String productName) {
        Log.i("CSGameSDK", "gdt pay " + amount + " " + productName);
    }
}
