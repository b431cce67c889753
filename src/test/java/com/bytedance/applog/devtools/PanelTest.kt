/*
 * Checks the panel under Robolectric: its own analytics forwards posted events, only other apps'
 * logs reach the store, sharing writes and offers a file, and ConfigInfoView shows and copies a
 * value. The tests share the process-wide store and analytics, so they read counts relative to
 * what earlier tests left behind.
 */
package com.bytedance.applog.devtools

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.applog.devtools.ui.DevToolsActivity
import com.bytedance.applog.devtools.ui.component.JsonView
import com.bytedance.applog.log.LogInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

// The panel's own analytics starts once per process, when its screen first opens: that test runs first.
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class PanelTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Joins every AppLog message the panel's analytics has logged so far in this process.
     */
    private fun appLog() = ShadowLog.getLogsForTag("AppLog").joinToString("\n") { it.msg }

    @Test
    fun a_panelReportsThroughItsOwnInstance() {
        // Tracking must start before the FragmentActivity resumes, so that its class is what the
        // panel reports on resume.
        DevTools.init(app)
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        Robolectric.buildActivity(DevToolsActivity::class.java).setup()
        // Events posted here reach the panel's own instance through AppLogObserver.
        DevToolsState.viewModels.eventLiveData.postValue(JSONObject().put("event", "devtools_filter").put("params", JSONObject().put("by", "app")))
        // postValue delivers on the main looper, so the looper is idled before the log is read.
        shadowOf(Looper.getMainLooper()).idle()

        val log = appLog()
        assertTrue(log, log.contains("YOUR_APP_ID init"))
        assertTrue(log, log.contains("YOUR_APP_ID resume androidx.fragment.app.FragmentActivity"))
        assertTrue(log, log.contains("""YOUR_APP_ID event devtools_filter {"by":"app"}"""))
    }

    @Test
    fun capturesLogsOfOtherApps() {
        // Counts the existing logs first, because the store keeps those of earlier tests.
        val before = EventStore.instance.snapshot().logs.size
        val processor = DevToolsLogProcessor()
        processor.onLog(LogInfo("1001", "sent", null))
        processor.onLog(LogInfo(DevToolsUtils.getAppId(), "own", null))
        // Only 1001's log is added, printed as [app id] message.
        assertEquals("[1001] sent", EventStore.instance.snapshot().logs.drop(before).joinToString())
    }

    @Test
    fun sharesTheLogsAsAFile() {
        DevToolsLogProcessor().onLog(LogInfo("1001", "upload failed", IllegalStateException("boom")))
        val panel = Robolectric.buildActivity(DevToolsActivity::class.java).setup().get()
        val share = panel.findViewById<View>(android.R.id.content).let { findButton(it) }
        share.performClick()

        val text = File(app.filesDir, "applog_devtools/log.txt").readText()
        // A log with an exception is written with a stacktrace: line after its message.
        assertTrue(text, text.contains("[1001] upload failed\nstacktrace: java.lang.IllegalStateException: boom\n\tat "))
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, whose stream is a content URI for the written file.
        val uri = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content://com.bytedance.applog.devtools/applog_devtools/log.txt", uri.toString())
        val size = EventStore.instance.snapshot().logs.size
        // Sharing reports devtools_share_log with the number of logs in the store at that moment.
        assertTrue(appLog().contains("""YOUR_APP_ID event devtools_share_log {"size":$size}"""))
    }

    /**
     * Depth-first search for the first Button: the ViewGroup cast fails on a leaf that is not a
     * button, and runCatching turns that failure into null so the search moves on to the next
     * child.
     */
    private fun findButton(view: View): Button =
        view as? Button ?: (0 until (view as android.view.ViewGroup).childCount)
            .firstNotNullOf { runCatching { findButton(view.getChildAt(it)) }.getOrNull() }

    @Test
    fun showsAndCopiesASetting() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Label and value can come from XML attributes, built here in code.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.label, "渠道").addAttribute(R.attr.text_value, "debug").build()
        val fromAttrs = ConfigInfoView(activity, attrs)
        assertEquals("渠道", fromAttrs.findViewById<TextView>(R.id.label).text)
        assertEquals("debug", fromAttrs.findViewById<TextView>(R.id.text).text)

        val view = ConfigInfoView(activity, "版本")
        view.setTip("本地")
        view.setJson(JSONObject().put("v", 1))
        // The tip is shown in parentheses, and a JSON value turns the check view visible.
        assertEquals("(本地)", view.findViewById<TextView>(R.id.tip).text)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.check).visibility)
        val content = view.findViewById<android.view.ViewGroup>(R.id.content)
        // The JSON is shown indented in the last child of content, while copying below puts the
        // compact form on the clipboard and shows the label in a toast.
        assertEquals("{\n  \"v\": 1\n}", (content.getChildAt(content.childCount - 1) as JsonView).text.toString())
        view.findViewById<View>(R.id.copy_btn).performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("""{"v":1}""", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("版本已复制", ShadowToast.getTextOfLatestToast())

        // Plain text hides the check view again.
        view.setText("2.2.1")
        assertEquals(View.GONE, view.findViewById<View>(R.id.check).visibility)
    }
}
