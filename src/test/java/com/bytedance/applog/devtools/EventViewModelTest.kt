/*
 * Drives EventViewModel through EventJsonProcessor: events are saved with an upload status, upload
 * results update them by local id, and refreshEvents applies the model's filters, search, sort and
 * offset. Each test starts from a fresh model. shown() refreshes and then idles the main looper
 * before reading filteredEvents, since results arrive as LiveData posts.
 */
package com.bytedance.applog.devtools

import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventViewModelTest {
    private val processor = EventJsonProcessor.processor
    private lateinit var model: EventViewModel

    @Before
    fun newModel() {
        // Dropping the shared instance makes getInstance build a new model, clearing what earlier
        // tests saved; the empty list expected in skipsItsOwnEventsAndEventsWithoutType depends on
        // this.
        EventViewModel.instance = null
        model = EventViewModel.provider.getInstance()
    }

    /**
     * Builds the shape saveEvent reads: the name, the local time and the $$APP_ID, $$EVENT_TYPE
     * and $$EVENT_LOCAL_ID keys.
     */
    private fun event(name: String, localId: String, time: Long, appId: String = "1001", type: String = "EVENT_V3") =
        JSONObject().put("event", name).put("local_time_ms", time).put("\$\$APP_ID", appId)
            .put("\$\$EVENT_TYPE", type).put("\$\$EVENT_LOCAL_ID", localId)

    private fun shown(): List<String> {
        model.refreshEvents()
        shadowOf(Looper.getMainLooper()).idle()
        return model.filteredEvents.value!!.map { it.localId }
    }

    @Test
    fun recordsEventsAndTheirUploadResults() {
        // saveEvent returns the app id of an event it keeps.
        assertEquals("1001", processor.saveEvent(event("buy", "a", 1), UploadStatus.NOT_UPLOADED))
        processor.saveEvent(event("buy", "b", 2), UploadStatus.NOT_UPLOADED)
        // Local ids can come as a list under $$EVENT_LOCAL_IDS or as a JSONArray under
        // $$EVENT_LOCAL_ID_ARRAY; this test covers both forms.
        processor.handleUploadStatus("1001", JSONObject().put("\$\$UPLOAD_STATUS", "success")
            .put("\$\$EVENT_LOCAL_IDS", listOf("a")))
        processor.handleUploadStatus("1001", JSONObject().put("\$\$UPLOAD_STATUS", "fail")
            .put("\$\$EVENT_LOCAL_ID_ARRAY", JSONArray().put("b")))

        // Newest first by default: b at time 2 comes before a at time 1.
        assertEquals(listOf("b", "a"), shown())
        assertEquals(listOf(UploadStatus.UPLOAD_FAILED, UploadStatus.UPLOADED), model.filteredEvents.value!!.map { it.status })
        // Only the failure is listed, as F: followed by the app id; the success adds nothing.
        assertEquals(listOf("F:1001"), model.uploadStatuses.value)
    }

    @Test
    fun savingAnEventAgainUpdatesItInPlace() {
        // Local id a is saved twice, first without an app id and then with 1001 and UPLOADED; one
        // record remains, and its time 5 still places it after b.
        processor.saveEvent(event("buy", "a", 5, appId = ""), UploadStatus.NOT_UPLOADED)
        processor.saveEvent(event("buy", "b", 6), UploadStatus.NOT_UPLOADED)
        processor.saveEvent(event("buy", "a", 5), UploadStatus.UPLOADED)

        assertEquals(listOf("b", "a"), shown())
        val a = model.filteredEvents.value!![1]
        assertEquals(UploadStatus.UPLOADED, a.status)
        assertEquals("1001", a.appId())
        // The json also carries the new id under appId, where keyword search looks.
        assertEquals("1001", a.json.optString("appId"))
    }

    @Test
    fun skipsItsOwnEventsAndEventsWithoutType() {
        // With app id YOUR_APP_ID or the name devtools_open, saveEvent returns null; an event with
        // an empty type is accepted but never listed.
        assertNull(processor.saveEvent(event("buy", "a", 1, appId = "YOUR_APP_ID"), UploadStatus.NOT_UPLOADED))
        assertNull(processor.saveEvent(event("devtools_open", "b", 2), UploadStatus.NOT_UPLOADED))
        assertEquals("1001", processor.saveEvent(event("buy", "c", 3, type = ""), UploadStatus.NOT_UPLOADED))
        assertEquals(emptyList<String>(), shown())
    }

    @Test
    fun filtersSearchesAndSorts() {
        processor.saveEvent(event("buy", "custom", 1).put("item", "sword"), UploadStatus.NOT_UPLOADED)
        processor.saveEvent(event("page_view", "preset", 2, appId = "1002"), UploadStatus.NOT_UPLOADED)
        processor.saveEvent(event("purchase", "marked", 3), UploadStatus.UPLOADED)
        processor.saveEvent(event("old", "v1", 4, appId = "1002", type = "EVENT_V1"), UploadStatus.NOT_UPLOADED)
        // The default order is newest first across apps and types: v1 (4), marked (3), preset (2),
        // custom (1).
        assertEquals(listOf("v1", "marked", "preset", "custom"), shown())

        model.appIdFilter = "1001"
        assertEquals(listOf("marked", "custom"), shown())
        model.appIdFilter = ""

        // EVENT_V3_0 keeps the app's own V3 events, V3_1 the preset names, V3_2 the marked names
        // and EVENT_V1 the V1 type; purchase counts both as the app's own and as marked.
        model.eventNameFilter = "EVENT_V3_0"
        assertEquals(listOf("marked", "custom"), shown())
        model.eventNameFilter = "EVENT_V3_1"
        assertEquals(listOf("preset"), shown())
        model.eventNameFilter = "EVENT_V3_2"
        assertEquals(listOf("marked"), shown())
        model.eventNameFilter = "EVENT_V1"
        assertEquals(listOf("v1"), shown())
        model.eventNameFilter = ""

        // In ALL mode the keyword is matched against the whole json regardless of case, so SWORD
        // finds the item value sword.
        model.searchKeyword = "SWORD"
        assertEquals(listOf("custom"), shown())
        // EVENT mode matches the event name only, so sword no longer finds anything.
        model.filterType = SearchMode.EVENT
        assertEquals(emptyList<String>(), shown())
        model.searchKeyword = "view page"
        assertEquals(listOf("preset"), shown())
        model.searchKeyword = ""

        // statusFilter takes an UploadStatus ordinal, and -1 means no filter.
        model.statusFilter = UploadStatus.UPLOADED.ordinal
        assertEquals(listOf("marked"), shown())
        model.statusFilter = -1

        // Source 1 matches none of these events; 0 lets all of them through again, as the last
        // check shows.
        model.sourceFilter = 1
        assertEquals(emptyList<String>(), shown())
        model.sourceFilter = 0
        // Ascending by time gives custom, preset, marked, v1, and offset 2 skips the first two,
        // leaving marked and v1.
        model.offset = 2
        model.sortOrder = SortOrder.ASC
        assertEquals(listOf("marked", "v1"), shown())
    }
}
