/* Stand-in for one of the channel SDK's attribution reporters: writes each report to android.util.Log. */
package com.cs.csgamesdk.util;

import android.util.Log;

public final class KSDataUtils {
    private KSDataUtils() {
    }

    public static void onKSCreateRole(String roleName) {
        Log.i("CSGameSDK", "ks createRole " + roleName);
    }

    public static void onKSRoleLevel(int level) {
        Log.i("CSGameSDK", "ks level " + level);
    }
}
