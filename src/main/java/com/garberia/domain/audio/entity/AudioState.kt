/*
 * Player state, given as four separate flags: preparing, playing, paused and stopped.
 */
package com.garberia.domain.audio.entity

interface AudioState {
    val isPreparing: Boolean
    val isPlaying: Boolean
    val isPaused: Boolean
    val isStopped: Boolean
}
