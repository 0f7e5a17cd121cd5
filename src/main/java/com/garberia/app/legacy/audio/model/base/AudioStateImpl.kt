/*
 * Maps four playback states onto the domain AudioState flags; each flag is true only for its own
 * constant, so exactly one is set.
 */
package com.garberia.app.legacy.audio.model.base

import com.garberia.domain.audio.entity.AudioState

enum class AudioStateImpl : AudioState {
    PLAYING,
    PAUSED,
    PREPARING,
    STOPPED;
    
    override val isPlaying: Boolean get() = this == PLAYING
    override val isPaused: Boolean get() = this == PAUSED
    override val isPreparing: Boolean get() = this == PREPARING
    override val isStopped: Boolean get() = this == STOPPED
}
