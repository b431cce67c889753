/*
 * Owns a separate AppLog instance that reports the developer panel's own usage, held in a
 * companion field shared by every caller of helper. init must run first; until it has created an
 * instance, sendEvent and setHeader do nothing.
 */
package com.bytedance.applog.devtools

import android.content.Context
import com.bytedance.applog.AppLog
import com.bytedance.applog.IAppLogInstance
import com.bytedance.applog.InitConfig
import org.json.JSONObject

internal class DevToolsLogger private constructor() {

    class DevToolsSdk {
        @Synchronized
        fun init(context: Context) {
            // If newInstance gives null, the field stays null and a later call tries again.
            if (appLogInstance == null) {
                val instance = AppLog.newInstance()
                appLogInstance = instance
                if (instance != null) {
                    // Uses the panel's app id with "debug" as the second argument. It turns off
                    // auto tracking, A/B, logging, monitoring and auto start, so only explicit
                    // events are reported.
                    val initConfig = InitConfig(DevToolsUtils.getAppId(), "debug").apply {
                        setAppName("devtools-panel")
                        setAutoTrackEnabled(false)
                        setAbEnable(false)
                        setAutoTrackFragmentEnabled(false)
                        setLogEnable(false)
                        setMonitorEnabled(false)
                        setAutoStart(false)
                    }
                    instance.setEncryptAndCompress(false)
                    instance.setHeaderInfo("devtools_version", "2.2.1")
                    instance.init(context, initConfig)
                    // The instance is created after the activity on screen has already started, so
                    // it is resumed with that activity if one exists.
                    ActivityTracker.instance.currentActivity?.get()?.let {
                        instance.onResume(it)
                    }
                    // The observer is added once per created instance, because the null check
                    // above guards this block.
                    DevToolsState.viewModels.eventLiveData.observeForever(
                        AppLogObserver(instance)
                    )
                }
            }
        }

        fun sendEvent(event: String, params: JSONObject?) {
            appLogInstance?.onEventV3(event, params)
        }

        fun setHeader(key: String, value: String?) {
            appLogInstance?.setHeaderInfo(key, value)
        }
    }

    companion object {
        private var appLogInstance: IAppLogInstance? = null
        val helper = DevToolsSdk()
    }
}
