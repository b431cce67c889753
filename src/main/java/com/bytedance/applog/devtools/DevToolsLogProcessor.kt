/*
 * Passes each log whose app ID differs from DevToolsUtils.getAppId into the shared EventStore
 * instance.
 */
package com.bytedance.applog.devtools

import com.bytedance.applog.log.ILogProcessor
import com.bytedance.applog.log.LogInfo

class DevToolsLogProcessor : ILogProcessor {
    override fun onLog(log: LogInfo) {
        if (log.appId != DevToolsUtils.getAppId()) {
            EventStore.provider.getInstance().add(log)
        }
    }
}
