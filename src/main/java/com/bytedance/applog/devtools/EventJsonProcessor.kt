/*
 * Routes event JSON into the EventViewModel singleton and tracks upload results per app. saveEvent
 * strips the $$ metadata from an app event and adds it as an EventRecord. handleUploadStatus then
 * marks the matching records by local ID and keeps one success or failure flag per app. Callers
 * share the one Processor held in the companion object.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

class EventJsonProcessor {
    class Processor {
        /**
         * Returns null for the tool's own events (matching app ID, or a name starting with
         * "devtools_"). Otherwise it returns $$APP_ID, which is an empty string when absent. A
         * record is added only when $$EVENT_TYPE is non-empty.
         */
        fun saveEvent(json: JSONObject, status: UploadStatus): String? {
            var appId: String? = json.optString("\$\$APP_ID")
            if (appId == DevToolsUtils.getAppId()) {
                appId = null
            } else {
                val event = json.optString("event")
                when {
                    event.startsWith("devtools_") -> {
                        appId = null
                    }
                    else -> {
                        val eventType = json.optString("\$\$EVENT_TYPE")
                        val localId = json.optString("\$\$EVENT_LOCAL_ID")
                        if (eventType.isNotEmpty()) {
                            // These removals change the caller's JSONObject in place before it is
                            // passed to EventRecord.
                            json.remove("\$\$EVENT_TYPE")
                            json.remove("\$\$EVENT_LOCAL_ID")
                            json.remove("\$\$APP_ID")
                            EventViewModel.provider.getInstance().addEvent(
                                EventRecord(
                                    appId,
                                    eventType, localId, json, status, 0
                                )
                            )
                        }
                    }
                }
            }
            return appId
        }

        fun handleUploadStatus(appId: String, json: JSONObject) {
            val uploadStatus = json.optString("\$\$UPLOAD_STATUS")
            val eventLocalIds : HashSet<String> = HashSet()
            // $$EVENT_LOCAL_IDS takes precedence over $$EVENT_LOCAL_ID_ARRAY. Its value must be an
            // Iterable, or the cast throws.
            if (json.has("\$\$EVENT_LOCAL_IDS")) {
                json.opt("\$\$EVENT_LOCAL_IDS")?.let {
                    eventLocalIds.addAll(it as Iterable<String>)
                }
            } else if (json.has("\$\$EVENT_LOCAL_ID_ARRAY")) {
                json.optJSONArray("\$\$EVENT_LOCAL_ID_ARRAY")?.let {
                    val count = it.length()
                    for (i in 0 until count) {
                        eventLocalIds.add(it.optString(i))
                    }
                }
            }
            // With no local IDs, neither the records nor the per-app flag are touched.
            if (eventLocalIds.isNotEmpty()) {
                EventViewModel.provider.getInstance().updateUploadStatus(eventLocalIds, uploadStatus)
                if (appId.isNotEmpty()) {
                    // The current LiveData list is edited in place and then posted again. The "S:"
                    // and "F:" entries exclude each other: for app 42, a success removes "F:42"
                    // and adds "S:42" once, and any other status does the reverse.
                    val uploadStatuses = (EventViewModel.provider.getInstance().uploadStatuses.value?: ArrayList()) as MutableList<String>
                    val success = "S:$appId"
                    val fail = "F:$appId"
                    if ("success" == uploadStatus) {
                        uploadStatuses.remove(fail)
                        if (!uploadStatuses.contains(success)) {
                            uploadStatuses.add(success)
                        }
                    } else {
                        uploadStatuses.remove(success)
                        if (!uploadStatuses.contains(fail)) {
                            uploadStatuses.add(fail)
                        }
                    }
                    EventViewModel.provider.getInstance().uploadStatuses.postValue(uploadStatuses)
                }
            }
        }
    }
    companion object {
        val processor = Processor()
    }
}
