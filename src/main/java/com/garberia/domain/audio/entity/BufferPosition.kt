/*
 * Wraps the audio player's buffer position as an integer.
 */
package com.garberia.domain.audio.entity

interface BufferPosition {
    val position: Int
}
