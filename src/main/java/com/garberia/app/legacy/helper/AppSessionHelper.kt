/*
 * Resets the analytics campaign once the app has stayed in the background for ten minutes. It does
 * this with a delayed callback on the main thread, which returning to the foreground cancels.
 */
package com.garberia.app.legacy.helper

import android.os.Handler
import android.os.Looper
import com.garberia.app.legacy.analytics.xiti.XitiHelper

class AppSessionHelper {

    private val logTag: String = AppSessionHelper::class.java.simpleName

    private val handler = Handler(Looper.getMainLooper())

    // Session expiry for xiti is set to 10 minutes
    private val backgroundSessionExpiryInMs = 10 * 60 * 1000L

    /**
     * Extra guard: once onAppInForeground sets it, the runnable does nothing even if it still gets
     * to run.
     */
    private var interruptRunnable = false

    /**
     * One shared instance, so removeCallbacks matches exactly the runnable that onAppInBackground
     * posted; removeCallbacks also drops every pending copy.
     */
    private val backgroundSessionExpiryRunnable: Runnable by lazy {
        Runnable {
            if (!interruptRunnable)
                onSessionExpired()
        }
    }

    /**
     * Each call posts another delayed run, so going to the background twice queues two.
     */
    fun onAppInBackground() {
        interruptRunnable = false
        handler.postDelayed(backgroundSessionExpiryRunnable, backgroundSessionExpiryInMs)
    }

    fun onAppInForeground() {
        interruptRunnable = true
        handler.removeCallbacks(backgroundSessionExpiryRunnable)
    }

    private fun onSessionExpired() {
        XitiHelper.resetCampaign()
    }

}
