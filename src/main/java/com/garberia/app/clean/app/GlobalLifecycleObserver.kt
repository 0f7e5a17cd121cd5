/*
 * Counts the activities between onActivityStarted and onActivityStopped to detect when the app as
 * a whole enters or leaves the foreground, and notifies AudioHelper and appSessionHelper at those
 * moments. Only the 0→1 and 1→0 changes of the count trigger notifications. Switching activities,
 * where the next one starts before the previous one stops, therefore fires nothing.
 */
package com.garberia.app.clean.app

import android.app.Activity
import android.os.Bundle
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.helper.AppSessionHelper

class GlobalLifecycleObserver(
    private val appSessionHelper: AppSessionHelper
) : ActivitiesObserver() {

    private var logTag: String = GlobalLifecycleObserver::class.java.simpleName
    private var startedActivitiesCount = 0
    private var createdActivitiesCount = 0


    override fun onActivityCreated(activity: Activity, instanceState: Bundle?) {
        createdActivitiesCount++
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivitiesCount++
        if (startedActivitiesCount == 1) {
            onWentToForeground()
        }
    }


    /**
     * A count going from 1 to 0 means the last started activity has stopped.
     */
    override fun onActivityStopped(activity: Activity) {
        startedActivitiesCount--
        if (startedActivitiesCount == 0) {
            onWentToBackground()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        createdActivitiesCount--
    }


    private fun onWentToBackground() {
        AudioHelper.notifyApplicationBackground()
        appSessionHelper.onAppInBackground()
    }


    private fun onWentToForeground() {
        AudioHelper.notifyApplicationForeground()
        appSessionHelper.onAppInForeground()
    }
}
