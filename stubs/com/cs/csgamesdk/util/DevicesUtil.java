/* Stand-in for the channel SDK's device helper: the app's label. */
package com.cs.csgamesdk.util;

import android.content.Context;

public final class DevicesUtil {
    private DevicesUtil() {
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
