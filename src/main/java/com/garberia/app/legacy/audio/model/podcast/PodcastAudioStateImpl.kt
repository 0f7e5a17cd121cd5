/*
 * Wraps any domain AudioState, not only AudioStateImpl, as a podcast state.
 */
package com.garberia.app.legacy.audio.model.podcast

import com.garberia.domain.audio.entity.AudioState
import com.garberia.domain.audio.entity.PodcastAudioState

data class PodcastAudioStateImpl(
    override val state: AudioState
) : PodcastAudioState
