/* Stand-in for the aggregation SDK's helpers: the current time stamp in seconds. */
package com.yd.master.utils;

public final class CSMasterUtil {
    private CSMasterUtil() {
    }

    public static String getCurrentTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
