/*
 * Keeps a weak handle to the last resumed activity. It is filled only after DevTools.init
 * registers the single shared instance, so activities resumed before that call are never seen. The
 * remaining lifecycle callbacks are deliberately empty.
 */
package com.bytedance.applog.devtools

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Remembers the activity in front, so that DevToolsLogger can report it on init.
 */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * Weak, so the tracker never keeps an activity alive; get() returns null once that activity
     * has been collected.
     */
    var currentActivity: WeakReference<Activity>? = null

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        val instance = ActivityTracker()
    }
}
