/*
 * One podcast episode with its feed fields. Length, duration and image can be changed, and
 * implementers must supply updatePodcastDurationFromFileMetadata.
 */
package com.garberia.domain.audio.entity

interface PodcastItem {
    val title: String
    var description: String
    val url: String
    val pubDate: String
    var length: Long?
    var guid: String?
    var imageUrl: String?
    val link: String
    var formattedDuration: String?
    var durationMs: Long?

    fun updatePodcastDurationFromFileMetadata()
}
