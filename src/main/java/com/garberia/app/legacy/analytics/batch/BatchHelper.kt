/*
 * Sends analytics events to the Batch SDK for screen visits, content reads, live verticals,
 * session counts and audio playback. Every tracking entry point except addCustomDispatcher first
 * checks appInstance.libsProvider.isBatchEnabled, and each trackEvent call sits in a try/catch
 * that only logs failures. setAudioAutoTagging attaches observers to AudioHelper live data, so
 * podcast and live tracks are tagged as they are emitted. The isLiveAudioTagged flag is shared
 * between that registration and tagLiveAudio. Attribute values pass through transformDataLength
 * before they are sent.
 */
package com.garberia.app.legacy.analytics.batch

import android.content.Context
import android.util.Log
import androidx.lifecycle.Observer
import com.batch.android.Batch
import com.batch.android.BatchEventData
import com.garberia.app.legacy.application.AbsApplication.Companion.appInstance
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import com.garberia.app.legacy.push.dispatcher.CustomBatchEventDispatcher
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.audio.entity.LiveAudioTrack
import com.garberia.domain.audio.entity.PodcastAudioTrack

object BatchHelper: Loggable {
    private val logTag = BatchHelper::class.java.simpleName

    /**
     * Set to true after the first successful live_audio event. Only setAudioAutoTagging resets it,
     * so later live tracks send nothing until it runs again.
     */
    private var isLiveAudioTagged = false
    /**
     * Tracks with a null title are skipped; the title becomes the episode attribute.
     */
    private val podcastsTaggingObserver = Observer { item: PodcastAudioTrack ->
        item.title?.also { tagPodcast(item.programTitle, item.channelTitle, it) }
    }
    private val liveTaggingObserver = Observer { item: LiveAudioTrack ->
        item.title?.also { tagLiveAudio(it) }
    }

    /**
     * Sends the same visited_screens event as tagMenuItemClicked, with the label as the event
     * label; trackVisit repeats the enabled check.
     */
    fun tagBottomBarClicked(label: String) {
        if (appInstance.libsProvider.isBatchEnabled) {
            trackVisit(label)
        }
    }

    fun tagMenuItemClicked(label: String) {
        if (appInstance.libsProvider.isBatchEnabled) {
            trackVisit(label)
        }
    }

    fun tagContentRead(category: String, format: String) {
        if (appInstance.libsProvider.isBatchEnabled) {
            // If category or format is empty, nothing is sent and an error is logged instead.
            if (category.isNotEmpty() && format.isNotEmpty()) {
                try {
                    val data = BatchEventData()
                    data.put("category", transformDataLength(category))
                    data.put("format", transformDataLength(format))
                    Batch.User.trackEvent("read_content", null, data)
                } catch (e: Exception) {
                    Log.e(logTag, "Failed to send batch event : ", e)
                }
            } else {
                Log.e(logTag, "Failed to send batch event : format and/or category is empty")
            }
        }
    }

    /**
     * Unlike the other entry points, this runs without checking isBatchEnabled.
     */
    fun addCustomDispatcher() {
        Batch.EventDispatcher.addDispatcher(CustomBatchEventDispatcher())
    }

    fun setAudioAutoTagging() {
        if (appInstance.libsProvider.isBatchEnabled) {
            with(AudioHelper.podcastTrackLiveData) {
                // Removing before observeForever keeps repeated calls from stacking duplicate
                // observers. Observers added with observeForever are not tied to a lifecycle, and
                // LiveData delivers any current value on registration.
                removeObserver(podcastsTaggingObserver)
                observeForever(podcastsTaggingObserver)
            }
            // Cleared before the live observer is re-registered, so the next live track delivered
            // is tagged once more.
            isLiveAudioTagged = false
            with(AudioHelper.liveTrackLiveData) {
                removeObserver(liveTaggingObserver)
                observeForever(liveTaggingObserver)
            }
        }
    }

    fun trackVerticalLive(program: String) {
        if (appInstance.libsProvider.isBatchEnabled) {
            try {
                Batch.User.trackEvent("live_vertical", program)
            } catch (e: Exception) {
                Log.e(logTag, "Failed to send batch event : ", e)
            }
        }
    }

    fun trackSessionCount(context: Context) {
        if (appInstance.libsProvider.isBatchEnabled) {
            // The stored count is read, incremented and persisted before sending, and it is
            // persisted even if tracking throws. For example, a stored 4 becomes 5 and is sent as
            // label "5".
            PreferencesHelperImpl.getSessionCount(context).plus(1).also {
                PreferencesHelperImpl.setSessionCount(context, it)
                try {
                    Batch.User.trackEvent("session_count", it.toString())
                } catch (e: Exception) {
                    Log.e(logTag, "Failed to send batch event : ", e)
                }
            }
        }
    }

    private fun tagPodcast(program: String?, channel: String?, item: String) {
        if (appInstance.libsProvider.isBatchEnabled) {
            if (item.isNotEmpty()) {
                try {
                    val data = BatchEventData()
                    // Program and channel are optional attributes, omitted when null or empty;
                    // episode is always included.
                    if (!program.isNullOrEmpty()) {
                        data.put("programme", transformDataLength(program))
                    }
                    if (!channel.isNullOrEmpty()) {
                        data.put("emission", transformDataLength(channel))
                    }
                    data.put("episode", transformDataLength(item))
                    Batch.User.trackEvent("podcast", null, data)
                } catch (e: Exception) {
                    Log.e(logTag, "Failed to send batch event : ", e)
                }
            } else {
                Log.e(logTag, "Failed to send batch event : item value is empty")
            }
        }
    }

    private fun tagLiveAudio(program: String) {
        // The flag is set only after trackEvent returns without throwing, so a failed attempt is
        // retried on the next live emission.
        if (appInstance.libsProvider.isBatchEnabled && !isLiveAudioTagged) {
            try {
                Batch.User.trackEvent("live_audio", program)
                isLiveAudioTagged = true
            } catch (e: Exception) {
                Log.e(logTag, "Failed to send batch event : ", e)
            }
        }
    }

    private fun trackVisit(label: String) {
        if (appInstance.libsProvider.isBatchEnabled) {
            try {
                Batch.User.trackEvent("visited_screens", label)
            } catch (e: Exception) {
                Log.e(logTag, "Failed to send batch event : ", e)
            }
        }
    }


    @Suppress("SameParameterValue")
    private fun transformDataLength(value: String): String {
        // Values of 64 characters or more become their first 61 characters plus "...", exactly 64
        // in total. For example, a 70-character title is cut to 61 + 3; a 63-character value
        // passes through unchanged.
        val maxLength = 64
        val abbreviation = 3
        val minLength = maxLength - abbreviation
        return if (value.length >= maxLength) value.substring(0, minLength) + "..." else value
    }

}
