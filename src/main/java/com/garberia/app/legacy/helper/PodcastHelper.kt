/*
 * Turns a list of podcast items into playable audio tracks that share one program title and one
 * channel title. Each item's title, stream url, duration, link and image url are passed to
 * AudioTrackFactory, and the resulting tracks keep the input order. An empty list yields an empty
 * playlist.
 */
package com.garberia.app.legacy.helper

import com.garberia.app.legacy.audio.model.AudioTrackFactory
import com.garberia.domain.audio.entity.PodcastAudioTrack
import com.garberia.domain.audio.entity.PodcastItem

object PodcastHelper {
    // ----------------------------------------------------------------------------------------------------------------
    // PUBLIC METHODS
    // ----------------------------------------------------------------------------------------------------------------
    fun createAudioPlaylistFromPodcastItems(
        programTitle: String?,
        channelTitle: String?,
        podcastItems: ArrayList<PodcastItem>
    ): ArrayList<PodcastAudioTrack> {
        val podcastLinks = ArrayList<PodcastAudioTrack>()
        for (podcastItem in podcastItems) {
            val podcastLink = AudioTrackFactory.createPodcastAudioTrack(
                programTitle,
                channelTitle,
                podcastItem.title,
                podcastItem.url,
                podcastItem.durationMs,
                podcastItem.link,
                podcastItem.imageUrl
            )
            // One track is added per item, in input order, so track i always matches
            // podcastItems[i].
            podcastLinks.add(podcastLink)
        }
        return podcastLinks
    }
}
