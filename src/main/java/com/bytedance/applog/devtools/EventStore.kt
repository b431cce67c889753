/*
 * Process-wide, append-only list of logs: add appends, and snapshot copies the current contents
 * into a list that later adds do not change.
 */
package com.bytedance.applog.devtools

import com.bytedance.applog.log.LogInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the SDK logs captured by DevToolsLogProcessor, in arrival order; callers share one store.
 */
class EventStore private constructor() {
    /**
     * Only hands out the single shared instance.
     */
    class Provider {
        fun getInstance(): EventStore = instance
    }

    class Snapshot(val logs: List<LogInfo>)

    /**
     * Lets add and the copy in snapshot run on different threads; each add copies the whole array.
     */
    private val logs = CopyOnWriteArrayList<LogInfo>()

    fun add(log: LogInfo) {
        logs.add(log)
    }

    fun snapshot() = Snapshot(ArrayList(logs))

    companion object {
        val instance = EventStore()
        val provider = Provider()
    }
}
