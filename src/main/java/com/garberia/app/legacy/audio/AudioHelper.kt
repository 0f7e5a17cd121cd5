/*
 * AudioHelper is a process-wide holder for whichever single audio source is current, either a live
 * stream or a podcast track, never both. Callers ask it to play, pause, seek, skip or stop. It
 * records the chosen track, then forwards an action string plus Bundle extras to
 * AudioPlayerService. Playback state, position, buffer and duration come back through the public
 * setters, setDuration, onMediaEnded and notifyServiceDestroyed. It republishes them as LiveData
 * for observers and as the media notification. hasPodcast decides which branch every getter and
 * publisher follows, and prepare supplies the notification click intents and live title text.
 */
package com.garberia.app.legacy.audio

import android.app.PendingIntent
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat

import androidx.annotation.UiThread
import androidx.lifecycle.MutableLiveData

import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.audio.controller.MiniPlayerHelper
import com.garberia.app.legacy.audio.model.base.AudioStateImpl
import com.garberia.app.legacy.audio.model.live.LiveAudioStateImpl
import com.garberia.app.legacy.audio.model.live.LiveAudioTrackImpl
import com.garberia.app.legacy.audio.model.podcast.BufferPositionImpl
import com.garberia.app.legacy.audio.model.podcast.PlayPositionImpl
import com.garberia.app.legacy.audio.model.podcast.PodcastAudioStateImpl
import com.garberia.app.legacy.audio.model.podcast.PodcastAudioTrackImpl
import com.garberia.app.legacy.audio.model.podcast.PodcastPlaylist
import com.garberia.app.legacy.audio.notification.AudioNotificationManager
import com.garberia.app.legacy.audio.player.AudioPlayerService
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.audio.entity.BufferPosition
import com.garberia.domain.audio.entity.LiveAudioState
import com.garberia.domain.audio.entity.LiveAudioTrack
import com.garberia.domain.audio.entity.PlayPosition
import com.garberia.domain.audio.entity.PodcastAudioState
import com.garberia.domain.audio.entity.PodcastAudioTrack

import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Singleton class that keeps reference to the current playing / paused audio track
 */
object AudioHelper : Loggable {
    /**
     * Stored here by prepare.
     */
    var updateDarkModeLambda: (() -> Unit)? = null

    /**
     * Set by playLive and cleared by playPodcast and reset; it lets the live notification keep
     * updating after live playback is stopped.
     */
    private var liveHasBeenStarted = false
    private var currentLiveAudioTrack: LiveAudioTrack? = null
    private var currentPodcastAudioTrack: PodcastAudioTrack? = null

    val currentTrackImageUrl: String? get() = if (hasPodcast) currentPodcastImageUrl else currentLiveImageUrl
    var currentPodcastEndpointUrl: String? = null

    private var currentPodcastPlaylist: PodcastPlaylist? = null

    /**
     * Zero means unknown; getCurrentDuration then falls back to the track's own durationMs.
     */
    private var currentDuration: Int = 0

    private var currentMediaSessionToken: MediaSessionCompat.Token? = null

    var allowUserToCancelNotifications = true

    /**
     * The setter runs only on a real change, so repeating the same state posts nothing; the
     * per-kind LiveData are refreshed before the combined currentStateLiveData.
     */
    var currentAudioState: AudioStateImpl = AudioStateImpl.STOPPED
        set(audioState) {
            if (field != audioState) {
                field = audioState
                notifyAudioStateChange()
                currentStateLiveData.postValue(field)
            }
        }

    /**
     * Each assignment, even of an unchanged value, posts a new PlayPositionImpl to
     * playPositionLiveData.
     */
    var currentPosition: Int = 0
        set(position) {
            field = position
            onPositionUpdated(position)
        }

    var currentBufferPercentage: Int = 0
        set(value) {
            field = value
            bufferPositionLiveData.postValue(BufferPositionImpl(value))
        }

    val isPaused get() = currentAudioState.isPaused
    val isPlaying get() = currentAudioState.isPlaying
    val isStopped get() = currentAudioState.isStopped
    val isPreparing get() = currentAudioState.isPreparing

    val isPlayingLive get() = hasLive && isPlaying
    val isPreparingLive get() = hasLive && isPreparing
    val isStoppedLive get() = hasLive && isStopped

    val isPlayingPodcast get() = hasPodcast && isPlaying
    val isPreparingPodcast get() = hasPodcast && isPreparing

