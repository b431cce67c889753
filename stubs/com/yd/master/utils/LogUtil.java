/* Stand-in for the aggregation SDK's log helper: writes to android.util.Log under "CSMaster". */
package com.yd.master.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String msg) {
        Log.i("CSMaster", msg);
    }

    public static void e(String msg) {
        Log.e("CSMaster", msg);
    }

    public static void e(String tag, String msg) {
        Log.e("CSMaster", tag + " " + msg);
    }
}
