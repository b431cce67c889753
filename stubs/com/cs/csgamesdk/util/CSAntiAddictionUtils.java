/* Stand-in for the channel SDK's anti-addiction timer: writes the limit to android.util.Log. */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.Log;

public final class CSAntiAddictionUtils {
    private CSAntiAddictionUtils() {
    }

    public static void timeLimited(Context context, Long startTime, int lineTime) {
        Log.i("CSGameSDK", "antiAddiction " + startTime + " " + lineTime);
    }
}
