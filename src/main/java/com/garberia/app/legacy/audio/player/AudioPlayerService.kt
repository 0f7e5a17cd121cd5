/*
 * Runs audio playback as a foreground service: intents carrying an action reach onStartCommand,
 * processActions forwards them to AudioPlayer or AudioHelper, and AudioPlayer reports back through
 * the AudioPlayerListener callbacks. Each callback copies the player's state, duration, position
 * or buffer into AudioHelper and refreshes the notification, so AudioHelper is the shared store
 * other code reads. The service enters the foreground on creation, on each start command, and on
 * prepare or play. Depending on AudioHelper.allowUserToCancelNotifications, it detaches on pause,
 * stop or media end. Stop time and playback errors are tracked across calls to decide the pre-roll
 * query value on the next live radio play.
 */
package com.garberia.app.legacy.audio.player

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log

import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.ExoPlaybackException
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.audio.notification.AudioNotificationManager
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.remoteconf.RemoteConfigGateway

import java.time.Instant
import java.util.Calendar

class AudioPlayerService : Service(), AudioPlayer.AudioPlayerListener, Loggable {

    companion object {
        const val EXTRA_URL = "urlExtra"
        const val EXTRA_SEEK_TO_POSITION = "seekToPositionExtra"
        const val EXTRA_PODCAST_URL = "podcastUrlExtra"
        const val ACTION_PLAY = "ACTION_PLAY"
        const val ACTION_STOP = "ACTION_STOP"
        const val ACTION_PAUSE = "ACTION_PAUSE"
        const val ACTION_NEXT = "ACTION_NEXT"
        const val ACTION_PREVIOUS = "ACTION_PREVIOUS"
        const val ACTION_REWIND = "ACTION_REWIND"
        const val ACTION_FORWARD = "ACTION_FORWARD"
        const val ACTION_STOP_SERVICE = "ACTION_STOP_SERVICE"
        const val ACTION_SEEK_TO = "ACTION_SEEK_TO"
        const val ACTION_PROGRAM_UPDATE = "ACTION_PROGRAM_UPDATE"

        /**
         * Uses startForegroundService, so on Android O and later the service must call
         * startForeground soon after starting. onCreate and onStartCommand both do that. A null
         * action gives an intent that onStartCommand runs without dispatching anything.
         */
        @JvmOverloads
        fun startAudioPlayerService(context: Context, action: String?, extras: Bundle? = null) {
            val intent = Intent(context, AudioPlayerService::class.java).apply {
                if (action != null) this.action = action
                if (extras != null) putExtras(extras)
            }
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * Every PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT. Intents with different
         * actions stay distinct, but reusing an action replaces the extras of the earlier
         * PendingIntent.
         */
        fun getAudioPlayerServicePendingIntent(context: Context, action: String, extras: Bundle?): PendingIntent {
            val intent = Intent(context, AudioPlayerService::class.java).apply {
                this.action = action
                if (extras != null) putExtras(extras)
            }

            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Will start a foreground service
                PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            } else {
                // Will start a regular service
                PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }

        /**
         * Only the parameter name is appended from here when the pre-roll timing check applies.
         * The value "true" is used in the default case.
         */
        private val RADIO_PRE_ROLL_PLAYER_PARAM = Pair("aw_0_1st.AskAds", "true")

    }

    /**
     * Resolved lazily, on the first ACTION_PLAY that carries EXTRA_URL.
     */
    private val remoteConfigGateway: RemoteConfigGateway by lazy{WebDataModule.provideRemoteConfigGateway()}

    private lateinit var audioPlayer: AudioPlayer

    /**
     * Holds the last percent seen so that repeated buffering callbacks with the same value skip
     * recomputation.
     */
    private var lastBufferPercent: Int? = null

    /**
     * Set by onStop and cleared by onPlay. A non-null value means playback stopped and has not
     * resumed since.
     */
    private var onStopAudioTimeInstant: Instant? = null

    /**
     * Set by the ExoPlaybackException callback and cleared by onPlay. Together with
     * onStopAudioTimeInstant, it feeds handlePreRollParameter.
     */
    private var errorWasCaught: Boolean = false

    /**
     * Each getter reads AudioHelper at call time, so AudioPlayer always sees the current track
     * metadata rather than a snapshot.
     */
    private val audioSourceProvider = object : AudioSourceProvider {
        override fun getCoverUrl(): String? = AudioHelper.currentTrackImageUrl
        override fun getContentTitle(): String = AudioHelper.notificationContentTitle
        override fun getContentDescription(): String? = AudioHelper.notificationContentDescription
        override fun getPodcastSourceUrl(): String? = AudioHelper.currentPodcastUrl
    }

    /**
     * startForeground comes before anything else so that a service launched via
     * startForegroundService shows its notification right away. AudioPlayer is created last and
     * registers this service as its listener.
     */
    override fun onCreate() {
        startForeground()
        super.onCreate()
        updateDarkModeValue()
        audioPlayer = AudioPlayer(applicationContext, this, audioSourceProvider)

    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        when {
            // This exits before startForeground and before any action runs, so a start while
            // AudioHelper is unprepared does nothing except stop the service.
            !AudioHelper.isPrepared ->  {
                Log.e(logTag(), "Service started but AudioHelper is not prepared ! Stopping...")
                stopSelf()
                return START_NOT_STICKY
            }
        }

        // We have to start notification as soon as possible, otherwise we may crash.
        startForeground()

        super.onStartCommand(intent, flags, startId)
        // check the intent for the action to perform
        intent.action?.let { action ->
            processActions(action, intent.extras)
        }

        // START_NOT_STICKY means the system will not recreate the service after killing it unless
        // new intents are pending.
        return START_NOT_STICKY
    }

    /**
     * EXTRA_PODCAST_URL takes priority over EXTRA_URL. When neither is present, play() is called
     * with no URL.
     */
    private fun playAudio(extras: Bundle?) {
        if (extras != null && extras.containsKey(EXTRA_PODCAST_URL)) {
            audioPlayer.play(extras.getString(EXTRA_PODCAST_URL), true)
        } else if (extras != null && extras.containsKey(EXTRA_URL)) {
            val radioUrl: String? = extras.getString(EXTRA_URL)
            val urlWithPreRollParameter = StringBuilder()
            urlWithPreRollParameter.append(radioUrl)
            // The timed decision applies only when the remote flag is on and a stop has been
            // recorded since the last play. In every other case, the query value is "true".
            if (remoteConfigGateway.isRadioPrerollFeatureEnabled && onStopAudioTimeInstant != null) {
                val isBelowTimeDifferenceParam = handlePreRollParameter()
                urlWithPreRollParameter.append("?${RADIO_PRE_ROLL_PLAYER_PARAM.first}=$isBelowTimeDifferenceParam")
                Log.i("getLiveUrl for pre-roll scenario :", urlWithPreRollParameter.toString())
            } else {
                urlWithPreRollParameter.append("?${RADIO_PRE_ROLL_PLAYER_PARAM.first}=${RADIO_PRE_ROLL_PLAYER_PARAM.second}")
                Log.i("getLiveUrl default scenario :", urlWithPreRollParameter.toString())
            }
            audioPlayer.play(urlWithPreRollParameter.toString(), false)
        } else {
            audioPlayer.play()
        }
    }

    /**
     * Example: radioPrerollTimeInSeconds = 60, a playback error, then a stop at time T, and a
     * replay at T+30s. The threshold is T-30s, the stop is not before it, and an error was caught,
     * so the method returns "false". If the replay happens at T+90s, the stop falls before the
     * threshold, so it returns "true".
     */
    private fun handlePreRollParameter(): String {
        val preRollSeconds: Long = remoteConfigGateway.radioPrerollTimeInSeconds
        val currentTimeMinusThresholdInstant: Instant = Calendar.getInstance().time.toInstant().minusSeconds(preRollSeconds)
        // Ads are only skipped after a recent stop that followed a playback error
        val shouldAskAds = onStopAudioTimeInstant == null ||
                onStopAudioTimeInstant!!.isBefore(currentTimeMinusThresholdInstant) || !errorWasCaught
        return shouldAskAds.toString()
    }

    /**
     * Unknown actions are only logged. Actions handled by AudioHelper pass the application context
     * and do not touch audioPlayer directly.
     */
    private fun processActions(action: String, extras: Bundle?) {
        when (action) {
            ACTION_PLAY -> {
                playAudio(extras)
            }
            ACTION_STOP -> {
                audioPlayer.stop()
            }
            ACTION_PAUSE -> {
                audioPlayer.pause()
            }
            ACTION_PROGRAM_UPDATE -> {
                audioPlayer.notifyProgramUpdated()
            }
            ACTION_NEXT -> {
                AudioHelper.next(applicationContext)
            }
            ACTION_PREVIOUS -> {
                AudioHelper.previous(applicationContext)
            }
            ACTION_REWIND -> {
                AudioHelper.rewind10Seconds(applicationContext)
            }
            ACTION_FORWARD -> {
                AudioHelper.forward10Seconds(applicationContext)
            }
            ACTION_SEEK_TO -> {
                extras?.let {
                    // If the bundle is absent, nothing happens. If the key is absent, the player
                    // seeks to 0.
                    val seekTo: Int = it.getInt(EXTRA_SEEK_TO_POSITION, 0)
                    audioPlayer.seekTo(seekTo)
                }
            }
            ACTION_STOP_SERVICE -> {
                stopSelf()
            }
            else -> {
                Log.e(logTag(), "Unrecognized action : $action")
            }
        }
    }

    /**
     * The finally block makes super.onDestroy run even if cleaning the player or notifying
     * AudioHelper throws.
     */
    override fun onDestroy() {
        try {
            audioPlayer.clean()
            AudioHelper.notifyServiceDestroyed(applicationContext)
        } finally {
            super.onDestroy()
        }
    }

    /**
     * The service stops whenever the app's task is removed, whatever the current playback state.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateDarkModeValue()
    }

    private fun updateDarkModeValue(){
        AudioHelper.updateDarkModeLambda?.invoke()
    }

    override fun onMediaSessionCreated(mediaSessionToken: MediaSessionCompat.Token) {
        AudioHelper.updateMediaSessionToken(mediaSessionToken)
    }

    override fun onPlay() {
        startForeground()

        AudioHelper.setDuration(audioPlayer.duration)
        AudioHelper.currentAudioState = audioPlayer.audioState
        AudioHelper.updateNotification(applicationContext)

        onStopAudioTimeInstant = null
        errorWasCaught = false
    }

    override fun onToggle() {

    }

    /**
     * STOP_FOREGROUND_DETACH keeps the notification shown but lets the user dismiss it. It only
     * happens when AudioHelper allows cancelling notifications.
     */
    override fun onPause() {
        if (AudioHelper.allowUserToCancelNotifications)
            stopForeground()

        AudioHelper.currentAudioState = audioPlayer.audioState
        AudioHelper.updateNotification(applicationContext)
    }

    /**
     * This method records the timestamp that handlePreRollParameter later compares against.
     */
    override fun onStop() {
        // Only the first stop time is kept until the next play
        if (onStopAudioTimeInstant == null) {
            onStopAudioTimeInstant = Calendar.getInstance().time.toInstant()
        }
        if (AudioHelper.allowUserToCancelNotifications)
            stopForeground()

        AudioHelper.currentAudioState = audioPlayer.audioState
        AudioHelper.updateNotification(applicationContext)
    }

    override fun onMediaEnded() {
        if (AudioHelper.allowUserToCancelNotifications)
            stopForeground()

        AudioHelper.currentAudioState = audioPlayer.audioState
        AudioHelper.updateNotification(applicationContext)

        AudioHelper.onMediaEnded()
    }

    override fun onPrepared() {
        startForeground()

        AudioHelper.currentAudioState = audioPlayer.audioState
        AudioHelper.updateNotification(applicationContext)
    }

    /**
     * Only this overload sets errorWasCaught. The (what, extra) overload below only leaves the
     * foreground.
     */
    override fun onError(error: ExoPlaybackException) {
        errorWasCaught = true
        Log.v(logTag(), "errorWasCaught: $errorWasCaught , error content: $error")
    }

    /**
     * stopForeground(false) leaves the foreground state but keeps the notification.
     */
    override fun onError(what: Int, extra: Int) {
        stopForeground(false)
    }

    override fun onPositionUpdate(position: Int) {
        AudioHelper.currentPosition = position
    }

    override fun onBufferingUpdate(percent: Int) {
        if (lastBufferPercent != percent) {
            // The percent is turned into a position in the duration's units. Example: duration
            // 200000 at 25 percent gives 50000.
            AudioHelper.currentBufferPercentage = (audioPlayer.duration * percent / 100)
            lastBufferPercent = percent
        }
    }

    override fun onClickOnNext() {
        AudioHelper.next(applicationContext)
    }

    override fun onClickOnPrevious() {
        AudioHelper.previous(applicationContext)
    }

    /**
     * ID 1 is reused on every call, so repeated calls update the same notification instead of
     * posting new ones.
     */
    private fun startForeground() {
        startForeground(1, AudioNotificationManager.getNotificationInstance(this@AudioPlayerService))
    }

    private fun stopForeground() {
        ServiceCompat.stopForeground(this@AudioPlayerService, ServiceCompat.STOP_FOREGROUND_DETACH)
    }

    /**
     * AudioPlayer reads track metadata and the podcast source through this interface. The service
     * supplies an implementation backed by AudioHelper.
     */
    interface AudioSourceProvider {
        fun getPodcastSourceUrl(): String?
        fun getContentTitle(): String
        fun getContentDescription(): String?
        fun getCoverUrl(): String?
    }
}
