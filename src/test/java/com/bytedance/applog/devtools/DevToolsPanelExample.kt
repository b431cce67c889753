/*
 * Walks the panel end to end and prints each stage instead of asserting: tracking the front
 * activity, capturing logs, saving an event and its upload result, recording a request whose
 * answer carries a blocklist, opening the panel and sharing the log file. The store, the event
 * model and the request manager are process-wide, so the panel opened in step 5 shows what the
 * earlier steps put in. LiveData values arrive through main-looper posts, which is why the looper
 * is idled before each read.
 */
package com.bytedance.applog.devtools

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.bytedance.applog.devtools.ui.DevToolsActivity
import com.bytedance.applog.log.LogInfo
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.io.IOException

/**
 * The example (README): an app that embeds the panel, playing the analytics SDK's part, under
 * Robolectric. Run: mvn -q test -Dtest=DevToolsPanelExample
 */
@RunWith(RobolectricTestRunner::class)
class DevToolsPanelExample {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // Must come before the activity below, or currentActivity stays null when printed.
        DevTools.init(app)
        // setup() drives the activity to resumed, which ActivityTracker records.
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        println("1. started; activity in front: ${ActivityTracker.instance.currentActivity?.get()?.javaClass?.name}")

        val logs = DevToolsLogProcessor()
        logs.onLog(LogInfo("1001", "event uploaded", null))
        logs.onLog(LogInfo("1001", "upload failed", IOException("timeout")))
        // Logged under the panel's own app id, so it is dropped; PanelTest expects only other
        // apps' logs in the store.
        logs.onLog(LogInfo(DevToolsUtils.getAppId(), "the panel's own log", null))
        println("2. logs in the store: ${EventStore.instance.snapshot().logs}")

        val events = EventJsonProcessor.processor
        // The $$ keys carry the app id, event type and local id; the local id e1 is what the
        // upload result below refers to.
        events.saveEvent(JSONObject().put("event", "buy").put("local_time_ms", System.currentTimeMillis())
            .put("\$\$APP_ID", "1001").put("\$\$EVENT_TYPE", "EVENT_V3").put("\$\$EVENT_LOCAL_ID", "e1"), UploadStatus.NOT_UPLOADED)
        // Marks e1 of app 1001 as uploaded; the event model learns of it through posted values.
        events.handleUploadStatus("1001", JSONObject().put("\$\$UPLOAD_STATUS", "success")
            .put("\$\$EVENT_LOCAL_ID_ARRAY", JSONArray().put("e1")))
        // Runs the queued main-looper posts so that the LiveData values read below are current.
        idle()
        val model = EventViewModel.provider.getInstance()
        println("3. events: ${model.filteredEvents.value!!.map { "${it.eventName} ${it.status}" }}; upload results: ${model.uploadStatuses.value}")

        val network = NetworkLogManager.getInstance()
        // Start time defaults to the current time.
        network.addNetwork(NetworkInfo("r1", "https://log.example/service/2/app_log/", "1001", FilterType.APP_LOG, null))
        // Completes r1 with status 200 and a text body; the body's blocklist is also posted to app
        // 1001's blocklistLiveData, printed below.
        network.completeRequest("1001", "r1", 200, """{"blocklist":{"v3":["spam"]}}""", null, null, 35)
        idle()
        println("4. requests: ${network.networksLiveData.value!!.map { "${it.url} ${it.state} ${it.response}" }}; " +
            "blocklist of 1001: ${DevToolsState.viewModels.forApp("1001").blocklistLiveData.value}")

        // Opening DevToolsActivity also starts the panel's own analytics, whose AppLog messages
        // are printed at step 7.
        val panel = Robolectric.buildActivity(DevToolsActivity::class.java).setup().get()
        // In the fragment's layout, index 0 is the share button and index 1 is the ScrollView
        // whose only child is the log text.
        val content = panel.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        println("5. the panel shows: ${((content.getChildAt(1) as ViewGroup).getChildAt(0) as android.widget.TextView).text}")
        (content.getChildAt(0) as Button).performClick()
        val shared = File(app.filesDir, "applog_devtools/log.txt").readLines().take(4).joinToString("\n")
        println("6. shared log.txt, beginning:\n$shared\n   through: ${shadowOf(app).nextStartedActivity}")
        println("7. the panel's own analytics: ${ShadowLog.getLogsForTag("AppLog").map { it.msg }}")
    }
}
