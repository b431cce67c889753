/* Stand-in for the analytics SDK's instance interface: the members the panel calls (see AppLog). */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public interface IAppLogInstance {
    void init(Context context, InitConfig config);

    void setEncryptAndCompress(boolean enable);

    void setHeaderInfo(String key, String value);

    void onResume(Activity activity);

    void onEventV3(String event, JSONObject params);
}
