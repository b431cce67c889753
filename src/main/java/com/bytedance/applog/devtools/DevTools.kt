/*
 * Registers the shared ActivityTracker on the Application; init must run before the panel opens,
 * or no front activity is known.
 */
package com.bytedance.applog.devtools

import android.app.Application

/**
 * The panel's start: the app calls init once with its Application, early, so that the panel knows
 * the activity in front; then it opens ui.DevToolsActivity, which starts the panel's own analytics
 * and shows the logs.
 */
object DevTools {
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(ActivityTracker.instance)
    }
}
