/*
 * Turns each JSONObject posted to the panel's event channel into one onEventV3 call on the
 * instance it was built with.
 */
package com.bytedance.applog.devtools

import androidx.lifecycle.Observer
import com.bytedance.applog.IAppLogInstance
import org.json.JSONObject

/**
 * Hands each event posted on DevToolsState.viewModels.eventLiveData to the panel's own instance.
 */
internal class AppLogObserver(private val instance: IAppLogInstance) : Observer<JSONObject> {
    override fun onChanged(value: JSONObject) {
        // optString and optJSONObject tolerate missing keys, so a posted object without "params"
        // still reports its name with null params.
        instance.onEventV3(value.optString("event"), value.optJSONObject("params"))
    }
}
