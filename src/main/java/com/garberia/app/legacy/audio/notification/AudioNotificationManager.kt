/*
 * Builds and posts one ongoing audio-player notification whose buttons send action strings to
 * AudioPlayerService through pending intents. A caller stores the two click intents with
 * prepareNotificationManager, then calls updateNotification on each playback change. That call
 * registers the channel, fills a builder, and adds podcast or live controls. It posts the result
 * at once, or only after the artwork bitmap finishes loading. The last posted Notification is
 * cached for getNotificationInstance, and loadingImageUrl tracks an artwork download in flight so
 * cancel can abort it.
 */
package com.garberia.app.legacy.audio.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.garberia.R
import com.garberia.app.legacy.audio.player.AudioPlayerService
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.utils.Loggable

object AudioNotificationManager : Loggable {
    private const val PLAYER_NOTIFICATION_CHANNEL_ID = "playerNotificationChannelID"
    /**
     * Every notify and cancel here uses this single id, so each update replaces the previous
     * notification instead of adding another.
     */
    const val AUDIO_NOTIFICATION_ID = 1

    private var podcastNotificationClickIntent: PendingIntent? = null
    private var liveNotificationClickIntent: PendingIntent? = null
    /**
     * Holds the last notification posted by setLargeIconAndNotify, or the bare one built by
     * getNotificationInstance; null until either has run.
     */
    private var notification: Notification? = null

    @JvmField
    var loadingImageUrl: String? = null

    /**
     * Either intent may be null, in which case notifications for that mode get a null content
     * intent.
     */
    fun prepareNotificationManager(podcastNotificationClickIntent: PendingIntent?, liveNotificationClickIntent: PendingIntent?) {
        this.podcastNotificationClickIntent = podcastNotificationClickIntent
        this.liveNotificationClickIntent = liveNotificationClickIntent
    }

    fun updateNotification(
        context: Context,
        isPlaying: Boolean,
        isPodcast: Boolean,
        liveUrl: String?,
        contentTitle: String,
        contentDescription: String?,
        imageUrl: String?,
        mediaSessionToken: MediaSessionCompat.Token?
    ) {
        // On API 26 and later a notification posted to an unregistered channel is not shown, so
        // the channel is ensured before every build.
        createNotificationChannel(context)
        val notificationManager = NotificationManagerCompat.from(context)
        val builder = NotificationCompat.Builder(context, PLAYER_NOTIFICATION_CHANNEL_ID)
        builder.setContentTitle(contentTitle)
        builder.setContentText(contentDescription)
        builder.setContentIntent(getNotificationClickIntent(isPodcast))
        // Swiping the notification away sends ACTION_STOP_SERVICE to the player service.
        builder.setDeleteIntent(getActionPendingIntent(context, "ACTION_STOP_SERVICE", null))
        builder.setSmallIcon(R.drawable.ic_stat_playing)
        // Repeated updates under the same id then change the content without sounding or vibrating
        // again.
        builder.setOnlyAlertOnce(true)
        builder.priority = NotificationCompat.PRIORITY_LOW
        setControlActions(context, isPlaying, isPodcast, liveUrl, builder, mediaSessionToken)
        // With an image URL, posting waits for the download callback, and on failure the
        // notification still posts without a large icon; without a URL it posts immediately.
        if (imageUrl != null) {
            // Width and height both read the same dimension, so the requested bitmap is square.
            val width = context.resources.getDimension(R.dimen.notification_image_size).toInt()
            val height = context.resources.getDimension(R.dimen.notification_image_size).toInt()
            BitmapDownloader.loadBitmap(context, imageUrl,
                object : BitmapDownloader.BitmapReadyListener {
                    override fun onLoadStarted(url: String) {
                        loadingImageUrl = url
                    }

                    override fun onBitmapReady(bitmap: Bitmap) {
                        loadingImageUrl = null
                        setLargeIconAndNotify(builder, notificationManager, bitmap)
                    }

                    override fun onLoadFailed() {
                        loadingImageUrl = null
                        setLargeIconAndNotify(builder, notificationManager, null)
                    }
                }, width, height)
        } else setLargeIconAndNotify(builder, notificationManager, null)
    }

    /**
     * Returns the cached notification if there is one; otherwise builds a minimal one with only
     * the small icon, caches it and returns it without posting it. A later setLargeIconAndNotify
     * overwrites this cache.
     */
    fun getNotificationInstance(context: Context): Notification {
        if (notification != null) {
            return notification!!
        } else {
            createNotificationChannel(context)
            val builder = NotificationCompat.Builder(context, PLAYER_NOTIFICATION_CHANNEL_ID)
            builder.setSmallIcon(R.drawable.ic_stat_playing)
            notification = builder.build()
            return notification!!
        }
    }

    /**
     * Aborts a pending artwork download before removing the notification by id. The cached
     * notification field is left unchanged, so getNotificationInstance still returns it
     * afterwards.
     */
    fun cancel(context: Context) {
        loadingImageUrl?.let {
            BitmapDownloader.cancelDownload(context, it)
            loadingImageUrl = null
        }
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(AUDIO_NOTIFICATION_ID)
    }

