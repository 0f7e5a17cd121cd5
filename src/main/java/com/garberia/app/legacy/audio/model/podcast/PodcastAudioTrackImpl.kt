/*
 * Podcast track value whose fields all default to null; durationMs and imageUrl are var, so they
 * can change after creation, which also changes equals and hashCode.
 */
package com.garberia.app.legacy.audio.model.podcast

import com.garberia.domain.audio.entity.PodcastAudioTrack

data class PodcastAudioTrackImpl(
    override val programTitle: String? = null,
    override val channelTitle: String? = null,
    override val title: String? = null,
    override val url: String? = null,
    override var durationMs: Long? = null,
    override val link: String? = null,
    override var imageUrl: String? = null
) : PodcastAudioTrack
