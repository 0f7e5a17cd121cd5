/*
 * Live track value whose four optional fields default to null; data class equality compares all of
 * them.
 */
package com.garberia.app.legacy.audio.model.live

import com.garberia.domain.audio.entity.LiveAudioTrack

data class LiveAudioTrackImpl(
    override val url: String? = null,
    override val title: String? = null,
    override val image: String? = null,
    override val isRadioLive: Boolean? = null
) : LiveAudioTrack