    /**
     * Does nothing when notificationManager is null. A null bitmap leaves the builder's large icon
     * unset, and the built notification is posted under the fixed id and then cached.
     */
    internal fun setLargeIconAndNotify(
        builder: NotificationCompat.Builder, notificationManager: NotificationManagerCompat?, bitmap: Bitmap?) {
        notificationManager?.let {
            bitmap?.let {
                builder.setLargeIcon(it)
            }
            val notification = builder.build()
            notificationManager.notify(AUDIO_NOTIFICATION_ID, notification)
            AudioNotificationManager.notification = notification
        }
    }

    /**
     * Runs only on API 26 and later: low importance, no vibration or lights, full content visible
     * on the lock screen, with a title taken from a string resource.
     */
    private fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationManager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE) as NotificationManager?
            mNotificationManager?.let {

                val notificationChannel = NotificationChannel(PLAYER_NOTIFICATION_CHANNEL_ID,
                        context.getString(R.string.notification_channel_title),
                        NotificationManager.IMPORTANCE_LOW)
                notificationChannel.enableVibration(false)
                notificationChannel.enableLights(false)
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                mNotificationManager.createNotificationChannel(notificationChannel)
            }
        }
    }

    /**
     * audioUrl receives the live URL from updateNotification. In podcast mode five actions are
     * added, and in live mode exactly one. The MediaStyle, and with it the compact view, is
     * applied only when a session token is given.
     */
    private fun setControlActions(context: Context, isPlaying: Boolean, isPodcast: Boolean, audioUrl: String?,
                                  builder: NotificationCompat.Builder, mediaSessionToken: MediaSessionCompat.Token?) {
        with (isPodcast) {
            if (isPodcast) {
                builder.addAction(
                        NotificationCompat.Action.Builder(R.drawable.ic_notification_previous, "previousButton",
                                getActionPendingIntent(context, "ACTION_PREVIOUS", null)).build())
                builder.addAction(
                        NotificationCompat.Action.Builder(R.drawable.rewind10sec, "rewindButton",
                                getActionPendingIntent(context, "ACTION_REWIND", null)).build())
                if (isPlaying) {
                    builder.addAction(
                            NotificationCompat.Action.Builder(R.drawable.ic_notification_pause,
                                    "playPause",
                                    getActionPendingIntent(context, "ACTION_PAUSE", null)).build())
                } else {
                    builder.addAction(
                            NotificationCompat.Action.Builder(R.drawable.ic_notification_play,
                                    "playPause",
                                    getActionPendingIntent(context, "ACTION_PLAY", null)).build())
                }
                builder.addAction(
                        NotificationCompat.Action.Builder(R.drawable.forward10sec, "forwardButton",
                                getActionPendingIntent(context, "ACTION_FORWARD", null)).build())
                builder.addAction(
                        NotificationCompat.Action.Builder(R.drawable.ic_notification_next, "nextButton",
                                getActionPendingIntent(context, "ACTION_NEXT", null)).build())
                // Actions are added in the order previous, rewind, play/pause, forward, next, so
                // compact indices 0, 2 and 4 show previous, play/pause and next.
                mediaSessionToken?.let {
                    builder.setStyle(
                            MediaStyle().setMediaSession(mediaSessionToken).setShowActionsInCompactView(0, 2, 4))
                }
            } else {
                // In live mode the single button stops playback while playing and otherwise plays,
                // so index 0 in the compact view is always that button.
                if (isPlaying) {
                    builder.addAction(
                            NotificationCompat.Action.Builder(R.drawable.ic_notification_stop,
                                    "playPause",
                                    getActionPendingIntent(context, "ACTION_STOP", null)).build())
                } else {
                    // Only this play action carries extras: audioUrl under "urlExtra", which may
                    // be null.
                    val extras = Bundle()
                    extras.putString("urlExtra", audioUrl)
                    builder.addAction(
                            NotificationCompat.Action.Builder(R.drawable.ic_notification_play,
                                    "playPause",
                                    getActionPendingIntent(context, "ACTION_PLAY", extras)).build())
                }
                mediaSessionToken?.let {
                    builder.setStyle(MediaStyle().setMediaSession(mediaSessionToken).setShowActionsInCompactView(0))
                }
            }
        }
    }

    /**
     * Every button and the delete intent come from AudioPlayerService, which builds them from the
     * given action string and extras.
     */
    private fun getActionPendingIntent(context: Context, intentAction: String, intentExtras: Bundle?): PendingIntent {
        return AudioPlayerService.getAudioPlayerServicePendingIntent(context, intentAction, intentExtras)
    }

    /**
     * Chooses the intent stored for the current mode, which is null if prepareNotificationManager
     * has not been called.
     */
    private fun getNotificationClickIntent(isPodcast: Boolean): PendingIntent? {
        return if (isPodcast) podcastNotificationClickIntent else liveNotificationClickIntent
    }
}
