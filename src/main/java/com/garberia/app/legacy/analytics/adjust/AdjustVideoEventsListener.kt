/*
 * Translates video player callbacks into Adjust events and ignores all other callbacks. Only media
 * starts and ad starts are reported, and both share two pieces of state: a flag that allows one
 * live event per listener instance, and the id of the last VOD ad so that the content following an
 * ad is not counted a second time.
 */
package com.garberia.app.legacy.analytics.adjust

import android.widget.SeekBar
import com.garberia.app.legacy.application.AbsAdjustProvider
import com.garberia.app.legacy.application.AbsAdjustProvider.EventType
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.utils.Loggable
import com.garberia.app.legacy.video.VideoPlayerListener
import com.garberia.domain.video.entity.StreamType
import com.garberia.domain.video.entity.VideoOrientation

class AdjustVideoEventsListener : VideoPlayerListener, Loggable {

    /**
     * Read from the application instance at construction, so that instance must exist before this
     * listener is created.
     */
    private val adjustProvider: AbsAdjustProvider = AbsApplication.appInstance.adjustProvider

    private var isVideoLiveEventSent = false

    /**
     * Never cleared, so it keeps the id of the latest VOD ad started through this listener.
     */
    private var lastAdId: String? = null

    override fun onVideoPlayerPrepared() { /*nothing*/
    }

    override fun onVideoPlayerMediaStopRequest() { /*nothing*/
    }

    override fun onVideoPlayerContentCompleted() { /*nothing*/
    }

    override fun onVideoPlayerError() { /*nothing*/
    }

    override fun onVideoPlayerDestroyed() { /*nothing*/
    }

    override fun onVideoRetrieved(durationMs: Int) { /*nothing*/
    }

    override fun onVideoPlayerMediaStarted(streamType: StreamType, videoOrientation: VideoOrientation, videoId: String) {
        when (streamType) {
            StreamType.VOD -> {
                // Example: an ad starts for video "v1", sending VIDEO_VOD and storing "v1"; the
                // content for "v1" then starts and is skipped, while content for "v2" sends
                // VIDEO_VOD again.
                if (videoId != lastAdId) {
                    adjustProvider.trackEvent(EventType.VIDEO_VOD)
                }
            }
            StreamType.LIVE -> {
                if (!isVideoLiveEventSent) {
                    // Horizontal maps to VIDEO_LIVE and vertical to VIDEO_LIVE_VERTICAL; the flag
                    // is set either way, so a vertical stream after a horizontal one is not
                    // reported.
                    when (videoOrientation) {
                        VideoOrientation.HORIZONTAL -> {
                            adjustProvider.trackEvent(EventType.VIDEO_LIVE)
                        }
                        VideoOrientation.VERTICAL -> {
                            adjustProvider.trackEvent(EventType.VIDEO_LIVE_VERTICAL)
                        }
                    }
                    isVideoLiveEventSent = true
                }
            }
        }
    }

    override fun onVideoPlayerMediaPause() { /*nothing*/
    }

    override fun onVideoPlayerPositionChanged(positionMs: Int) { /*nothing*/
    }

    override fun onVideoPlayerAdClicked(uriStr: String?) { /*nothing*/
    }

    /**
     * Mirrors onVideoPlayerMediaStarted, except that every VOD ad is reported and its id
     * remembered, and a null stream type reports nothing.
     */
    override fun onVideoPlayerAdStarted(streamType: StreamType?, videoOrientation: VideoOrientation, videoId: String) {
        when (streamType) {
            StreamType.VOD -> {
                adjustProvider.trackEvent(EventType.VIDEO_VOD)
                lastAdId = videoId
            }
            StreamType.LIVE -> {
                // Shares the live flag with media starts, so a live ad followed by live content
                // yields only one event.
                if (!isVideoLiveEventSent) {
                    when (videoOrientation) {
                        VideoOrientation.HORIZONTAL -> {
                            adjustProvider.trackEvent(EventType.VIDEO_LIVE)
                        }
                        VideoOrientation.VERTICAL -> {
                            adjustProvider.trackEvent(EventType.VIDEO_LIVE_VERTICAL)
                        }
                    }
                    isVideoLiveEventSent = true
                }
            }
            null -> {}
        }
    }

    override fun onVideoPlayerAdCompleted() { /*nothing*/
    }

    override fun onVideoPlayerAdSkipped() { /*nothing*/
    }

    override fun onVideoAdPlayerStoppedAfterError() { /*nothing*/
    }

    override fun onVideoPlayerAdError() { /*nothing*/
    }

    override fun onVideoAdPaused() { /*nothing*/
    }

    override fun onVideoWillEnterFullScreen() { /*nothing*/
    }

    override fun onVideoFullScreenOn() { /*nothing*/
    }

    override fun onVideoWillExitFullScreen() { /*nothing*/
    }

    override fun onVideoFullScreenOff() { /*nothing*/
    }

    override fun onFullscreenButtonClick() { /*nothing*/
    }

    override fun onPlayButtonClick() { /*nothing*/
    }

    override fun onPauseButtonClick() { /*nothing*/
    }

    override fun onMuteButtonClick() { /*nothing*/
    }

    override fun onPlayPauseButtonClick() { /*nothing*/
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) { /*nothing*/
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) { /*nothing*/
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) { /*nothing*/
    }
}
