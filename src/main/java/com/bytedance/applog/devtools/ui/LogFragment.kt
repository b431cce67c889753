/*
 * Builds its view tree in code: a vertical LinearLayout holding the share button first and a
 * ScrollView with one selectable TextView second, the positions that the tests index into.
 */
package com.bytedance.applog.devtools.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.applog.devtools.EventStore
import com.bytedance.applog.devtools.ShareLogClickListener

/**
 * Lists the SDK logs in the store, one per line, under a share button.
 */
class LogFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val shareButton = Button(context).apply {
            text = "分享"
            // A click writes applog_devtools/log.txt in filesDir and starts a chooser to send it,
            // as PanelTest checks.
            setOnClickListener(ShareLogClickListener(this@LogFragment))
        }
        val logsView = TextView(context).apply {
            // Read once, when the view is built: logs added later show only after the view is
            // recreated; each log prints on its own line, e.g. "[1001] sent".
            text = EventStore.instance.snapshot().logs.joinToString("\n")
            setTextIsSelectable(true)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(shareButton)
            addView(ScrollView(context).apply { addView(logsView) })
        }
    }
}
