/*
 * Pairs a player state with a nullable flag that marks radio live.
 */
package com.garberia.domain.audio.entity

interface LiveAudioState {
    val state: AudioState
    val isRadioLive: Boolean?
}
