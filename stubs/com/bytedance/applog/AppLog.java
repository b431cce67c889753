/*
 * Stand-in for the analytics SDK (a host service), with only what the panel calls: each instance
 * writes what it is told to android.util.Log under the tag "AppLog"; no storage, upload or server.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class AppLog {
    private AppLog() {
    }

    public static IAppLogInstance newInstance() {
        return new IAppLogInstance() {
            private String appId = "";

            @Override
            public void init(Context context, InitConfig config) {
                appId = config.getAppId();
                Log.i("AppLog", appId + " init " + config);
            }

            @Override
            public void setEncryptAndCompress(boolean enable) {
                Log.i("AppLog", appId + " encryptAndCompress " + enable);
            }

            @Override
            public void setHeaderInfo(String key, String value) {
                Log.i("AppLog", appId + " header " + key + "=" + value);
            }

            @Override
            public void onResume(Activity activity) {
                Log.i("AppLog", appId + " resume " + activity.getClass().getName());
            }

            @Override
            public void onEventV3(String event, JSONObject params) {
                Log.i("AppLog", appId + " event " + event + " " + params);
            }
        };
    }
}
