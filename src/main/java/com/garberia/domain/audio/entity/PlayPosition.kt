/*
 * Wraps the playback position as an integer, kept as a separate type from BufferPosition.
 */
package com.garberia.domain.audio.entity

interface PlayPosition {
    val position: Int
}
