/*
 * Process-wide LiveData holders: one event channel that AppLogObserver forwards to the panel's
 * instance, and one blocklist per app id, created on first use.
 */
package com.bytedance.applog.devtools

import androidx.lifecycle.MutableLiveData
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * State shared by the panel: its own events to report ({"event": name, "params": {...}}) and each
 * app's blocklist.
 */
object DevToolsState {
    val viewModels = ViewModels()

    class ViewModels {
        val eventLiveData = MutableLiveData<JSONObject>()
        private val apps = ConcurrentHashMap<String, AppViewModel>()

        // Repeated calls with one app id return the same AppViewModel, so a blocklist posted for
        // "1001" is seen by every later forApp("1001").
        fun forApp(appId: String): AppViewModel = apps.getOrPut(appId) { AppViewModel() }
    }

    class AppViewModel {
        val blocklistLiveData = MutableLiveData<JSONObject>()
    }
}
