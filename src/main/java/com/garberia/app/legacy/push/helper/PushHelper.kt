/*
 * Wraps the Batch push SDK in one process-wide object whose state lives in its fields. prepare()
 * sets the API key, icon, color, notification channels and tracking once, guarded by isPrepared.
 * The lifecycle and opt-in wrappers forward to Batch and log any exception rather than throwing.
 * On Android 8 and later, Batch's channel interceptor calls getChannelIdFromPayload, which reads
 * notificationSound to pick the custom, muted or default channel. setDoNotDisturbMode combines an
 * in-app lock with isInAppPushEnabled and caches the result, so Batch is called only when that
 * result changes.
 */
package com.garberia.app.legacy.push.helper

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.batch.android.Batch
import com.batch.android.Config
import com.garberia.R
import com.garberia.app.legacy.analytics.batch.BatchHelper
import com.garberia.app.legacy.push.interceptor.BatchInterceptor
import com.garberia.app.legacy.utils.Loggable

import java.util.Date

object PushHelper : Loggable {

    /**
     * Payload key whose value is compared with PAYLOAD_SOUND_VALUE_NONE to route a push to the
     * muted channel.
     */
    private const val PAYLOAD_SOUND_CONFIGURATION_KEY = "a4snotifsound"
    private const val PAYLOAD_SOUND_VALUE_NONE = "none"

    const val MUTED_CHANNEL_ID = "MUTED_CHANNEL_ID"
    const val CUSTOM_CHANNEL_ID = "custom_channel"

    /**
     * prepare assigns this from customNotificationSound, null included. On Android 8 and later a
     * non-null value registers the custom channel and makes getChannelIdFromPayload return
     * CUSTOM_CHANNEL_ID for pushes that ask for sound.
     */
    var notificationSound: Uri? = null

    /**
     * Set only after every step of prepare succeeds. If a step throws, it stays false and a later
     * prepare call reruns all the steps.
     */
    private var isPrepared: Boolean = false
    private var isInAppPushEnabled = false
    /**
     * Last do-not-disturb value sent to Batch. It is null until the first successful
     * setDoNotDisturbMode call, so that first call always reaches Batch.
     */
    private var activityDoNotDisturbEnabled: Boolean? = null

    /**
     * Enable in app popup push
     */
    fun enableInAppPush() {
        // Read only by setDoNotDisturbMode, so the change takes effect on its next call.
        isInAppPushEnabled = true
    }

    /**
     * Disable in app popup push
     */
    fun disableInAppPush() {
        isInAppPushEnabled = false
    }

    /**
     * Opt out of Batch
     */
    fun optOut(context: Context, wipeData: Boolean = false) {
        // Batch exceptions are logged and not rethrown, so the caller gets no sign of failure.
        try {
            if (!Batch.isOptedOut(context)) {
                if (wipeData) {
                    Batch.optOutAndWipeData(context)
                } else {
                    Batch.optOut(context)
                }
            } else {
                Log.w(logTag(), "Batch already opted out !")
            }
        } catch (ex: Exception) {
            Log.e(logTag(), "Batch call failed !", ex)
        }
    }

    /**
     * Opt in from Batch
     */
    fun optIn(activity: Activity) {
        try {
            // Acts only while opted out. Batch.onStart follows so the current, already started
            // activity is passed to Batch without waiting for onActivityStarted.
            if (Batch.isOptedOut(activity)) {
                Batch.optIn(activity)
                Batch.onStart(activity)
            } else {
                Log.w(logTag(), "Batch is NOT opted out !")
            }
        } catch (ex: Exception) {
            Log.e(logTag(), "Batch call failed !", ex)
        }
    }

    /**
     * Update a custom key in Batch
     */
    fun updateKey(key: String, value: Any) {
        try {
            // Each supported type goes to its own setAttribute overload and is saved on its own.
            // Other types are only logged. For example, updateKey("age", 30) logs "Key type not
            // supported!" because 30 is an Int, while 30L is saved as a Long.
            when (value) {
                is Date -> Batch.User.editor().setAttribute(key, value).save()
                is Boolean -> Batch.User.editor().setAttribute(key, value).save()
                is Double -> Batch.User.editor().setAttribute(key, value).save()
                is Long -> Batch.User.editor().setAttribute(key, value).save()
                is String -> Batch.User.editor().setAttribute(key, value).save()
                else -> Log.e(logTag(), "Key type not supported!")
            }
        } catch (ex: Exception) {
            Log.e(logTag(), "Batch call failed !", ex)
        }
    }

