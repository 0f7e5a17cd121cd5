/*
 * Wraps the player state for podcast playback; unlike LiveAudioState, it has no live flag.
 */
package com.garberia.domain.audio.entity

interface PodcastAudioState {
    val state: AudioState
}
