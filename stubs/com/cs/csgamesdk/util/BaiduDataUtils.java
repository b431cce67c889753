/* Stand-in for one of the channel SDK's attribution reporters: writes each report to android.util.Log. */
package com.cs.csgamesdk.util;

import android.app.Activity;
import android.util.Log;

public final class BaiduDataUtils {
    private BaiduDataUtils() {
    }

    public static void onBaiduSdkCreateRole() {
        Log.i("CSGameSDK", "baidu createRole");
    }

    public static void onBaiduSdkUpGrade() {
        Log.i("CSGameSDK", "baidu upgrade");
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i("CSGameSDK", "baidu permissions " + requestCode);
    }
}
