/*
 * Wraps the Adjust SDK and the Google Analytics helper behind enable, disable, online and offline
 * switches, while subclasses supply preparation and event tracking. Each switch makes its Adjust
 * calls and then the analytics call inside one try block, and logs any exception instead of
 * rethrowing it. Offline mode keeps Adjust enabled but offline and turns analytics off. URL
 * forwarding runs only once isPrepared is true, and nothing in this class sets it.
 */
package com.garberia.app.legacy.application

import android.content.Context
import android.net.Uri
import android.util.Log
import com.adjust.sdk.Adjust
import com.garberia.app.legacy.analytics.adjust.AdjustAudioEventListener
import com.garberia.app.legacy.analytics.adjust.AdjustLifeCycleEventsListener
import com.garberia.app.legacy.helper.GoogleAnalyticsHelper
import com.garberia.app.legacy.utils.Loggable

abstract class AbsAdjustProvider(protected val application: AbsApplication) : Loggable {

    // <editor-fold defaultstate="collapsed" desc="Attributes">
    // <editor-fold defaultstate="collapsed" desc="Protected">
    protected var isPrepared = false

    /**
     * Both listeners start as null and are not read in this class.
     */
    protected var adjustLifeCycleEventsListener: AdjustLifeCycleEventsListener? = null
    protected var adjustAudioEventListener: AdjustAudioEventListener? = null

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Private">
    private var isOfflineModeEnabled = false
    // </editor-fold>

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Methods">
    abstract fun prepare(context: Context)
    abstract fun trackEvent(eventType: EventType)

    /**
     * Both calls share one try block, so if Adjust.setEnabled throws, the analytics call is
     * skipped.
     */
    fun disable(context: Context) {
        try {
            Adjust.setEnabled(false)
            GoogleAnalyticsHelper.disableAnalyticsAsync(context)
        } catch (e: Exception) {
            Log.e(logTag(), "Adjust call failed !", e)
        }
    }

    fun enable(context: Context) {
        try {
            Adjust.setEnabled(true)
            GoogleAnalyticsHelper.enableAnalyticsAsync(context)
        } catch (e: Exception) {
            Log.e(logTag(), "Adjust call failed !", e)
        }
    }

    fun setOffline(context: Context) {
        try {
            Adjust.setEnabled(true)
            Adjust.setOfflineMode(true)
            GoogleAnalyticsHelper.disableAnalyticsAsync(context)
        } catch (e: Exception) {
            Log.e(logTag(), "Adjust call failed !", e)
        }
        // This flag is set even when the try block failed, so it records the requested mode rather
        // than a confirmed one.
        isOfflineModeEnabled = true
    }

    fun setOnline(context: Context) {
        try {
            Adjust.setEnabled(true)
            Adjust.setOfflineMode(false)
            GoogleAnalyticsHelper.enableAnalyticsAsync(context)
        } catch (e: Exception) {
            Log.e(logTag(), "Adjust call failed !", e)
        }
        isOfflineModeEnabled = false
    }

    fun appWillOpenUrl(uri: Uri?, context: Context) {
        // Both the libs provider flag and isPrepared must be true; otherwise the URI is silently
        // dropped.
        if (application.libsProvider.isAdjustEnabled && isPrepared) {
            try {
                Adjust.appWillOpenUrl(uri, context)
            } catch (e: Exception) {
                Log.e(logTag(), "Adjust call failed !", e)
            }

        }
    }
    // </editor-fold>

    enum class EventType {
        /**
         * These are the event kinds passed to trackEvent, whose handling is left to subclasses.
         */
        ARTICLE, VIDEO_PAGE, VIDEO_VOD, VIDEO_LIVE, VIDEO_LIVE_VERTICAL, AUDIO_VOD, AUDIO_LIVE, RADIO_AUDIO_LIVE, VERTICAL_LIVE_ON_BOARDING_DISCOVER, VERTICAL_LIVE_ON_BOARDING_CLOSE
    }

}
