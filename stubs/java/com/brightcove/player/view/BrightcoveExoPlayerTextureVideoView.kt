// Stand-in for the Brightcove player SDK's BrightcoveExoPlayerTextureVideoView: a FrameLayout that plays no media
// (a solid dark-blue fill shows while it holds a video) but keeps a playlist and a playhead, and emits on its
// EventEmitter (on the main thread) the player events:
// READY_TO_PLAY once attached; SELECT_SOURCE, SET_VIDEO_STILL, DID_SET_VIDEO when a video is set; PLAY, PAUSE, STOP,
// PROGRESS (every second while playing and after a seek), COMPLETED at the end (completion listener told), and
// DID_ENTER/EXIT_FULL_SCREEN after ENTER/EXIT_FULL_SCREEN.
package com.brightcove.player.view

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.MediaController
import com.brightcove.player.analytics.Analytics
import com.brightcove.player.display.ExoPlayerVideoDisplayComponent
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventType
import com.brightcove.player.model.Source
import com.brightcove.player.model.Video

open class BrightcoveExoPlayerTextureVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    val eventEmitter = EventEmitter()
    val analytics = Analytics()
    val videoDisplay = ExoPlayerVideoDisplayComponent()
    var isPlaying = false
        private set
    var currentPosition = 0
        private set
    private val mainHandler = Handler(Looper.getMainLooper())
    private val playlist = ArrayList<Video>()
    private var video: Video? = null
    private var source: Source? = null
    private var prepared = false
    private var mediaController: MediaController? = null
    private var preparedListener: MediaPlayer.OnPreparedListener? = null
    private var completionListener: MediaPlayer.OnCompletionListener? = null
    private val ticker = Runnable { tick() }

    init {
        post { eventEmitter.emit(EventType.READY_TO_PLAY) }
        eventEmitter.on(EventType.ENTER_FULL_SCREEN) { fire(EventType.DID_ENTER_FULL_SCREEN) }
        eventEmitter.on(EventType.EXIT_FULL_SCREEN) { fire(EventType.DID_EXIT_FULL_SCREEN) }
    }

    private fun fire(type: String, properties: Map<String, Any?> = emptyMap(), defaultAction: ((Event) -> Unit)? = null) {
        mainHandler.post { eventEmitter.emit(type, properties, defaultAction) }
    }

    fun setMediaController(controller: MediaController?) { mediaController = controller }

    open fun canShowMediaControls(): Boolean = mediaController != null

    fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener?) { preparedListener = listener }

    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener?) { completionListener = listener }

    fun add(v: Video) {
        playlist.add(v)
        if (video == null) setVideo(v)
    }

    fun clear() {
        stopPlayback()
        playlist.clear()
        video = null
        source = null
        background = null
    }

    private fun setVideo(v: Video) {
        video = v
        setBackgroundColor(0xFF1C2E4A.toInt())
        currentPosition = 0
        prepared = false
        fire(EventType.SELECT_SOURCE, mapOf(Event.VIDEO to v)) { e ->
            source = e.properties[Event.SOURCE] as? Source ?: v.sourceCollections.values.flatMap { it.sources }.firstOrNull()
        }
        fire(EventType.SET_VIDEO_STILL, mapOf(Event.VIDEO_STILL to v.properties["poster"]))
        fire(EventType.DID_SET_VIDEO, mapOf(Event.VIDEO to v))
    }

    fun start() {
        if (video == null || isPlaying) return
        isPlaying = true
        if (!prepared) {
            prepared = true
            fire(EventType.BUFFERING_STARTED)
            mainHandler.post { preparedListener?.onPrepared(null) }
            fire(EventType.BUFFERING_COMPLETED)
        }
        // Only PLAY is emitted and no DID_PLAY follows, while in the real view the display
        // component answers PLAY with DID_PLAY once playback has begun.
        fire(EventType.PLAY)
        mainHandler.postDelayed(ticker, 1000)
    }

    fun pause() {
        if (!isPlaying) return
        isPlaying = false
        mainHandler.removeCallbacks(ticker)
        fire(EventType.PAUSE)
    }

    fun stopPlayback() {
        mainHandler.removeCallbacks(ticker)
        if (video != null) fire(EventType.STOP)
        isPlaying = false
        prepared = false
        currentPosition = 0
    }

    fun seekTo(msec: Int) {
        val duration = video?.duration ?: return
        currentPosition = if (duration > 0) msec.coerceIn(0, duration) else maxOf(msec, 0)
        // Only DID_SEEK_TO is emitted, while the real view first emits SEEK_TO and the display
        // component emits DID_SEEK_TO once the player has moved.
        fire(EventType.DID_SEEK_TO)
        progress()
    }

    private fun progress() =
        fire(EventType.PROGRESS, mapOf(Event.PLAYHEAD_POSITION to currentPosition, Event.DURATION to (video?.duration ?: 0)))

    private fun tick() {
        if (!isPlaying) return
        val duration = video?.duration ?: 0
        currentPosition += 1000
        if (duration in 1..currentPosition) {
            currentPosition = duration
            isPlaying = false
            progress()
            fire(EventType.COMPLETED)
            mainHandler.post { completionListener?.onCompletion(null) }
        } else {
            progress()
            mainHandler.postDelayed(ticker, 1000)
        }
    }
}
