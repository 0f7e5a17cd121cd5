/*
 * Immutable value holding one video's advertising settings, stream type and duration, exposed
 * through the domain VideoAdsConfig interface; equality and copy come from the data class, and
 * logging uses the class's simple name.
 */
package com.garberia.app.legacy.video.entity

import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.video.entity.StreamType
import com.garberia.domain.video.entity.VideoAdsConfig

internal data class VideoAdsConfigImpl(
    override val videoId: String,
    override val advertisingId: String?,
    override val advertisingIdKey: String?,
    override val advertisingIdPrefix: String?,
    override val streamType: StreamType,
    override val durationMs: Long
) : VideoAdsConfig, Loggable {

    override fun logTag(): String {
        return VideoAdsConfigImpl::class.java.simpleName
    }
}
