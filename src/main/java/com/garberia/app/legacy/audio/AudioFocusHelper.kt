/*
 * Requests and gives up media audio focus through AudioManager, using the listener-based calls
 * below Android O and AudioFocusRequest from O on. It records whether focus is held, so repeated
 * requests return true without asking the system again. Focus changes reported by the system
 * update that state and are passed on to the AudioFocusHelperListener as gain, permanent loss or
 * transient loss. The AudioFocusRequest built on O and later is kept, because abandoning focus
 * there needs that same request object.
 */
package com.garberia.app.legacy.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/**
 * canDuck controls both whether the request lets the system duck playback instead of pausing it
 * and the flag passed to onTransientFocusLost for can-duck losses.
 */
class AudioFocusHelper(private val audioFocusHelperListener: AudioFocusHelperListener, private val canDuck: Boolean = true) {
    val logTag: String = AudioFocusHelper::class.java.simpleName

    companion object {
        const val FULL_VOLUME = 1f
        const val DUCK_VOLUME = 0.1f
    }

    private var lastAudioFocusRequest: AudioFocusRequest? = null
    private var hasGainedAudioFocus = false
    private var isWaitingForAudioFocus = false
    /**
     * Any focus change not matched below, such as transient gain variants, is ignored and leaves
     * the state as it was.
     */
    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                hasGainedAudioFocus = true
                isWaitingForAudioFocus = false
                audioFocusHelperListener.onFocusGain()
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                hasGainedAudioFocus = false
                isWaitingForAudioFocus = false
                audioFocusHelperListener.onPermanentFocusLost()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                hasGainedAudioFocus = false
                isWaitingForAudioFocus = true
                audioFocusHelperListener.onTransientFocusLost(false)
            }
            // With canDuck false the listener is told it cannot duck, matching the request built
            // with setWillPauseWhenDucked(true).
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                hasGainedAudioFocus = false
                isWaitingForAudioFocus = true
                audioFocusHelperListener.onTransientFocusLost(canDuck)
            }
        }
    }

    /**
     * Returns true straight away while focus is already held; otherwise it returns whether the
     * system granted AUDIOFOCUS_GAIN, and only a grant marks focus as held.
     */
    fun requestPermanentAudioFocus(context: Context, audioAttributesContentType: Int): Boolean {
        if (!hasGainedAudioFocus) {
            var requestAccepted = false
            val audioManager: AudioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            // Before O the deprecated call ties focus to STREAM_MUSIC; from O the usage and the
            // caller's content type describe the audio instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                requestAccepted =
                        AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            } else {
                val playbackAttributes: AudioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(audioAttributesContentType)
                        .build()

                val focusRequest =
                        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                .setAudioAttributes(playbackAttributes)
                                .setWillPauseWhenDucked(!canDuck)
                                .setOnAudioFocusChangeListener(audioFocusChangeListener)
                                .build()

                requestAccepted = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(focusRequest)
                // Stored even when not granted, so a later abandonAudioFocus releases this exact
                // request.
                lastAudioFocusRequest = focusRequest
            }

            if (requestAccepted) {
                isWaitingForAudioFocus = false
                hasGainedAudioFocus = true
            }

            return requestAccepted
        }
        return true
    }

    /**
     * State is cleared only when the system grants the abandon, so a refused abandon leaves focus
     * marked as held.
     */
    fun abandonAudioFocus(context: Context): Boolean {
        val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        var focusAbandoned: Boolean =

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(audioFocusChangeListener)
                } else {
                    val lastRequest = lastAudioFocusRequest
                    if (lastRequest != null) {
                        AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocusRequest(lastRequest)
                    } else {
                        // On O and later, with no request ever made there is nothing to release,
                        // so this counts as abandoned.
                        true
                    }
                }

        if (focusAbandoned) {
            hasGainedAudioFocus = false
            isWaitingForAudioFocus = false
        }

        return focusAbandoned
    }

    interface AudioFocusHelperListener {
        fun onFocusGain()
        fun onPermanentFocusLost()
        fun onTransientFocusLost(canDuck: Boolean)
    }
}
