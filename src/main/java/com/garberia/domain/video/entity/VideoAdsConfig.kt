/*
 * Carries what ad setup needs: stream type, duration, video ID and optional advertising
 * identifiers.
 */
package com.garberia.domain.video.entity

@Suppress("PropertyName", "ConstructorParameterNaming")
interface VideoAdsConfig {

    val streamType: StreamType
    val durationMs: Long
    val videoId: String
    val advertisingIdPrefix: String?
    val advertisingIdKey: String?
    val advertisingId: String?

}
