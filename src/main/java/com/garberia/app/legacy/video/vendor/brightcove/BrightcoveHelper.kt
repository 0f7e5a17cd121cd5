/*
 * Stateless helpers for the Brightcove player: spotting geo-blocking errors in player events,
 * building an analytics tag from a prefix and stream type, and mapping an ErrorType constant to a
 * string resource.
 */
package com.garberia.app.legacy.video.vendor.brightcove

import androidx.annotation.IntDef
import androidx.annotation.StringRes
import com.brightcove.player.event.Event
import com.garberia.R
import com.garberia.domain.video.entity.StreamType

object BrightcoveHelper {

    const val isVideoContentMuteEnabled = true
    const val isVideoAdMuteEnabled = true

    fun isErrorGeoblocking(event: Event?): Boolean {
        // Only an event whose properties hold the subcode CLIENT_GEO counts as geo-blocked; a null
        // event gives false.
        return event != null && "CLIENT_GEO" == event.properties["error_subcode"]
    }

    fun getVideoAnalyticTag(brightcoveAnalyticsPrefix: String, streamType: StreamType): String {
        val tag = StringBuilder()
        tag.append(brightcoveAnalyticsPrefix)

        // For example, prefix "app_" gives "app_live" for LIVE and "app_vod" for any other stream
        // type.
        if (streamType == StreamType.LIVE) {
            tag.append("live")
        } else {
            tag.append("vod")
        }

        return tag.toString()
    }

    @StringRes
    fun getErrorMessage(@ErrorType errorType: Int): Int {
        // Any other value, DEFAULT included, maps to the unknown-error message.
        return when (errorType) {
            NETWORK -> R.string.brightcove_error_network
            GEO_BLOCKING -> R.string.brightcove_error_geoblocking
            else -> R.string.brightcove_error_unknown_error
        }
    }

    @IntDef(DEFAULT, NETWORK, GEO_BLOCKING)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ErrorType

    const val DEFAULT = 0
    const val GEO_BLOCKING = 1
    const val NETWORK = 2
}
