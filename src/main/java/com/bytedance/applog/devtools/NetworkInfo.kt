/*
 * One request's record: id, URL, app, type and body are fixed at creation, and the answer fields
 * are filled in when it completes.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/**
 * One SDK request as NetworkLogManager lists it; startTime is when the request started.
 */
class NetworkInfo(
    val reqId: String,
    val url: String,
    val appId: String,
    val type: FilterType,
    val requestBody: JSONObject?,
    val startTime: Long = System.currentTimeMillis()
) {
    var status = 0
    var duration = 0L
    var headers: JSONObject? = null
    /**
     * Becomes COMPLETED when the request finishes, as NetworkLogManagerTest checks.
     */
    var state = RequestState.REQUESTING
    var error: String? = null
    var response: JSONObject? = null
}

/** Ascending by start time. */
class NetworkInfoComparator : Comparator<NetworkInfo> {
    /**
     * Equal start times compare as 0; e.g. start times 1 and 3 give a negative result, so 1 sorts
     * first.
     */
    override fun compare(a: NetworkInfo, b: NetworkInfo) = a.startTime.compareTo(b.startTime)
}