    val currentPodcastTitle: String? get() = currentPodcastAudioTrack?.title
    val currentPodcastLink: String? get() = currentPodcastAudioTrack?.link
    val currentPodcastUrl: String? get() = currentPodcastAudioTrack?.url
    val currentPodcastChannelTitle: String? get() = currentPodcastAudioTrack?.channelTitle
    val currentPodcastProgramTitle: String? get() = currentPodcastAudioTrack?.programTitle
    val currentPodcastImageUrl: String? get() = currentPodcastAudioTrack?.imageUrl

    val isPlayingLastItemOnTheList get() = currentPodcastPlaylist?.isLast() ?: false
    val isPlayingFirstItemOnTheList get() = currentPodcastPlaylist?.isFirst() ?: false

    val showLiveWhenStopped get() = liveHasBeenStarted

    val currentLiveTitle: String? get() = currentLiveAudioTrack?.title
    val currentLiveUrl: String? get() = currentLiveAudioTrack?.url
    val currentLiveImageUrl: String? get() = currentLiveAudioTrack?.image

    val currentAudioUrl: String? get() = if (hasPodcast) currentPodcastUrl else currentLiveUrl

    /**
     * For podcasts this falls back from channel title to program title to an empty string; live
     * uses the text given to prepare.
     */
    val notificationContentTitle: String
        get() = if (hasPodcast) {
            currentPodcastChannelTitle
                ?: currentPodcastProgramTitle
                ?: ""
        } else {
            notificationLiveTitleText
        }

    val notificationContentDescription: String?
        get() = if (hasPodcast) currentPodcastTitle else currentLiveTitle

    val hasLive get() = currentLiveAudioTrack != null
    val hasPodcast get() = currentPodcastAudioTrack != null
    /**
     * True only when a podcast is current and it carries a channel title.
     */
    val hasChannel get() = currentPodcastAudioTrack?.channelTitle != null

    var isPrepared = false

    var currentStateLiveData: MutableLiveData<AudioStateImpl> = MutableLiveData()

    var podcastStateLiveData: MutableLiveData<PodcastAudioState> = MutableLiveData()
    var liveStateLiveData: MutableLiveData<LiveAudioState> = MutableLiveData()

    var podcastTrackLiveData: MutableLiveData<PodcastAudioTrack> = MutableLiveData()
    var liveTrackLiveData: MutableLiveData<LiveAudioTrack> = MutableLiveData()

    var playPositionLiveData: MutableLiveData<PlayPosition> = MutableLiveData()
    var bufferPositionLiveData: MutableLiveData<BufferPosition> = MutableLiveData()

    /**
     * Chosen per playPodcast call; read by onPodcastCompleted to decide between next and release.
     */
    private var autoPlayNext = false
    /**
     * Weak so a stored Activity context is not kept alive; only onPodcastCompleted reads it, and
     * does nothing when it has been cleared.
     */
    private var playContextWeakRef = WeakReference<Context?>(null)

    private var notificationLiveTitleText: String = ""

    /**
     * Seeds every LiveData with a stopped state, empty tracks and zero position and buffer, so
     * early observers receive a value.
     */
    init {
        podcastStateLiveData.postValue(PodcastAudioStateImpl(currentAudioState))
        liveStateLiveData.postValue(LiveAudioStateImpl(currentAudioState))
        podcastTrackLiveData.postValue(PodcastAudioTrackImpl())
        liveTrackLiveData.postValue(LiveAudioTrackImpl())
        playPositionLiveData.postValue(PlayPositionImpl(0))
        bufferPositionLiveData.postValue(BufferPositionImpl(0))
    }

    /**
     * Sets up the notification manager and live title; isPrepared lets callers check that this has
     * run.
     */
    fun prepare(
        podcastNotificationClickIntent: PendingIntent?,
        liveNotificationClickIntent: PendingIntent?,
        notificationLiveTitle: String,
        updateDarkModeLambda: (() -> Unit)?
    ) {
        notificationLiveTitleText = notificationLiveTitle
        AudioNotificationManager.prepareNotificationManager(
            podcastNotificationClickIntent,
            liveNotificationClickIntent
        )

        this.updateDarkModeLambda = updateDarkModeLambda

        isPrepared = true
    }

    @UiThread
    fun registerAudioMiniPlayerHost(audioMiniPlayerHost: MiniPlayerHelper.MiniPlayerHost) {
        MiniPlayerHelper.registerAudioMiniPlayerHost(audioMiniPlayerHost)
    }

