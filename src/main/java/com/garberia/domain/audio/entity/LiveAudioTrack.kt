/*
 * An audio track that adds a nullable radio-live flag, a title and an image.
 */
package com.garberia.domain.audio.entity

interface LiveAudioTrack : AudioTrack {
    val isRadioLive: Boolean?
    val title: String?
    val image: String?
}
