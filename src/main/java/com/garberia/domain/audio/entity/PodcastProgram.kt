/*
 * A podcast program that groups channels: getChannel finds one by title or returns null,
 * getChannels lists them all, and asShow converts the program to a Show.
 */
package com.garberia.domain.audio.entity

import com.garberia.domain.show.Show

interface PodcastProgram {
    var title: String
    val summary: String?
    val imageUrl: String?

    var showId: Int

    val singleChannelTitle: String
    val singleChannelUrl: String
    fun hasSingleChannel(): Boolean

    fun getChannel(title: String): PodcastChannel?
    fun getChannels(): List<PodcastChannel>
    fun asShow(): Show
}
