package com.garberia.app.legacy.analytics.adjust

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust

/**
 * Registered on the application so every activity's pause and resume reaches Adjust without
 * per-activity code.
 */
class AdjustLifeCycleEventsListener : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        // nothing to do here
    }

    override fun onActivityDestroyed(activity: Activity) {
        // nothing to do here
    }

    /**
     * Adjust pairs onPause with onResume to know when the app is in the foreground; both callbacks
     * must stay.
     */
    override fun onActivityPaused(activity: Activity) {
        // call pause method in onPause of every activity
        Adjust.onPause()
    }

    override fun onActivityResumed(activity: Activity) {
        // call resume method in onResume of every activity
        Adjust.onResume()
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
        // nothing to do here
    }

    override fun onActivityStarted(activity: Activity) {
        // nothing to do here
    }

    override fun onActivityStopped(activity: Activity) {
        // nothing to do here
    }

    companion object {
        /**
         * Unused by the shown code.
         */
        private val TAG = AdjustLifeCycleEventsListener::class.java.name
    }
}
