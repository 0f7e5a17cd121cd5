/*
 * Streams audio from a URL through ExoPlayer over OkHttp, keeps a MediaSessionCompat in step with
 * playback and reports progress to an AudioPlayerListener. The public calls play, pause, stop and
 * seekTo only change playWhenReady, the wifi lock and audio focus. The player's
 * onPlayerStateChanged callback is where audioState, the session's playback state and most
 * listener notifications are actually set. Starting playback depends on audio focus being granted,
 * and the focus callbacks pause, duck or resume. While podcast media buffers or plays, a
 * main-thread Handler reports position and buffered percentage once per second, and clean must run
 * last to unregister the receiver and release the player and session.
 */
package com.garberia.app.legacy.audio.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.Util
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.FirebaseCrashlyticsProvider
import com.garberia.app.legacy.audio.AudioFocusHelper
import com.garberia.app.legacy.audio.model.base.AudioStateImpl
import com.garberia.app.legacy.image.BitmapDownloader

import okhttp3.OkHttpClient

/**
 * Builds the media session and player in its constructor, so the session token reaches the
 * listener before this object is fully constructed; its audio focus callbacks come through the
 * AudioFocusHelper created with this instance.
 */
class AudioPlayer(
    private val context: Context,
    private val audioPlayerListener: AudioPlayerListener,
    private val audioSourceProvider: AudioPlayerService.AudioSourceProvider
) : AudioFocusHelper.AudioFocusHelperListener {

    /**
     * Listener for receiving updates from the AudioPlayer
     */
    interface AudioPlayerListener {

        fun onPrepared()

        fun onPlay()

        fun onPause()

        fun onStop()

        fun onClickOnNext()

        fun onClickOnPrevious()

        fun onToggle()

        fun onMediaEnded()

        fun onError(what: Int, extra: Int)
        fun onError(error: ExoPlaybackException)

        /**
         * @param position the position in milliseconds
         */
        fun onPositionUpdate(position: Int)

        /**
         * @param percent The percentage of media that has been buffered
         */
        fun onBufferingUpdate(percent: Int)

        /**
         * @param mediaSessionToken The token of the new MediaSession
         */
        fun onMediaSessionCreated(mediaSessionToken: MediaSessionCompat.Token)
    }

    private val logTag = AudioPlayer::class.java.simpleName
    private val crashlyticsProvider: FirebaseCrashlyticsProvider by lazy {
        AbsApplication.appInstance.crashlyticsProvider
    }

    /**
     * Set on each play(url, isPodcast) call; it selects the session's allowed actions, whether
     * periodic updates run, and whether metadata carries the real duration or -1.
     */
    private var isPodcastSet = false

    /**
     * Bound to the main looper, so every periodic position and buffering update runs on the main
     * thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private val audioFocusHelper = AudioFocusHelper(this)
    /**
     * True only between a duck on transient focus loss and the next focus gain, which then
     * restores full volume instead of resuming playback.
     */
    private var isDucking = false

    /**
     * Assigned only inside the player's state callback, so right after play() or pause() it still
     * holds the previous state until ExoPlayer reports the change.
     */
    var audioState = AudioStateImpl.STOPPED
        private set

    private val dataSourceFactory: DataSource.Factory
    private val extractorsFactory: ExtractorsFactory
    private val mediaPlayer: SimpleExoPlayer

    /**
     * Compared in play(url, isPodcast) so the same URL is not prepared twice; stop() clears it so
     * the next play of that URL prepares again.
     */
    private var streamUrl: String? = null

    // wifi lock to allow using the wifi while the screen is off
    private val wifiLock: WifiManager.WifiLock

    /**
     * Nullable so clean() can unregister it once and then drop it; in the standard headset-plug
     * broadcast a "state" extra of 0 means unplugged, which pauses only if audio is currently
     * playing.
     */
    @Suppress("ObjectLiteralToLambda")
    private var headsetPlugReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ACTION_HEADSET_PLUG == intent.action && intent.getIntExtra("state", -1) == 0) {
                if (audioState.isPlaying) {
                    pause()
                }
            }
        }
    }

    private val mediaSession: MediaSessionCompat
    private val playbackStateBuilder: PlaybackStateCompat.Builder

    init {
        // Get a wifi lock to keep the wifi running during playback
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Acquired in doPlay and released in doPause and doStop, so it is held only while playback
        // is requested.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, WIFI_LOCK_TAG)

        context.registerReceiver(headsetPlugReceiver, IntentFilter(ACTION_HEADSET_PLUG))

        // ------- MEDIA SESSION --------
        mediaSession = MediaSessionCompat(context, "MediaSessionCompat", null, null)
        playbackStateBuilder = PlaybackStateCompat.Builder()

        // Starts the session as paused with an unknown position, before any media is set.
        mediaSession.isActive = true
        mediaSession.setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )
        mediaSession.setPlaybackState(
            playbackStateBuilder
                .setState(PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0.0f)
                .setActions(supportedActions)
                .build()
        )

        @Suppress("ObjectLiteralToLambda")
        mediaSession.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPlay() {
                // Only resumes from PAUSED; from STOPPED there is no prepared stream, so a session
                // play request does nothing.
                if (audioState == AudioStateImpl.PAUSED) {
                    play()
                }
            }

            override fun onPause() {
                // Only pauses when PLAYING, so a pause request while buffering is ignored.
                if (audioState == AudioStateImpl.PLAYING) {
                    pause()
                }
            }

            override fun onSkipToNext() {
                audioPlayerListener.onClickOnNext()
            }

            override fun onSkipToPrevious() {
                audioPlayerListener.onClickOnPrevious()
            }

            override fun onStop() {
                stop()
            }

            override fun onSeekTo(pos: Long) {
                // The session position in Long milliseconds is narrowed to Int before it reaches
                // seekTo.
                seekTo(pos.toInt())
            }
        })

        // The token is handed out before the player exists, so the listener must not call playback
        // methods from this callback.
        audioPlayerListener.onMediaSessionCreated(mediaSession.sessionToken)

        // ------- MEDIA PLAYER --------
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(context, videoTrackSelectionFactory)
        // Overrides only the minimum and maximum buffer; the thresholds for starting and
        // restarting playback keep ExoPlayer's defaults.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(MIN_BUFFER_MS, MAX_BUFFER_MS, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
            .createDefaultLoadControl()

        // Produces DataSource instances through which media data is loaded.
        dataSourceFactory = OkHttpDataSourceFactory(OkHttpClient(), Util.getUserAgent(context, "com.google.android.exoplayer2"), null as TransferListener?)

        // Produces Extractor instances for parsing the media data.
        extractorsFactory = DefaultExtractorsFactory()

        mediaPlayer = SimpleExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .setTrackSelector(trackSelector)
            .build()

        mediaPlayer.addListener(object : Player.EventListener {
            override fun onPositionDiscontinuity(reason: Int) {
                // do nothing
            }
            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                // do nothing
            }
            override fun onSeekProcessed() {
                // do nothing
            }
            override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
                // do nothing
            }
            // Maps each ExoPlayer state to audioState, a session state and listener calls; READY
            // is split by playWhenReady into playing and paused.
            override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
                when (state) {
                    Player.STATE_BUFFERING -> {
                        audioState = AudioStateImpl.PREPARING
                        // Fired on every buffering phase, including rebuffering mid-stream, not
                        // only on the first load.
                        audioPlayerListener.onPrepared()

                        mediaSession.setPlaybackState(
                            playbackStateBuilder
                                .setState(PlaybackStateCompat.STATE_BUFFERING, mediaPlayer.currentPosition, 0.0f)
                                .setActions(supportedActions)
                                .build()
                        )
                        // Updates already run while buffering podcasts, so the listener sees
                        // buffered percentage rise before playback starts.
                        if (isPodcastSet) {
                            startPeriodicDataUpdates()
                        }
                    }

                    Player.STATE_ENDED -> {
                        audioState = AudioStateImpl.STOPPED
                        mediaSession.setPlaybackState(
                            playbackStateBuilder
                                .setState(PlaybackStateCompat.STATE_PAUSED, mediaPlayer.currentPosition, 0.0f)
                                .setActions(supportedActions)
                                .build()
                        )

                        audioPlayerListener.onMediaEnded()
                        stopPeriodicDataUpdates()
                    }

                    Player.STATE_IDLE -> {
                        // stop() reaches this branch because doStop calls mediaPlayer.stop, which
                        // returns the player to idle; that is how the listener receives onStop.
                        audioState = AudioStateImpl.STOPPED
                        audioPlayerListener.onStop()

                        mediaSession.setPlaybackState(
                            playbackStateBuilder
                                .setState(PlaybackStateCompat.STATE_PAUSED, mediaPlayer.currentPosition, 0.0f)
                                .setActions(supportedActions)
                                .build()
                        )

                        stopPeriodicDataUpdates()
                    }

                    Player.STATE_READY -> {
                        // READY with playWhenReady false is how a pause surfaces, so onPause comes
                        // from here rather than from pause() itself.
                        if (playWhenReady) {
                            audioState = AudioStateImpl.PLAYING
                            audioPlayerListener.onPlay()
                            // Metadata is refreshed every time playback starts, picking up the
                            // provider's current title, description and cover.
                            updateMediaSessionMetadata()

                            mediaSession.setPlaybackState(
                                playbackStateBuilder
                                    .setState(PlaybackStateCompat.STATE_PLAYING, mediaPlayer.currentPosition, 1.0f)
                                    .setActions(supportedActions)
                                    .build()
                            )

                            if (isPodcastSet) {
                                startPeriodicDataUpdates()
                            }
                        } else {
                            audioState = AudioStateImpl.PAUSED

                            mediaSession.setPlaybackState(
                                playbackStateBuilder
                                    .setState(PlaybackStateCompat.STATE_PAUSED, mediaPlayer.currentPosition, 0.0f)
                                    .setActions(supportedActions)
                                    .build()
                            )

                            audioPlayerListener.onPause()

                            stopPeriodicDataUpdates()
                        }
                    }
                }
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
                // do nothing
            }
            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                // do nothing
            }
            override fun onLoadingChanged(isLoading: Boolean) {
                // do nothing
            }

            override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
                // do nothing
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                audioPlayerListener.onError(error)
                // The error reaches the listener first and is then recorded in Crashlytics; the
                // player's state is not changed here.
                crashlyticsProvider.recordException(error)
            }
        })
    }

    /**
     * A getter, not a stored value, so each session update uses the mode set by the most recent
     * play(url, isPodcast).
     */
    private val supportedActions: Long
        get() = if (isPodcastSet) {
            PODCAST_SUPPORTED_ACTIONS
        } else {
            LIVE_SUPPORTED_ACTIONS
        }

    /**
     * ExoPlayer's Long duration in milliseconds is narrowed to Int.
     */
    val duration: Int get() {
        return mediaPlayer.duration.toInt()
    }

    var volume: Float
        get() = mediaPlayer.volume
        set(volume) {
            mediaPlayer.volume = volume
        }

    fun notifyProgramUpdated() {
        updateMediaSessionMetadata()
    }

    /**
     * Must be the last call on this instance: the player and media session are released and cannot
     * be used afterwards.
     */
    fun clean() {
        headsetPlugReceiver?.let {
            context.unregisterReceiver(it)
            // Cleared after unregistering so a second clean() does not unregister the receiver
            // again.
            headsetPlugReceiver = null
        }

        abandonAudioFocus()

        // Stop runs before release so the wifi lock is let go while the player still exists.
        doStop()
        doRelease()
        mediaSession.release()

        stopPeriodicDataUpdates()
    }

    private fun doStop() {
        mediaPlayer.stop()

        // Release the Wifi lock
        if (wifiLock.isHeld) {
            wifiLock.release()
        }
    }

    private fun doRelease() {
        mediaPlayer.release()
    }

    fun seekTo(positionMs: Int) {
        mediaPlayer.seekTo(positionMs.toLong())
    }

    fun play() {
        // If focus is not granted, nothing changes and no listener call follows.
        if (requestPermanentAudioFocus()) {
            doPlay()
        }
    }

    fun pause() {
        // Focus is given up before pausing, so focus callbacks are no longer expected while
        // paused.
        abandonAudioFocus()
        doPause()
    }

    private fun doPlay() {
        mediaPlayer.playWhenReady = true

        // Take the wifi lock (will be released when pausing)
        if (!wifiLock.isHeld) {
            wifiLock.acquire()
        }
    }

    private fun doPause() {
        mediaPlayer.playWhenReady = false

        // Release the wifi lock (will be acquired when playing)
        if (wifiLock.isHeld) {
            wifiLock.release()
        }
    }

    fun play(url: String?, isPodcast: Boolean) {
        // A null or unchanged URL skips preparation; the current media simply resumes through
        // doPlay below.
        if (url != null && url != streamUrl) {

            // Create the MediaSource
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(Uri.parse(url))

            // Prepare for a new media
            mediaPlayer.seekToDefaultPosition() // reset position
            // Reset before prepare so a progress bar does not keep showing the previous stream's
            // buffering.
            audioPlayerListener.onBufferingUpdate(0) // reset progress

            // Prepare media (will stop any current media)
            mediaPlayer.prepare(mediaSource)
        }

        // Store current stream
        streamUrl = url
        // Updated even when the URL is unchanged, so the same stream can switch between podcast
        // and live handling.
        isPodcastSet = isPodcast

        if (requestPermanentAudioFocus()) {
            doPlay()
        }
    }

    fun stop() {
        abandonAudioFocus()
        doStop()

        // Cleared so a later play with the same URL builds and prepares a new media source.
        streamUrl = null
    }

    override fun onPermanentFocusLost() {
        pause()
    }

    /**
     * At full volume 1.0, which is above 0.1, the player ducks to 0.1 and isDucking becomes true;
     * at 0.1 or below nothing changes.
     */
    override fun onTransientFocusLost(canDuck: Boolean) {
        if (canDuck) {
            // Lower the volume if ducking is allowed
            if (volume > 0.1f) {
                duckVolume(true)
            }
        } else {
            pause()
        }
    }

    override fun onFocusGain() {
        // After a duck only the volume is restored; otherwise playback is started again through
        // doPlay.
        if (isDucking) {
            duckVolume(false)
        } else {
            doPlay()
        }
    }

    private fun duckVolume(duck: Boolean) {
        if (duck) {
            volume = AUDIO_DUCK_VOLUME
            isDucking = true
        } else {
            volume = AUDIO_FULL_VOLUME
            isDucking = false
        }
    }

    private fun requestPermanentAudioFocus(): Boolean {
        // The helper receives the context and the value 1; true means focus was granted and
        // playback may start.
        return audioFocusHelper.requestPermanentAudioFocus(
            context,
            1
        )
    }

    private fun abandonAudioFocus(): Boolean {
        return audioFocusHelper.abandonAudioFocus(context)
    }

    private fun startPeriodicDataUpdates() {
        // Remove any existing callbacks (these shouldn't normally exist)
        stopPeriodicDataUpdates()

        // Runs once immediately; each run then reposts itself, so a single chain stays active
        // until stopPeriodicDataUpdates.
        updatePeriodicData() // Start the updates...
    }

    private fun stopPeriodicDataUpdates() {
        // Stop any updates that are pending
        handler.removeCallbacks(updatePeriodicDataRunnable)
    }

    /**
     * The same Runnable instance is posted and removed, which lets removeCallbacks cancel the
     * pending update.
     */
    private val updatePeriodicDataRunnable = Runnable { updatePeriodicData() }

    // Update periodic data (position & buffering) after a delay
    private fun updatePeriodicData() {
        // Position
        val currentPosition = mediaPlayer.currentPosition
        // Position is narrowed from Long milliseconds to Int for the listener.
        audioPlayerListener.onPositionUpdate(currentPosition.toInt())

        // Buffering
        val bufferingPercent = mediaPlayer.bufferedPercentage.toLong()
        audioPlayerListener.onBufferingUpdate(bufferingPercent.toInt())

        // Loop (after a delay)
        handler.postDelayed(updatePeriodicDataRunnable, DATA_UPDATE_DELAY.toLong())
    }

    private fun updateMediaSessionMetadata() {
        // Read when the method runs, so the values captured in the bitmap callback are those
        // current when loading started.
        val imagesUrl = audioSourceProvider.getCoverUrl()
        val contentTitle = audioSourceProvider.getContentTitle()
        val contentDescription = audioSourceProvider.getContentDescription()

        // Metadata changes only when a cover URL exists and its bitmap loads; on a failed load the
        // session keeps its previous metadata.
        if (imagesUrl != null) {
            BitmapDownloader.loadBitmap(context, imagesUrl, object : BitmapDownloader.BitmapReadyListener {
                override fun onLoadStarted(url: String) {
                    // do nothing
                }

                override fun onLoadFailed() {
                    // do nothing
                }

                override fun onBitmapReady(bitmap: Bitmap) {
                    mediaSession.setMetadata(
                        MediaMetadataCompat.Builder()
                            .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, contentTitle)
                            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, contentTitle)
                            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, contentDescription)
                            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, if (isPodcastSet)
                                mediaPlayer.duration
                            else
                                -1L
                            )
                            .build()
                    )
                }
            })
        }
    }

    companion object {
        private const val WIFI_LOCK_TAG = "audioPlayerManagerWifiLock"

        private const val ACTION_HEADSET_PLUG = "android.intent.action.HEADSET_PLUG"

        /**
         * Equal to the threshold in onTransientFocusLost, so an already ducked player is not
         * ducked again.
         */
        private const val AUDIO_DUCK_VOLUME = 0.1f
        private const val AUDIO_FULL_VOLUME = 1f

        /**
         * Period in milliseconds between position and buffering reports.
         */
        private const val DATA_UPDATE_DELAY = 1000
        /**
         * Buffer bounds in milliseconds: 1,500,000 ms is 25 minutes and 5,000,000 ms is about 83
         * minutes.
         */
        private const val MIN_BUFFER_MS = 1500000
        private const val MAX_BUFFER_MS = 5000000

        /**
         * Available when [isPodcastSet] == true
         */
        private const val PODCAST_SUPPORTED_ACTIONS =
            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat
                    .ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat
                    .ACTION_SEEK_TO

        /**
         * Available when [isPodcastSet] == false
         */
        private const val LIVE_SUPPORTED_ACTIONS =
            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY
    }
}
