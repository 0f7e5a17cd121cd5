/*
 * Implements every Application.ActivityLifecycleCallbacks method with an empty body, so subclasses
 * of this open class override only the callbacks they need, and any callback they leave alone does
 * nothing.
 */
package com.garberia.app.clean.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class ActivitiesObserver : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, instanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
