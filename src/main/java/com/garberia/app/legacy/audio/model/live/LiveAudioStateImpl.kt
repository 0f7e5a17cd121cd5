/*
 * Pairs a playback state with an optional live-radio flag; data class equality compares both
 * fields.
 */
package com.garberia.app.legacy.audio.model.live

import com.garberia.app.legacy.audio.model.base.AudioStateImpl
import com.garberia.domain.audio.entity.LiveAudioState

data class LiveAudioStateImpl(
    override val state: AudioStateImpl,
    override val isRadioLive: Boolean? = null
) : LiveAudioState
