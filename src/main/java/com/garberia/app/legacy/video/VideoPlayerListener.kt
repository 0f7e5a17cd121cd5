/*
 * Combines full-screen, controller and ad callbacks with player lifecycle, playback and position
 * events, so one listener can follow the whole player. Media start reports the stream type,
 * orientation and video id.
 */
package com.garberia.app.legacy.video

import com.garberia.app.legacy.video.ad.VideoAdListener
import com.garberia.domain.video.entity.StreamType
import com.garberia.domain.video.entity.VideoOrientation

interface VideoPlayerListener : VideoFullScreenListener, VideoControllerListener, VideoAdListener {

  fun onVideoPlayerDestroyed()
  fun onVideoPlayerError()
  fun onVideoPlayerPrepared()
  fun onVideoPlayerContentCompleted()

  fun onVideoPlayerMediaStarted(streamType: StreamType, videoOrientation: VideoOrientation, videoId: String)
  fun onVideoPlayerMediaPause()
  fun onVideoPlayerMediaStopRequest()

  fun onVideoPlayerPositionChanged(position: Int)

  fun onVideoRetrieved(durationMs: Int)
}
