/*
 * Buffered position value; as a data class, equal positions compare equal.
 */
package com.garberia.app.legacy.audio.model.podcast

import com.garberia.domain.audio.entity.BufferPosition

data class BufferPositionImpl(
    override val position: Int
) : BufferPosition