    @UiThread
    fun unregisterAudioMiniPlayerHost(audioMiniPlayerHost: MiniPlayerHelper.MiniPlayerHost) {
        MiniPlayerHelper.unregisterAudioMiniPlayerHost()
    }

    @UiThread
    fun notifyScreenIsVisible(screen: Any) {
        MiniPlayerHelper.notifyScreenStateChange(screen)
    }

    fun notifyApplicationBackground() {
        MiniPlayerHelper.notifyBackground()
    }

    fun notifyApplicationForeground() {
        MiniPlayerHelper.notifyForeground()
    }

    fun notifyFullScreenOn(screen: Any) {
        MiniPlayerHelper.notifyScreenStateChange(screen)
    }

    fun notifyFullScreenOff(screen: Any) {
        MiniPlayerHelper.notifyScreenStateChange(screen)
    }

    /**
     * Uses the application instance as context, so it can be called without an Activity.
     */
    fun playLiveWithAppContext(liveAudioTrack: LiveAudioTrack?) {
        playLive(
            context = AbsApplication.appInstance,
            liveAudioTrack = liveAudioTrack
        )
    }

    /**
     * The live track is stored and the podcast fields cleared before notifyAudioTrackChanged, so
     * that call takes the live branch. ACTION_STOP is then sent ahead of ACTION_PLAY with the
     * stream URL.
     */
    fun playLive(context: Context, liveAudioTrack: LiveAudioTrack?) {
        playContextWeakRef = WeakReference(context)

        liveHasBeenStarted = true

        if (currentLiveAudioTrack != liveAudioTrack)
            currentLiveAudioTrack = liveAudioTrack

        currentPodcastAudioTrack = null
        currentPodcastEndpointUrl = null

        notifyAudioTrackChanged()

        stop(context)

        val extras = Bundle()
        extras.putString("urlExtra", currentLiveAudioTrack?.url)

        AudioPlayerService.startAudioPlayerService(
            context = context,
            action = "ACTION_PLAY",
            extras = extras
        )
    }

    /**
     * Switching to podcast clears all live state first, so hasPodcast drives every later getter.
     * The playlist is rebuilt on every call even when the track is kept.
     */
    fun playPodcast(
        context: Context,
        endpointUrl: String?,
        podcastAudioTrack: PodcastAudioTrack,
        podcastPlayList: ArrayList<PodcastAudioTrack>,
        autoPlayNext: Boolean = false
    ) {
        this.autoPlayNext = autoPlayNext

        playContextWeakRef = WeakReference(context)

        liveHasBeenStarted = false
        currentLiveAudioTrack = null

        // Sends a stop and adopts the new track when it differs from the current one, or when it
        // has the current URL while stopped. For example, calling again with the current track
        // while paused keeps it and sends only ACTION_PLAY.
        if (podcastAudioTrack != currentPodcastAudioTrack ||
            (hasPodcast && isSamePodcast(podcastAudioTrack.url) && currentAudioState == AudioStateImpl.STOPPED)
        ) {
            stop(context)

            currentPodcastAudioTrack = podcastAudioTrack
            currentPodcastEndpointUrl = endpointUrl
        }

        currentPodcastPlaylist = PodcastPlaylist(podcastPlayList)

        // Point the playlist at the track being played, if it is part of it
        currentPodcastAudioTrack?.let { currentPodcastAudioTrack ->
            val index = podcastPlayList.indexOfFirst { audioTrack ->
                isSamePodcast(audioTrack.url)
            }
            // A negative index means the current URL is not in the list, and the playlist's
            // position is left as constructed.
            if (index >= 0) {
                currentPodcastPlaylist?.position = index
            }
        }

        notifyAudioTrackChanged()

        val extras = Bundle()
        extras.putString("podcastUrlExtra", podcastAudioTrack.url)

        AudioPlayerService.startAudioPlayerService(
            context = context,
            action = "ACTION_PLAY",
            extras = extras
        )
    }

    /**
     * Refreshes the live track's metadata without restarting the stream.
     */
    fun onProgramUpdated(context: Context, liveAudioTrack: LiveAudioTrack?) {
        if (currentLiveAudioTrack != liveAudioTrack)
            currentLiveAudioTrack = liveAudioTrack

        // Updates run while live is playing, preparing or paused, and also when stopped if
        // playLive had started it. Example: live stopped after playLive still updates, but after
        // reset or playPodcast with no live track they do not.
        if (!isStoppedLive || showLiveWhenStopped) {
            AudioPlayerService.startAudioPlayerService(
                context = context,
                action = "ACTION_PROGRAM_UPDATE"
            )

            updateNotification(context)
        }

        notifyAudioTrackChanged()
    }

