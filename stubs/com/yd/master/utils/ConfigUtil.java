/* Stand-in for the aggregation SDK's settings helper: the app id from the manifest's meta-data. */
package com.yd.master.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ConfigUtil {
    private ConfigUtil() {
    }

    /** The application's meta-data APPGAME_APPID, or "" when it has none. */
    public static String getAppgameAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object appId = info.metaData == null ? null : info.metaData.get("APPGAME_APPID");
            return appId == null ? "" : appId.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
