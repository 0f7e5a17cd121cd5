/*
 * Supplies the URL of the live audio stream as a non-null string.
 */
package com.garberia.domain.audio

interface LiveAudioGateway {
    fun getAudioLiveUrl(): String
}