    /**
     * End of media matters only for podcasts; live streams are ignored.
     */
    fun onMediaEnded() {
        if (hasPodcast) {
            onPodcastCompleted()
        }
    }

    /**
     * ACTION_STOP_SERVICE asks the service to shut down, unlike stop, which sends ACTION_STOP.
     */
    fun release(context: Context) {
        AudioPlayerService.startAudioPlayerService(
            context = context,
            action = "ACTION_STOP_SERVICE"
        )
    }

    fun stop(context: Context) {
        AudioPlayerService.startAudioPlayerService(
            context = context,
            action = "ACTION_STOP"
        )
    }

    fun stopWithAppContext() {
        stop(AbsApplication.appInstance)
    }

    /**
     * Sends ACTION_PLAY without a URL extra and refreshes the context later used by
     * onPodcastCompleted.
     */
    fun resume(context: Context) {
        playContextWeakRef = WeakReference(context)

        AudioPlayerService.startAudioPlayerService(
            context = context,
            action = "ACTION_PLAY"
        )
    }

    fun pause(context: Context) {
        AudioPlayerService.startAudioPlayerService(
            context = context,
            action = "ACTION_PAUSE"
        )
    }

    /**
     * Does nothing when there is no playlist or the last item is current; otherwise the new track
     * is published before the service is told to play its URL.
     */
    fun next(context: Context) {
        val podcastAudioTrack = getNextPodcastAudioTrack()
        if (podcastAudioTrack != null) {
            currentPodcastAudioTrack = podcastAudioTrack
            notifyAudioTrackChanged()

            val extras = Bundle()
            extras.putString("podcastUrlExtra", currentPodcastUrl)

            AudioPlayerService.startAudioPlayerService(
                context = context,
                action = "ACTION_PLAY",
                extras = extras
            )
        }
    }

    /**
     * Mirrors next, stopping at the first item instead of the last.
     */
    fun previous(context: Context) {
        val podcastAudioTrack = getPreviousPodcastAudioTrack()
        if (podcastAudioTrack != null) {
            currentPodcastAudioTrack = podcastAudioTrack
            notifyAudioTrackChanged()

            val extras = Bundle()
            extras.putString("podcastUrlExtra", currentPodcastUrl)

            AudioPlayerService.startAudioPlayerService(
                context = context,
                action = "ACTION_PLAY",
                extras = extras
            )
        }
    }

    fun seekTo(context: Context, positionMs: Int) {
        val extras = Bundle()
        extras.putInt("seekToPositionExtra", positionMs)

        AudioPlayerService.startAudioPlayerService(
            context = context,
            action = "ACTION_SEEK_TO",
            extras = extras
        )
    }

    /**
     * Clamps to the duration. Example: at 55000 ms of a 60000 ms track the target 65000 is not
     * below 60000, so it seeks to 60000.
     */
    fun forward10Seconds(context: Context) {
        val newPositionMs = currentPosition + 10000

        if (newPositionMs < getCurrentDuration()) {
            seekTo(context, newPositionMs)
        } else {
            seekTo(context, getCurrentDuration().toInt())
        }
    }

    /**
     * Clamps to the start. Example: at 4000 ms the target is -6000, so it seeks to 0; a target of
     * exactly 0 also takes the else branch with the same result.
     */
    fun rewind10Seconds(context: Context) {
        val newPositionMs = currentPosition - 10000

        if (newPositionMs > 0) {
            seekTo(context, newPositionMs)
        } else {
            seekTo(context, 0)
        }
    }

    /**
     * False whenever no podcast is current, even if the given URL is null.
     */
    fun isSamePodcast(podcastUrl: String?): Boolean =
        currentPodcastAudioTrack != null && currentPodcastAudioTrack?.url == podcastUrl

    fun setDuration(duration: Int) {
        currentDuration = duration
    }

    /**
     * Reads the current music-stream volume from the system AudioManager.
     */
    fun getVolume(context: Context): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * Stored so later notifications can be attached to this media session.
     */
    fun updateMediaSessionToken(mediaSessionToken: MediaSessionCompat.Token) {
        this.currentMediaSessionToken = mediaSessionToken
    }

