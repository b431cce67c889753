/*
 * Keeps the process-wide list of captured network requests and publishes a filtered, sorted view
 * of it through networksLiveData. addNetwork appends a request record. completeRequest later fills
 * in status, timing, headers and the parsed response for the same reqId. Both republish the view.
 * The filter and sort fields are read on every refresh, so a caller changes them and then calls
 * refreshLiveData. Completed app_log uploads also pass any server blocklist to the per-app view
 * model.
 */
package com.bytedance.applog.devtools

import androidx.lifecycle.MutableLiveData
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

class NetworkLogManager {
    /**
     * Copy-on-write, so refreshLiveData can iterate while other threads add entries.
     */
    internal val networks = CopyOnWriteArrayList<NetworkInfo>()
    internal val networksLiveData = MutableLiveData<List<NetworkInfo>>()

    internal var keywordFilter = ""
    internal var typeFilter = FilterType.ALL
    internal var sortOrder = SortOrder.DESC
    internal var urlFilter = ""
    internal var appIdFilter = ""

    /**
     * Only responses from app_log upload URLs are inspected. A value is posted whenever a response
     * exists, even an empty object when there is no blocklist or both lists are empty. The panel's
     * previous blocklist is therefore replaced.
     */
    internal fun postBlocklistEvent(appId: String, network: NetworkInfo) {
        if (!network.url.contains("/service/2/app_log/")) {
            return
        }
        network.response?.let { res ->
            val blocklistEvent = JSONObject()
            if (res.has("blocklist")) {
                val blocklist = res.optJSONObject("blocklist")!!
                val v1 = blocklist.optJSONArray("v1")
                val v3 = blocklist.optJSONArray("v3")
                if (v1 != null && v1.length() > 0) {
                    blocklistEvent.put("禁用V1事件", v1)
                }
                if (v3 != null && v3.length() > 0) {
                    blocklistEvent.put("禁用V3事件", v3)
                }
            }
            DevToolsState.viewModels.forApp(appId).blocklistLiveData.postValue(blocklistEvent)
        }
    }

    @Synchronized
    fun completeRequest(appId: String, reqId: String, status: Int,
                        response: String?, bytedResponse: ByteArray?,
                        headers: JSONObject?, duration: Long) {
        // An unknown reqId makes the whole call a no-op, including the LiveData refresh.
        val network = networks.firstOrNull { it.reqId == reqId }
        if (network != null) {
            network.status = status
            network.duration = duration
            network.headers = headers
            network.state = RequestState.COMPLETED

            // Status -1 marks a failed request. In that case response carries the error message
            // instead of a body.
            if (status == -1) {
                network.error = response ?: "未知错误"
            } else {
                try {
                    if (!response.isNullOrEmpty()) {
                        network.response = JSONObject(response)
                    } else if (bytedResponse != null) {
                        val reqBody = network.requestBody
                        if (reqBody != null && reqBody.has("key") && reqBody.has("iv")) {
                            val key = reqBody.optString("key")
                            val iv = reqBody.optString("iv")
                            val json = DevToolsUtils.decryptAes(bytedResponse, key, iv)
                            if (json != null) {
                                network.response = JSONObject(String(json))
                            }
                        } else {
                            val json = String(bytedResponse)
                            network.response = JSONObject(json)
                        }
                    }
                } catch (throwable: Throwable) {
                    // A body that fails to decrypt or parse leaves response unset, but the request
                    // still counts as completed.
                    throwable.printStackTrace()
                }
            }
            refreshLiveData()
            postBlocklistEvent(appId, network)
        }
    }

    internal fun shouldHide(network: NetworkInfo): Boolean {
        // An empty filter is switched off, and a request is hidden as soon as any active filter
        // rejects it. urlFilter and keywordFilter both match the URL case-insensitively, so the
        // keyword "LOG" keeps ".../app_log/".
        return (appIdFilter.isNotEmpty() && network.appId != appIdFilter
                || (urlFilter.isNotEmpty() && !network.url.contains(urlFilter, ignoreCase = true))
                || (keywordFilter.isNotEmpty() && !network.url.contains(keywordFilter, ignoreCase = true))
                || (typeFilter != FilterType.ALL && network.type != typeFilter))
    }

    internal fun refreshLiveData() {
        val iterator = networks.iterator()
        val viewList = arrayListOf<NetworkInfo>()
        while (iterator.hasNext()) {
            val network = iterator.next()
            if (!shouldHide(network)) {
                viewList.add(network)
            }
        }
        // Items are sorted by NetworkInfoComparator, then reversed for DESC: comparator order A,
        // B, C is posted as C, B, A.
        if (viewList.size > 1) {
            viewList.sortWith(NetworkInfoComparator())
        }
        if (sortOrder == SortOrder.DESC) {
            viewList.reverse()
        }
        // postValue allows this to run off the main thread. Rapid calls may deliver only the
        // latest list.
        networksLiveData.postValue(viewList)
    }

    @Synchronized
    fun addNetwork(net: NetworkInfo) {
        networks.add(net)
        refreshLiveData()
    }

    companion object {
        private var instance: NetworkLogManager? = null

        @Synchronized
        fun getInstance(): NetworkLogManager {
            if (instance == null) {
                instance = NetworkLogManager()
            }
            return instance!!
        }
    }
}
