package com.garberia.app.legacy.audio.model.base

import com.garberia.domain.audio.entity.AudioState

enum class AudioStateImpl : AudioState {
    PLAYING,
    PAUSED,
    PREPARING,
    STOPPED;
    
    /**
     * Each check is true for exactly one constant, so at most one of them holds.
     */
    override fun isPlaying(): Boolean = this == PLAYING
    override fun isPaused(): Boolean = this == PAUSED
    override fun isPreparing(): Boolean = this == PREPARING
    override fun isStopped(): Boolean = this == STOPPED
}
