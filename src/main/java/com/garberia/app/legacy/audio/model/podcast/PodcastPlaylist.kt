/*
 * Steps a cursor through podcast tracks: getNext and getPrevious move position by one and return
 * that track, or return null at an end without moving.
 */
package com.garberia.app.legacy.audio.model.podcast

import com.garberia.domain.audio.entity.PodcastAudioTrack

class PodcastPlaylist(private val podcastPlayList: ArrayList<PodcastAudioTrack>) {
    var position = 0

    /**
     * An empty list is both first and last, so neither method indexes into it.
     */
    fun isLast(): Boolean = podcastPlayList.isEmpty() || position == podcastPlayList.size - 1
    fun isFirst(): Boolean = podcastPlayList.isEmpty() || position == 0

    fun getNext(): PodcastAudioTrack? {
        return if (!isLast()) {
            position++
            podcastPlayList[position]
        } else {
            null
        }
    }

    fun getPrevious(): PodcastAudioTrack? {
        return if (!isFirst()) {
            position--
            podcastPlayList[position]
        } else {
            null
        }
    }
}
