/*
 * Reports audio playback to Adjust by observing AudioHelper's live and podcast LiveData; the
 * observers are never removed, so they run for the life of the process and each match becomes a
 * trackEvent call.
 */
package com.garberia.app.legacy.analytics.adjust

import androidx.annotation.MainThread
import com.garberia.app.legacy.application.AbsAdjustProvider
import com.garberia.app.legacy.application.AbsAdjustProvider.EventType
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.audio.model.base.AudioStateImpl
import com.garberia.app.legacy.utils.Loggable

@MainThread
class AdjustAudioEventListener(
    private val adjustProvider: AbsAdjustProvider
) : Loggable {

    private var isAudioLiveEventSent = false

    init {
        // Only the first PLAYING live state per instance is reported; a null isRadioLive counts as
        // AUDIO_LIVE.
        AudioHelper.liveStateLiveData.observeForever { state ->
            if (!isAudioLiveEventSent
                && state.state == AudioStateImpl.PLAYING
            ) {
                isAudioLiveEventSent = true
                if (state.isRadioLive == true) {
                    adjustProvider.trackEvent(EventType.RADIO_AUDIO_LIVE)
                } else {
                    adjustProvider.trackEvent(EventType.AUDIO_LIVE)
                }
            }
        }

        AudioHelper.podcastTrackLiveData.observeForever { livePodcastTrack ->
            if (livePodcastTrack.url != null) {
                adjustProvider.trackEvent(EventType.AUDIO_VOD)
            }
        }
    }
}
