/*
 * Mutable record of one listed event: appIdValue, json and status can change when the same event
 * is saved again, while time is read only once.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/**
 * One tracked event as EventViewModel lists it. The time comes from the event itself, so saving
 * the same event again keeps its time and updates the stored record.
 */
class EventRecord(
    var appIdValue: String?,
    val source: String,
    val localId: String,
    var json: JSONObject,
    var status: UploadStatus,
    val sourceId: Int?
) {
    /**
     * Fixed at construction, so replacing json later leaves time unchanged; a missing
     * local_time_ms gives 0.
     */
    val time: Long = json.optLong("local_time_ms")
    /**
     * Computed on each read, so it follows a replaced json.
     */
    val eventName: String? get() = json.optString("event")

    fun appId(): String? = appIdValue

    // Writes the app id into the stored json, where the keyword search sees it.
    fun refreshAppId() {
        json.put("appId", appIdValue)
    }
}