    /**
     * Prepare everything so we are ready to receive push notification
     */
    fun prepare(
            context: Context,
            @StringRes apiKey: Int,
            @DrawableRes notificationIcon: Int,
            @ColorRes notificationIconColor: Int,
            customNotificationSound: Uri? = null
    ) {
        // Repeat calls after a successful prepare change nothing, including notificationSound.
        if (!isPrepared) {
            try {
                // Must come before prepareChannels, which reads notificationSound to decide
                // whether to register the custom channel.
                notificationSound = customNotificationSound

                // Set API key
                val config = Config(context.getString(apiKey))
                Batch.setConfig(config)

                // Set notification small icon
                Batch.Push.setSmallIconResourceId(notificationIcon)

                // Set notification icon color
                Batch.Push.setNotificationsColor(
                        ContextCompat.getColor(
                                context,
                                notificationIconColor
                        )
                )

                // Prepare notification channels
                prepareChannels(context)

                // Prepare tracking
                BatchHelper.trackSessionCount(context)
                BatchHelper.setAudioAutoTagging()
                BatchHelper.addCustomDispatcher()

                // Update status
                isPrepared = true
            } catch (ex: Exception) {
                Log.e(logTag(), "Batch call failed !", ex)
            }
        } else {
            Log.w(logTag(), "prepare() has been already called, ignoring...")
        }
    }

    /**
     * Allow to change notification style during runtime
     */
    fun updateNotificationStyle(
            context: Context,
            @ColorRes notificationIconColor: Int
    ) {
        // Until prepare has succeeded the color is left unchanged and only an error is logged.
        if (isPrepared) {
            Batch.Push.setNotificationsColor(
                    ContextCompat.getColor(
                            context,
                            notificationIconColor
                    )
            )
        } else {
            Log.e(logTag(), "Cannot call updateNotificationStyle, Batch not prepared")
        }
    }

    /**
     * Batch onNewIntent wrapper
     */
    fun onActivityNewIntent(activity: Activity, intent: Intent) {
        try {
            // This and the lifecycle wrappers below forward to Batch and swallow any exception
            // with a log.
            Batch.onNewIntent(activity, intent)
        } catch (ex: Exception) {
            Log.e(logTag(), "Error while calling Batch.onNewIntent : ", ex)
        }
    }

    /**
     * Batch onStart wrapper
     */
    fun onActivityStarted(activity: Activity) {
        try {
            Batch.onStart(activity)
        } catch (ex: Exception) {
            Log.e(logTag(), "Error while calling Batch.onStart : ", ex)
        }
    }

    /**
     * Batch onStop wrapper
     */
    fun onActivityStopped(activity: Activity) {
        try {
            Batch.onStop(activity)
        } catch (ex: Exception) {
            Log.e(logTag(), "Error while calling Batch.onStop : ", ex)
        }
    }

    /**
     * Batch onDestroy wrapper
     */
    fun onActivityDestroyed(activity: Activity) {
        try {
            Batch.onDestroy(activity)
        } catch (ex: Exception) {
            Log.e(logTag(), "Error while calling Batch.onDestroy : ", ex)
        }
    }

    /**
     * Lock in app popup
     */
    fun setDoNotDisturbMode(activity: Activity, isInAppPushLocked: Boolean) {
        // Example: enabled and not locked gives false, so popups can show. Locked, or in-app push
        // disabled, gives true.
        val doNotDisturb = isInAppPushLocked || !isInAppPushEnabled
        // Check for cached value
        if (doNotDisturb != activityDoNotDisturbEnabled) {
            try {
                // Update in-app popup
                Batch.Messaging.setDoNotDisturbEnabled(doNotDisturb)
                // Handle pending messages
                if (!doNotDisturb && Batch.Messaging.hasPendingMessage()) {
                    Batch.Messaging.popPendingMessage()?.let { batchMessage ->
                        Batch.Messaging.show(activity, batchMessage)
                    }
                }

                // Cache value
                activityDoNotDisturbEnabled = doNotDisturb
            } catch (ex: Exception) {
                Log.e(logTag(), "Cannot set batch do not disturb mode : ", ex)
            }
        }
    }

