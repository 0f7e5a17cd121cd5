/*
 * Builds the domain live and podcast track types from optional fields by passing every argument,
 * in order, to the matching data class, so callers depend only on the domain interfaces.
 */
package com.garberia.app.legacy.audio.model

import com.garberia.app.legacy.audio.model.live.LiveAudioTrackImpl
import com.garberia.app.legacy.audio.model.podcast.PodcastAudioTrackImpl
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.audio.entity.LiveAudioTrack
import com.garberia.domain.audio.entity.PodcastAudioTrack

object AudioTrackFactory : Loggable {

    /**
     * Every parameter defaults to null, so a call with no arguments yields a track whose fields
     * are all null.
     */
    fun createLiveAudioTrack(
        url: String? = null,
        title: String? = null,
        image: String? = null,
        isRadioLive: Boolean? = null
    ): LiveAudioTrack {
        return LiveAudioTrackImpl(url, title, image, isRadioLive)
    }

    fun createPodcastAudioTrack(
        programTitle: String? = null,
        channelTitle: String? = null,
        title: String? = null,
        url: String? = null,
        durationMs: Long? = null,
        link: String? = null,
        imageUrl: String? = null
    ): PodcastAudioTrack {
        return PodcastAudioTrackImpl(programTitle, channelTitle, title, url, durationMs, link, imageUrl)
    }
}
