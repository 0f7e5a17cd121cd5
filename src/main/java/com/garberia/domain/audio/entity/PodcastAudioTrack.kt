/*
 * A podcast track that adds title, link, channel and program names; its duration and image can be
 * changed.
 */
package com.garberia.domain.audio.entity

interface PodcastAudioTrack : AudioTrack {
    val title: String?
    val link: String?
    val channelTitle: String?
    val programTitle: String?
    var durationMs: Long?
    var imageUrl: String?
}
