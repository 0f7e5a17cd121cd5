/*
 * Separates live streams from on-demand video for VideoAdsConfig.
 */
package com.garberia.domain.video.entity

enum class StreamType {
    LIVE, VOD
}