    /**
     * A stopped podcast removes the notification, while stopped live keeps one with isPlaying
     * false; preparing counts as playing so the controls show the playing state.
     */
    fun updateNotification(context: Context) {
        val imageUrl =
            if (hasPodcast) currentPodcastImageUrl
            else currentLiveImageUrl

        if (hasPodcast && currentAudioState.isStopped) {
            AudioNotificationManager.cancel(context)
        } else {
            AudioNotificationManager
                .updateNotification(
                    context = context,
                    isPlaying = currentAudioState.isPlaying || currentAudioState.isPreparing,
                    isPodcast = hasPodcast,
                    liveUrl = currentLiveAudioTrack?.url,
                    contentTitle = notificationContentTitle,
                    contentDescription = notificationContentDescription,
                    imageUrl = imageUrl,
                    mediaSessionToken = currentMediaSessionToken
                )
        }
    }

    /**
     * reset runs first, so its STOPPED state is published with no tracks set. Then the
     * notification and any mini player are removed.
     */
    fun notifyServiceDestroyed(context: Context) {
        reset()
        AudioNotificationManager.cancel(context)
        MiniPlayerHelper.cancelMiniPlayerIfAny()
    }

    /**
     * Example: with setDuration(0) and a track durationMs of 180000 it returns 180000; with
     * neither it returns 0.
     */
    fun getCurrentDuration(): Long = if (currentDuration != 0) currentDuration.toLong() else currentPodcastAudioTrack?.durationMs ?: 0L

    private fun onPositionUpdated(position: Int) {
        playPositionLiveData.postValue(PlayPositionImpl(position))
    }

    /**
     * Autoplay advances unless the last item just finished; otherwise the service is released.
     * Both paths need the stored context.
     */
    private fun onPodcastCompleted() {
        if (autoPlayNext && !isPlayingLastItemOnTheList) {
            playContextWeakRef.get()?.let { context ->
                next(context)
            }
        } else {
            playContextWeakRef.get()?.let { context ->
                release(context)
            }
        }
    }

    /**
     * Tracks are cleared before the state is set, so notifyAudioStateChange sees no podcast and
     * posts through the live branch.
     */
    private fun reset() {
        liveHasBeenStarted = false

        currentLiveAudioTrack = null

        currentPodcastAudioTrack = null
        currentPodcastEndpointUrl = null
        currentPodcastPlaylist = null

        currentAudioState = AudioStateImpl.STOPPED
    }

    /**
     * The kind not in use is forced to STOPPED, posted only if not already STOPPED, while the
     * active kind receives the current state. With a podcast playing, live observers see STOPPED
     * and podcast observers see PLAYING.
     */
    private fun notifyAudioStateChange() {
        if (hasPodcast) {
            if (liveStateLiveData.value?.state != AudioStateImpl.STOPPED) {
                liveStateLiveData.postValue(
                    LiveAudioStateImpl(
                        state = AudioStateImpl.STOPPED,
                        isRadioLive = currentLiveAudioTrack?.isRadioLive
                    )
                )
            }

            podcastStateLiveData.postValue(PodcastAudioStateImpl(currentAudioState))
        } else {
            if (podcastStateLiveData.value?.state != AudioStateImpl.STOPPED) {
                podcastStateLiveData.postValue(PodcastAudioStateImpl(AudioStateImpl.STOPPED))
            }

            liveStateLiveData.postValue(
                LiveAudioStateImpl(
                    state = currentAudioState,
                    isRadioLive = currentLiveAudioTrack?.isRadioLive
                )
            )
        }
    }

    /**
     * Posts only when the observed value differs: podcasts are compared by URL, live tracks by
     * equality. A null current track posts nothing, so observers keep the previous track.
     */
    private fun notifyAudioTrackChanged() {
        if (hasPodcast) {
            if (podcastTrackLiveData.value?.url != currentAudioUrl) {
                currentPodcastAudioTrack?.let {
                    podcastTrackLiveData.postValue(it)
                }
            }
        } else {
            if (liveTrackLiveData.value != currentLiveAudioTrack) {
                currentLiveAudioTrack?.let {
                    liveTrackLiveData.postValue(it)
                }
            }
        }
    }

    /**
     * Returns null at the end of the playlist or without one, which makes next a no-op.
     */
    private fun getNextPodcastAudioTrack(): PodcastAudioTrack? {
        return if (currentPodcastPlaylist == null || isPlayingLastItemOnTheList) null else currentPodcastPlaylist?.getNext()
    }

    /**
     * Returns null at the start of the playlist or without one, which makes previous a no-op.
     */
    private fun getPreviousPodcastAudioTrack(): PodcastAudioTrack? {
        return if (currentPodcastPlaylist == null || isPlayingFirstItemOnTheList) null else currentPodcastPlaylist?.getPrevious()
    }
}
