/* Stand-in for one of the channel SDK's attribution reporters: writes each report to android.util.Log. */
package com.cs.csgamesdk.util;

import android.util.Log;

public final class GismDataUtil {
    private GismDataUtil() {
    }

    public static void onGismSdkCreateRole() {
        Log.i("CSGameSDK", "gism createRole");
    }

    public static void onGismSdkRoleLevel(int level) {
        Log.i("CSGameSDK", "gism level " + level);
    }
}
