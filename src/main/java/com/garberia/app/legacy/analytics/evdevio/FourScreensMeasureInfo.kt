/*
 * Maps a stream type, an API diffusion mode and a brand id to one of six fixed measurement
 * descriptors. Each descriptor pairs a brand name and id with an Estat diffusion mode, a shared
 * content id and a channel id. The descriptors are built once in the companion and grouped into
 * three arrays, one per lookup branch. getFourScreensMeasureInfo picks an array from the stream
 * type and mode, then returns the first entry whose brand id matches. An unknown brand, an
 * unrecognised mode or another stream type yields null.
 */
package com.garberia.app.legacy.analytics.evdevio

import android.text.TextUtils
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.video.entity.StreamType

/**
 * All fields are public read-only values; every predefined instance uses ESTAT_CONTENT_ID as its
 * content id.
 */
@Suppress("unused")
class FourScreensMeasureInfo(val brandName: String, val brandId: Int, val mDiffusionMode: String, val mContentId: String, val mChannelId: String) {

    companion object : Loggable {
        /**
         * Channel ids are kept as strings, and each one belongs to exactly one descriptor below.
         */
        const val ESTAT_BFMTV_LIVE_CHANNEL_ID = "197"
        const val ESTAT_BFMPARIS_LIVE_CHANNEL_ID = "680"
        const val ESTAT_BFMTV_TVOD_CHANNEL_ID = "885"
        const val ESTAT_BFMPARIS_TVOD_CHANNEL_ID = "734"
        const val ESTAT_BFMTV_TVOD_BONUS_EXCLU_CHANNEL_ID = "985"
        const val ESTAT_BFMPARIS_TVOD_BONUS_EXCLU_CHANNEL_ID = "935"

        /**
         * These are the Estat-side modes. BONUS and EXCLU content still maps to TVOD here, only
         * with a different channel id.
         */
        const val ESTAT_LIVE_DIFFUSION_MODE = "LIVE"
        const val ESTAT_TVOD_DIFFUSION_MODE = "TVOD"
        const val ESTAT_CONTENT_ID = " - "

        /**
         * These are API-side values, compared by exact, case-sensitive equality in the lookup.
         */
        const val API_TVOD_DIFFUSION_MODE = "TVOD"
        const val API_TVOD_BONUS_DIFFUSION_MODE = "BONUS"
        const val API_TVOD_EXCLU_DIFFUSION_MODE = "EXCLU"

        /**
         * The brand ids 1 and 100 are the values that videoBrandId must equal.
         */
        private val BFMTV_LIVE_FOUR_SCREENS_MEASURE_INFO = FourScreensMeasureInfo("bfmtv", 1, ESTAT_LIVE_DIFFUSION_MODE, ESTAT_CONTENT_ID, ESTAT_BFMTV_LIVE_CHANNEL_ID)
        private val BFMPARIS_LIVE_FOUR_SCREENS_MEASURE_INFO = FourScreensMeasureInfo("bfmparis", 100, ESTAT_LIVE_DIFFUSION_MODE, ESTAT_CONTENT_ID, ESTAT_BFMPARIS_LIVE_CHANNEL_ID)
        private val BFMTV_TVOD_FOUR_SCREENS_MEASURE_INFO = FourScreensMeasureInfo("bfmtv", 1, ESTAT_TVOD_DIFFUSION_MODE, ESTAT_CONTENT_ID, ESTAT_BFMTV_TVOD_CHANNEL_ID)
        private val BFMPARIS_TVOD_FOUR_SCREENS_MEASURE_INFO = FourScreensMeasureInfo("bfmparis", 100, ESTAT_TVOD_DIFFUSION_MODE, ESTAT_CONTENT_ID, ESTAT_BFMPARIS_TVOD_CHANNEL_ID)
        private val BFMTV_TVOD_BONUS_EXCLU_FOUR_SCREENS_MEASURE_INFO = FourScreensMeasureInfo("bfmtv", 1, ESTAT_TVOD_DIFFUSION_MODE, ESTAT_CONTENT_ID, ESTAT_BFMTV_TVOD_BONUS_EXCLU_CHANNEL_ID)
        private val BFMPARIS_TVOD_BONUS_EXCLU_FOUR_SCREENS_MEASURE_INFO = FourScreensMeasureInfo("bfmparis", 100, ESTAT_TVOD_DIFFUSION_MODE, ESTAT_CONTENT_ID, ESTAT_BFMPARIS_TVOD_BONUS_EXCLU_CHANNEL_ID)

        /**
         * Each array holds one entry per brand, and the brand ids differ, so the order inside an
         * array does not change the result.
         */
        private val LIVE_FOUR_SCREENS_MEASURE_INFO = arrayOf(BFMTV_LIVE_FOUR_SCREENS_MEASURE_INFO, BFMPARIS_LIVE_FOUR_SCREENS_MEASURE_INFO)
        private val TVOD_FOUR_SCREENS_MEASURE_INFO = arrayOf(BFMTV_TVOD_FOUR_SCREENS_MEASURE_INFO, BFMPARIS_TVOD_FOUR_SCREENS_MEASURE_INFO)
        private val TVOD_BONUS_EXCLU_FOUR_SCREENS_MEASURE_INFO = arrayOf(BFMTV_TVOD_BONUS_EXCLU_FOUR_SCREENS_MEASURE_INFO, BFMPARIS_TVOD_BONUS_EXCLU_FOUR_SCREENS_MEASURE_INFO)

        /**
         * For example, LIVE with brand 100 returns the bfmparis live descriptor. VOD with brand 1
         * and a null, empty or "TVOD" mode returns the bfmtv descriptor holding
         * ESTAT_BFMTV_TVOD_CHANNEL_ID.
         */
        fun getFourScreensMeasureInfo(streamType: StreamType, videoDiffusionMode: String?, videoBrandId: Int): FourScreensMeasureInfo? {
            when (streamType) {
                StreamType.LIVE -> {
                    for (fourScreensMeasureInfo in LIVE_FOUR_SCREENS_MEASURE_INFO) {
                        if (videoBrandId == fourScreensMeasureInfo.brandId)
                            return fourScreensMeasureInfo
                    }
                }
                StreamType.VOD -> {
                    // TextUtils.isEmpty is true for null as well as "", so a missing mode counts
                    // as plain TVOD.
                    if (videoDiffusionMode == API_TVOD_DIFFUSION_MODE || TextUtils.isEmpty(videoDiffusionMode)) {
                        for (fourScreensMeasureInfo in TVOD_FOUR_SCREENS_MEASURE_INFO) {
                            if (videoBrandId == fourScreensMeasureInfo.brandId)
                                return fourScreensMeasureInfo
                        }
                    } else if (videoDiffusionMode == API_TVOD_BONUS_DIFFUSION_MODE || videoDiffusionMode == API_TVOD_EXCLU_DIFFUSION_MODE) {
                        for (fourScreensMeasureInfo in TVOD_BONUS_EXCLU_FOUR_SCREENS_MEASURE_INFO) {
                            if (videoBrandId == fourScreensMeasureInfo.brandId)
                                return fourScreensMeasureInfo
                        }
                    }
                }
                else -> {}
            }
            // Reached when no branch finds a descriptor with the requested brand id.
            return null
        }
    }
}
