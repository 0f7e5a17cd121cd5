/*
 * Play position value; as a plain class, two instances with equal positions are not equal.
 */
package com.garberia.app.legacy.audio.model.podcast

import com.garberia.domain.audio.entity.PlayPosition

class PlayPositionImpl(
    override val position: Int
) : PlayPosition
