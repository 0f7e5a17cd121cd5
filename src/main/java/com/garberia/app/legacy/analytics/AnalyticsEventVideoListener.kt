/*
 * Forwards a fixed set of video player callbacks to the technical statistics gateway as named
 * events and leaves every other player callback as a no-op. Seven callbacks log: content start and
 * completion, ad start, completion and error, and the fullscreen and mute buttons. Event names are
 * constant strings with no callback arguments attached. Listeners are attached through the
 * companion's registerToVideoPlayer, which checks a process-wide switch before adding a fresh
 * instance.
 */
package com.garberia.app.legacy.analytics

import android.widget.SeekBar
import com.garberia.app.clean.app.di.StatisticsModule
import com.garberia.app.legacy.utils.Loggable
import com.garberia.app.legacy.video.NextVideoPlayer
import com.garberia.app.legacy.video.VideoPlayerListener
import com.garberia.domain.analytics.TechnicalStatisticsGateway
import com.garberia.domain.video.entity.StreamType
import com.garberia.domain.video.entity.VideoOrientation

/**
 * Sends technical statistics events for video player events.
 */
class AnalyticsEventVideoListener : VideoPlayerListener, Loggable {
    /**
     * Resolved once per listener instance at construction, so each registration fetches its own
     * gateway from StatisticsModule.
     */
    private val techStatsGateway: TechnicalStatisticsGateway =
        StatisticsModule.provideTechnicalStatisticsGateway()

    override fun onVideoPlayerContentCompleted() {
        techStatsGateway.logEvent("content_completed")
    }

    override fun onFullscreenButtonClick() {
        techStatsGateway.logEvent("fullscreen")
    }

    override fun onMuteButtonClick() {
        techStatsGateway.logEvent("mute")
    }

    override fun onPauseButtonClick() = Unit

    override fun onPlayButtonClick() = Unit

    override fun onPlayPauseButtonClick() = Unit

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = Unit

    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onVideoAdPaused() = Unit

    override fun onVideoAdPlayerStoppedAfterError() = Unit

    override fun onVideoFullScreenOff() = Unit

    override fun onVideoFullScreenOn() = Unit

    override fun onVideoPlayerAdClicked(uriStr: String?) = Unit

    override fun onVideoPlayerAdSkipped() = Unit

    override fun onVideoPlayerDestroyed() = Unit

    override fun onVideoPlayerError() = Unit

    override fun onVideoPlayerMediaPause() = Unit

    override fun onVideoPlayerMediaStopRequest() = Unit

    override fun onVideoPlayerMediaStarted(
        streamType: StreamType,
        videoOrientation: VideoOrientation,
        videoId: String,
    ) {
        // Stream type, orientation and video id are not forwarded; only the fixed event name is
        // logged.
        techStatsGateway.logEvent("content_started")
    }

    override fun onVideoPlayerPositionChanged(position: Int) = Unit

    override fun onVideoPlayerPrepared() = Unit

    override fun onVideoRetrieved(durationMs: Int) = Unit

    override fun onVideoWillEnterFullScreen() = Unit

    override fun onVideoWillExitFullScreen() = Unit

    override fun onVideoPlayerAdStarted(
        streamType: StreamType?,
        videoOrientation: VideoOrientation,
        videoId: String,
    ) {
        // As for content start, the possibly null stream type and the other arguments are dropped
        // and only the name is logged.
        techStatsGateway.logEvent("ad_started")
    }

    override fun onVideoPlayerAdCompleted() {
        techStatsGateway.logEvent("ad_completed")
    }

    override fun onVideoPlayerAdError() {
        techStatsGateway.logEvent("ad_error")
    }

    companion object {
        /**
         * Shared across every player; while false, registerToVideoPlayer attaches nothing and no
         * statistics are sent.
         */
        private var enableSendingEvents: Boolean = true

        fun registerToVideoPlayer(videoPlayer: NextVideoPlayer) {
            if (enableSendingEvents) {
                // Each call creates a new listener instance rather than reusing one.
                videoPlayer.addVideoPlayerListener(AnalyticsEventVideoListener())
            }
        }
    }
}
