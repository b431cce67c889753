/*
 * Holds every recorded event for the dev tools screen and publishes a filtered, time-sorted view
 * through LiveData. Events enter through addEvent, which merges repeats by local ID; upload
 * results enter through updateUploadStatus. Both then call refreshEvents, which applies the filter
 * fields via isFiltered and posts the result. One instance is shared through Provider. Changing a
 * filter field or offset has no effect until refreshEvents runs again.
 */
package com.bytedance.applog.devtools

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

class EventViewModel : ViewModel() {
    class Provider {
        /**
         * Synchronized on the Provider, so concurrent first calls create only one instance.
         */
        @Synchronized
        fun getInstance(): EventViewModel {
            if (instance == null) {
                instance = EventViewModel()
            }
            return instance!!
        }
    }

    companion object {
        var instance: EventViewModel? = null
        val provider = Provider()
    }

    /**
     * Count of leading stored events that refreshEvents skips. It must not exceed the stored
     * count, or subList throws.
     */
    var offset = 0
    /**
     * Largest event time added so far; only events not newer than this are checked for repeats.
     */
    private var latestTime: Long = 0
    private val originEvents: CopyOnWriteArrayList<EventRecord> = CopyOnWriteArrayList()
    val eventNames = MutableLiveData<List<String>>()
    val eventTypes = MutableLiveData<List<String>>()
    val uploadStatuses = MutableLiveData<List<String>>()
    val filteredEvents = MutableLiveData<List<EventRecord>>()
    val sourceNames = MutableLiveData<List<String>>()

    var eventNameFilter: String = ""
    var searchKeyword: String = ""
    var sortOrder: SortOrder = SortOrder.DESC
    var filterType: SearchMode = SearchMode.ALL
    var appIdFilter: String = ""
    var statusFilter: Int = -1
    var sourceFilter: Int = -1

    @Synchronized
    fun addEvent(event: EventRecord) {
        var needAdd = true
        // With latestTime 100, an event at time 90 whose local ID is already stored updates that
        // record. An event at 101 is always appended, even if its local ID is known.
        if (originEvents.isNotEmpty() && event.time <= latestTime) {
            val old = originEvents.find { it.localId ==  event.localId }
            if (old != null) {
                old.status = event.status
                old.json = event.json
                // An existing app ID is kept; it is only filled in when the old record had none.
                if (old.appId().isNullOrEmpty() && event.appId()?.isNotEmpty() == true) {
                    old.appIdValue = event.appId()
                    old.refreshAppId()
                }
                needAdd = false
            }
        }
        if (needAdd) {
            if (event.time > latestTime) {
                latestTime = event.time
            }
            originEvents.add(event)
        }
        refreshEvents()
    }

    private fun isFiltered(eventRecord: EventRecord): Boolean {
        // An event is hidden when any check fails: app ID, name category, keywords, status, then
        // source. Events without an app ID pass the app ID check.
        return if (!eventRecord.appId().isNullOrEmpty()
            && appIdFilter.isNotEmpty() && eventRecord.appId() != appIdFilter) {
            true
        } else if (eventNameFilter.isNotEmpty() && (
                    (eventNameFilter == "EVENT_V3_0"
                            && (eventRecord.source != "EVENT_V3" || ReservedNames.presetEventNames.contains(eventRecord.eventName)))
                    || (eventNameFilter == "EVENT_V3_1" && (eventRecord.source != "EVENT_V3" || !ReservedNames.presetEventNames.contains(eventRecord.eventName)))
                    || (eventNameFilter == "EVENT_V3_2" && (eventRecord.source != "EVENT_V3" || !ReservedNames.markedEventNames.contains(eventRecord.eventName)))
                    || (eventNameFilter != "EVENT_V3_0" && eventNameFilter != "EVENT_V3_1" && eventNameFilter != "EVENT_V3_2" && eventRecord.source != eventNameFilter)
                    )) {
            true
        } else if (searchKeyword.isNotEmpty() && (when (filterType) {
                SearchMode.ALL -> eventRecord.json.toString().lowercase(Locale.getDefault())
                SearchMode.EVENT -> (eventRecord.eventName ?: "").lowercase(Locale.getDefault())
            }).let { target ->
                searchKeyword.lowercase(Locale.getDefault()).split(" ").any { it.isNotEmpty() && !target.contains(it) }
            }) {
            true
        } else if (statusFilter != -1 && eventRecord.status.ordinal != statusFilter) {
            true
        } else {
            // While a source filter is set, an event with no sourceId is hidden.
            sourceFilter != -1 && eventRecord.sourceId?.let { it != sourceFilter } ?: true
        }
    }

    /**
     * Any status other than exactly "success" marks matching records as failed. The copy-on-write
     * list lets this loop run while addEvent appends.
     */
    fun updateUploadStatus(eventLocalIds: Iterable<String>, uploadStatus: String) {
        for (event in originEvents) {
            if (eventLocalIds.contains(event.localId)) {
                event.status = if ("success" != uploadStatus)
                    UploadStatus.UPLOAD_FAILED
                else UploadStatus.UPLOADED
            }
        }
        refreshEvents()
    }

    fun refreshEvents() {
        val events = if (offset > 0)
             originEvents.subList(offset, originEvents.size) else originEvents
        val filtered = ArrayList<EventRecord>()
        for (event in events) {
            if (!isFiltered(event)) {
               filtered.add(event)
            }
        }
        if (filtered.size > 1) {
            // Sorting is ascending by time and stable; for DESC the list is reversed, so events
            // with equal times end up in reverse insertion order.
            filtered.sortWith(compareBy { it.time })
        }
        if (sortOrder == SortOrder.DESC) {
            filtered.reverse()
        }
        // postValue works from any thread, but observers see only the latest list if several are
        // posted before the main thread runs.
        filteredEvents.postValue(filtered)
    }

}
