/*
 * Base type for playable tracks; it holds only a nullable stream URL.
 */
package com.garberia.domain.audio.entity

interface AudioTrack {
    val url: String?
}