    /**
     * Define channel to be used based on sound parameters received in push payload
     */
    fun getChannelIdFromPayload(payload: Bundle): String? {
        // Check sound in aps payload
        val notificationApsPayloadValue = payload.getString("aps")
        // A plain substring test on the "aps" string. Example: an aps value of {"sound":"default"}
        // gives true. A payload with no "aps" string gives false.
        val soundFromNotificationPayload = notificationApsPayloadValue?.contains("sound") ?: false
        // The local copy of the mutable property allows the null check below to smart cast.
        val notificationSound = notificationSound

        // Check a4s configuration key for muted notifications
        return when {
            // A sound request takes priority over the muted key, even if both are present.
            soundFromNotificationPayload -> {
                // If our custom sound is defined, we are using its channel
                if (notificationSound != null) {
                    CUSTOM_CHANNEL_ID
                } else {
                    // Let system define the correct channel to be used
                    null
                }
            }
            // Example: no sound in aps and "a4snotifsound" equal to "none" gives MUTED_CHANNEL_ID.
            // A missing or different value gives null, which leaves the choice to Batch's default.
            payload.getString(PAYLOAD_SOUND_CONFIGURATION_KEY) == PAYLOAD_SOUND_VALUE_NONE -> MUTED_CHANNEL_ID
            else -> null
        }
    }

    /**
     * Register notification channels, or mute pushes on older devices
     */
    private fun prepareChannels(context: Context) {
        // Notification channels are only needed on Android 8 or later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Register muted channel
            registerMutedChannel(context)
            // Installs the interceptor so each incoming push gets its channel from its own
            // payload.
            registerNotificationChannelManager()

            // Register custom channel
            notificationSound?.let {
                registerCustomChannel(context, it)
            }
        } else {
            // Muting all pushs on older device
            Batch.Push.setSound(Uri.EMPTY)
            // Devices below Android 8 have no channels, so every push gets an empty sound and a
            // BatchInterceptor is installed.
            Batch.Push.setNotificationInterceptor(BatchInterceptor())
        }
    }

    /**
     * Create notification channel for muted notifications
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun registerMutedChannel(context: Context) {
        try {
            // Getting service notification
            context.getSystemService(NotificationManager::class.java)?.let { notificationManager ->
                // Creating notification channel
                val channelName = context.getString(R.string.notification_channel_silent)
                // Low importance together with the null sound below keeps this channel silent,
                // while badge, lights and vibration stay on.
                val importance = NotificationManager.IMPORTANCE_LOW
                val notificationChannel =
                        NotificationChannel(MUTED_CHANNEL_ID, channelName, importance).apply {
                            setShowBadge(true)
                            enableLights(true)
                            enableVibration(true)
                        }
                // Disable notification sound
                notificationChannel.setSound(null, null)

                // Creating channel on service notification
                notificationManager.createNotificationChannel(notificationChannel)
            }
        } catch (ex: Exception) {
            Log.e(logTag(), "Failed to create muted notification channel !", ex)
        }
    }

    /**
     * Create notification channel for custom sound if any defined
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun registerCustomChannel(context: Context, customSoundUri: Uri) {
        try {
            // Getting service notification
            context.getSystemService(NotificationManager::class.java)?.let { notificationManager ->
                // Creating notification channel
                val channelName = context.getString(R.string.notification_channel_custom)
                // Default importance lets the channel play the custom sound set below.
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val notificationChannel =
                        NotificationChannel(CUSTOM_CHANNEL_ID, channelName, importance).apply {
                            setShowBadge(true)
                            enableLights(true)
                            enableVibration(true)
                        }

                // Set custom sound
                notificationChannel.setSound(customSoundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)

                // Creating channel on service notification
                notificationManager.createNotificationChannel(notificationChannel)
            }
        } catch (ex: Exception) {
            Log.e(logTag(), "Failed to create custom notification channel !", ex)
        }
    }

    /**
     * Routes Batch's channel choice through getChannelIdFromPayload and falls back to the default
     * channel ID Batch offers when that returns null.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun registerNotificationChannelManager() {
        try {
            val notificationChannelManager = Batch.Push.getChannelsManager()
            // The lambda reads notificationSound on every push, so it uses the value prepare
            // stored.
            notificationChannelManager.setChannelIdInterceptor { payload, defaultChannelID ->
                getChannelIdFromPayload(payload.pushBundle) ?: defaultChannelID
            }
        } catch (ex: Exception) {
            Log.e(logTag(), "Batch call failed !", ex)
        }
    }
}
