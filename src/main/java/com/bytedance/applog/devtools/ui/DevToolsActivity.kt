/*
 * The panel's only screen, hosting LogFragment full screen.
 */
package com.bytedance.applog.devtools.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.applog.devtools.DevToolsLogger

/**
 * The panel's screen: starts the panel's own analytics, which reports the activity that opened the
 * panel, and shows LogFragment.
 */
class DevToolsActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation; PanelTest relies on the panel's analytics
        // starting only once per process.
        DevToolsLogger.helper.init(applicationContext)
        // Only on first creation: after recreation the FragmentManager restores LogFragment
        // itself, and commitNow makes its view exist before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, LogFragment())
                .commitNow()
        }
    }
}
