/*
 * Translates video player callbacks into Evdevio streaming measurement calls. The constructor
 * builds one tagger through EvdevioHelper.createStreamingTagger from the content levels, serial,
 * media details, consent values and position provider. Every handler passes that tagger to
 * EvdevioHelper, possibly null. Content events, seek-bar touches and host lifecycle events map to
 * play, pause, stop or duration updates, while ad events are not reported. For live streams,
 * pause, stop requests and lifecycle destruction call stop; other stream types get notifyPause or
 * notifyStop.
 */
package com.garberia.app.legacy.analytics.evdevio

import android.widget.SeekBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.garberia.app.legacy.utils.Loggable
import com.garberia.app.legacy.video.VideoPlayerListener
import com.garberia.app.legacy.video.VideoPositionProvider
import com.garberia.domain.video.entity.StreamType
import com.garberia.domain.video.entity.VideoOrientation
import fr.evdevio.mesure.library.android.EstatStreamingTagger

/**
 * Forwards player, seek bar and lifecycle events to EvdevioHelper; callbacks with no
 * measurement meaning are left empty.
 */
class EstatVideoListener(
        level1: String,
        level2: String?,
        level3: String,
        level4: String?,
        level5: String?,
        serial: String,
        netMeasurement: String?,
        title: String,
        currentVolume: Int,
        url: String?,
        duration: Int,
        videoDiffusionMode: String?,
        videoBrandId: Int,
        private val streamType: StreamType,
        positionProvider: VideoPositionProvider,
        consentString: String?,
        isConsentGiven: Boolean
) : VideoPlayerListener, LifecycleObserver, Loggable {

    /**
     * Created once in init and never reassigned; passed unchanged, even when null, to each
     * EvdevioHelper call.
     */
    private val estatStreamingTagger: EstatStreamingTagger?

    init {
        estatStreamingTagger = EvdevioHelper.createStreamingTagger(
                level1,
                level2,
                level3,
                level4,
                level5,
                serial,
                netMeasurement,
                title,
                currentVolume,
                url,
                duration,
                videoDiffusionMode,
                videoBrandId,
                streamType,
                positionProvider,
                consentString,
                isConsentGiven
        )
    }

    override fun onVideoPlayerPrepared() { /* do nothing */
    }

    /**
     * Hands the player's millisecond duration to the tagger, after the duration given at
     * construction.
     */
    override fun onVideoRetrieved(durationMs: Int) {
        EvdevioHelper.updateMediaDuration(estatStreamingTagger, durationMs)
    }

    override fun onVideoPlayerError() {
        EvdevioHelper.stop(estatStreamingTagger)
    }

    /**
     * The callback's stream type, orientation and id are ignored; branching elsewhere uses the
     * constructor's streamType.
     */
    override fun onVideoPlayerMediaStarted(streamType: StreamType, videoOrientation: VideoOrientation, videoId: String) {
        EvdevioHelper.notifyPlay(estatStreamingTagger)
    }

    /**
     * A live stream is fully stopped; any other stream type only reports a pause.
     */
    override fun onVideoPlayerMediaPause() {
        if (streamType == StreamType.LIVE) {
            EvdevioHelper.stop(estatStreamingTagger)
        } else {
            EvdevioHelper.notifyPause(estatStreamingTagger)
        }
    }

    /**
     * The same split as pause: stop for a live stream, notifyStop for any other type.
     */
    override fun onVideoPlayerMediaStopRequest() {
        if (streamType == StreamType.LIVE) {
            EvdevioHelper.stop(estatStreamingTagger)
        } else {
            EvdevioHelper.notifyStop(estatStreamingTagger)
        }
    }

    /**
     * Completion reports notifyStop whatever the stream type.
     */
    override fun onVideoPlayerContentCompleted() {
        EvdevioHelper.notifyStop(estatStreamingTagger)
    }

    override fun onVideoPlayerPositionChanged(position: Int) {
        // do nothing
    }

    /**
     * Ad playback is not forwarded, so the tagger sees only content events.
     */
    override fun onVideoPlayerAdStarted(streamType: StreamType?, videoOrientation: VideoOrientation, videoId: String) {
        // do nothing
    }

    override fun onVideoPlayerAdClicked(uriStr: String?) {
        // do nothing
    }

    override fun onVideoPlayerAdSkipped() {
        // do nothing
    }

    override fun onVideoPlayerAdCompleted() {
        // do nothing
    }

    override fun onVideoAdPaused() {
        // do nothing
    }

    override fun onVideoAdPlayerStoppedAfterError() {
        // do nothing
    }

    override fun onVideoPlayerAdError() {
        // do nothing
    }

    override fun onPlayButtonClick() { /* do nothing */
    }

    override fun onPauseButtonClick() { /* do nothing */
    }

    override fun onPlayPauseButtonClick() {
        // do nothing
    }

    override fun onMuteButtonClick() { /* do nothing */
    }

    override fun onFullscreenButtonClick() { /* do nothing */
    }

    override fun onVideoWillEnterFullScreen() { /* do nothing */
    }

    override fun onVideoFullScreenOn() { /* do nothing */
    }

    override fun onVideoFullScreenOff() { /* do nothing */
    }

    override fun onVideoWillExitFullScreen() { /* do nothing */
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

    /**
     * A seek is reported as a pause when the drag starts and as a play when it is released.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        EvdevioHelper.notifyPause(estatStreamingTagger)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        EvdevioHelper.notifyPlay(estatStreamingTagger)
    }

    /**
     * These lifecycle handlers run only once the owner adds this instance to a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeCycleResume() {
        EvdevioHelper.onActivityResume(estatStreamingTagger)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifeCyclePause() {
        EvdevioHelper.onActivityPause(estatStreamingTagger)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifeCycleDestroy() {
        // On destruction, a live stream is stopped and other types get notifyStop, matching the
        // pause and stop-request handling.
        if (streamType == StreamType.LIVE) {
            EvdevioHelper.stop(estatStreamingTagger)
        } else {
            EvdevioHelper.notifyStop(estatStreamingTagger)
        }
    }

    /**
     * A destroyed player always stops the tagger, whatever the stream type.
     */
    override fun onVideoPlayerDestroyed() {
        EvdevioHelper.stop(estatStreamingTagger)
    }
}
