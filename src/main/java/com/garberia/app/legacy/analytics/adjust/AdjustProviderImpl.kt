/*
 * Starts the Adjust SDK once and then turns app event types into Adjust events. prepare() builds
 * an AdjustConfig from string resources and a sandbox flag, starts the SDK, and attaches the
 * lifecycle and audio listeners that feed it; trackEvent() maps each EventType to a token resource
 * and sends it. The base-class isPrepared flag links the two: it is set only after the whole setup
 * succeeds, and events are dropped until then.
 */
package com.garberia.app.legacy.analytics.adjust

import android.content.Context
import android.util.Log
import androidx.annotation.MainThread
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.garberia.R
import com.garberia.app.legacy.application.AbsAdjustProvider
import com.garberia.app.legacy.application.AbsAdjustProvider.EventType
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.platform.impl.AdjustDelegate

class AdjustProviderImpl(application: AbsApplication) : AbsAdjustProvider(
    application
) {

    @MainThread
    override fun prepare(context: Context) {
        if (!isPrepared) {
            try {
                val appToken = context.getString(R.string.adjust_app_token)
                // The sandbox flag from the config provider picks both the Adjust environment and
                // the log level: verbose in sandbox, suppressed in production.
                val environment: String?
                val logLevel: LogLevel?

                if (application.configProvider.isAdjustSandboxEnabled(context)) {
                    environment = AdjustConfig.ENVIRONMENT_SANDBOX
                    logLevel = LogLevel.VERBOSE
                } else {
                    environment = AdjustConfig.ENVIRONMENT_PRODUCTION
                    logLevel = LogLevel.SUPRESS
                }

                val config = AdjustConfig(context, appToken, environment, true)

                val adjustSecretId = context.getString(R.string.adjust_secret_id)
                // The app secret is set only when the secret-id resource is non-empty; each of the
                // five values must parse as a Long, otherwise toLong throws and the catch below
                // leaves the provider unprepared.
                if (adjustSecretId.isNotEmpty()) {
                    config.setAppSecret(
                        adjustSecretId.toLong(),
                        context.getString(R.string.adjust_infos1).toLong(),
                        context.getString(R.string.adjust_infos2).toLong(),
                        context.getString(R.string.adjust_infos3).toLong(),
                        context.getString(R.string.adjust_infos4).toLong()
                    )
                }

                config.setPreinstallTrackingEnabled(true)

                config.setLogLevel(logLevel)

                AdjustDelegate.onPreCreate()
                Adjust.onCreate(config)

                // Registered once on the application so Adjust.onResume and onPause follow every
                // activity.
                if (adjustLifeCycleEventsListener == null) {
                    adjustLifeCycleEventsListener =
                        AdjustLifeCycleEventsListener().also { adjustListener ->
                            adjustListener?.let { nonNullListener ->
                                application.registerActivityLifecycleCallbacks(nonNullListener)
                            }
                        }

                }

                // Created once because its LiveData observers are never removed; a second instance
                // would send each audio event twice.
                if (adjustAudioEventListener == null) {
                    adjustAudioEventListener = AdjustAudioEventListener(this)
                }

                // Set last, so a failure in any earlier step keeps trackEvent silent and lets a
                // later prepare() retry the whole setup.
                isPrepared = true
            } catch (e: Exception) {
                Log.e(logTag(), "Adjust call failed !", e)
            }
        } else {
            Log.w(logTag(), "prepare() has been already called, ignoring...")
        }
    }

    override fun trackEvent(eventType: EventType) {
        // Events are silently dropped unless Adjust is enabled in the libs provider and prepare()
        // has succeeded.
        if (application.libsProvider.isAdjustEnabled && isPrepared) {
            val appContext = application.applicationContext
            // The when covers every EventType with no else branch, so each type has its own token
            // resource; for example AUDIO_LIVE sends the token read from adjust_token_audio_live.
            val adjustEventToken = when (eventType) {
                EventType.ARTICLE -> appContext.getString(R.string.adjust_token_article)
                EventType.VIDEO_PAGE -> appContext.getString(R.string.adjust_token_videopage)
                EventType.VIDEO_VOD -> appContext.getString(R.string.adjust_token_video_vod)
                EventType.VIDEO_LIVE -> appContext.getString(R.string.adjust_token_video_live)
                EventType.VIDEO_LIVE_VERTICAL -> appContext.getString(R.string.adjust_token_video_live_vertical)
                EventType.AUDIO_VOD -> appContext.getString(R.string.adjust_token_audio_vod)
                EventType.AUDIO_LIVE -> appContext.getString(R.string.adjust_token_audio_live)
                EventType.RADIO_AUDIO_LIVE -> appContext.getString(R.string.adjust_token_radio_audio_live)
                EventType.VERTICAL_LIVE_ON_BOARDING_DISCOVER -> appContext.getString(R.string.adjust_token_vertical_live_discover)
                EventType.VERTICAL_LIVE_ON_BOARDING_CLOSE -> appContext.getString(R.string.adjust_token_vertical_live_close)
            }
            try {
                Adjust.trackEvent(AdjustEvent(adjustEventToken))
            } catch (e: Exception) {
                Log.e(logTag(), "Adjust call failed !", e)
            }
        }
    }
}
