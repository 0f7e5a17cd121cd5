/*
 * Callbacks for ad playback events. Unlike media start, the ad start stream type may be null, and
 * a click may pass a null URI string.
 */
package com.garberia.app.legacy.video.ad

import com.garberia.domain.video.entity.StreamType
import com.garberia.domain.video.entity.VideoOrientation

interface VideoAdListener {

    fun onVideoPlayerAdStarted(streamType: StreamType?, videoOrientation: VideoOrientation, videoId: String)
    fun onVideoPlayerAdSkipped()
    fun onVideoPlayerAdClicked(uriStr: String?)
    fun onVideoAdPaused()

    fun onVideoPlayerAdError()
    fun onVideoPlayerAdCompleted()

    fun onVideoAdPlayerStoppedAfterError()
}
