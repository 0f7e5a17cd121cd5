/*
 * Wraps the Estat streaming measurement library so that playback code can report one stream at a
 * time. `prepare` initializes the library once. `createStreamingTagger` builds a tagger for a
 * single stream, and the remaining methods forward that stream's playback and lifecycle events to
 * the tagger. Each call checks the shared `isEnabled` and `isPrepared` flags. Until `prepare` has
 * succeeded, tagger creation returns null and every forwarding call does nothing. Exceptions
 * thrown by the library are logged and swallowed, so a measurement failure never reaches the
 * player.
 */
package com.garberia.app.legacy.analytics.evdevio

import android.content.Context
import android.util.Log

import com.garberia.app.legacy.utils.Loggable
import com.garberia.app.legacy.video.VideoPositionProvider
import com.garberia.domain.video.entity.StreamType

import fr.evdevio.mesure.library.android.Estat
import fr.evdevio.mesure.library.android.EstatStreamingTagger

object EvdevioHelper : Loggable {
    /**
     * Set only after `Estat.init` and `setLog` both return without throwing, and never reset.
     * After one successful `prepare`, later calls skip initialization.
     */
    private var isPrepared = false
    /**
     * Checked on every call, so `disable` stops forwarding at once. Re-enabling resumes forwarding
     * without another `prepare` if the library was already prepared.
     */
    var isEnabled = true

    override fun logTag(): String {
        return super.logTag()
    }

    fun enable() {
        isEnabled = true
    }

    fun disable() {
        isEnabled = false
    }

    /**
     * If `init` throws, `isPrepared` stays false, so the next call tries initialization again.
     */
    fun prepare(context: Context) {
        if (isEnabled && !isPrepared) {
            try {
                Estat.init(context)
                Estat.setLog(false)
                isPrepared = true
            } catch (e: Exception) {
                Log.e(logTag(), "Estat call failed !", e)
            }
        }
    }

    /**
     * Returns null when disabled, not yet prepared, or when any library call throws. `duration`
     * arrives in milliseconds and is truncated to whole seconds, for example 90500 becomes 90.
     * `VOD` maps to `REPLAY` and every other stream type maps to `LIVE`. The position lambda reads
     * `positionProvider` each time the library invokes it, rather than capturing a single value.
     */
    fun createStreamingTagger(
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
        streamType: StreamType,
        positionProvider: VideoPositionProvider,
        consentString: String?,
        isConsentGiven: Boolean
    ): EstatStreamingTagger? {
        if (isEnabled && isPrepared) {
            try {
                val config = EstatStreamingTagger.StreamingConfig()
                config.setLevel1(level1)
                // Levels 1 and 3 are always set. Levels 2, 4 and 5 are set only when non-null. The
                // consent string is passed even when it is null.
                if (level2 != null) {
                    config.setLevel2(level2)
                }
                config.setLevel3(level3)
                if (level4 != null) {
                    config.setLevel4(level4)
                }
                if (level5 != null) {
                    config.setLevel5(level5)
                }
                config.setConsentString(consentString)
                val estatStreamingTagger = Estat.getStreaming(serial,
                    title,
                    currentVolume,
                    url,
                    duration / 1000,
                    (if (streamType == StreamType.VOD) EstatStreamingTagger.StreamingType.REPLAY
                    else EstatStreamingTagger.StreamingType.LIVE),
                    { positionProvider.positionInSeconds },
                    config,
                    if (isConsentGiven) EstatStreamingTagger.ConsentType.OPTIN
                    else EstatStreamingTagger.ConsentType.OPTOUT)
                // Net measurement is applied only for a non-empty value and a non-null tagger.
                if (netMeasurement != null && netMeasurement.isNotEmpty() && estatStreamingTagger != null) {
                    estatStreamingTagger.setNetMeasurement(netMeasurement)
                }
                // When this lookup returns null, diffusion mode, content id and channel stay
                // unset. The safe calls skip all three when the tagger itself is null.
                val fourScreensMeasureInfo =
                    FourScreensMeasureInfo.getFourScreensMeasureInfo(streamType,
                        videoDiffusionMode,
                        videoBrandId)
                if (fourScreensMeasureInfo != null) {
                    estatStreamingTagger?.setMediaDiffMode(fourScreensMeasureInfo.mDiffusionMode)
                    estatStreamingTagger?.setMediaContentId(fourScreensMeasureInfo.mContentId)
                    estatStreamingTagger?.setMediaChannel(fourScreensMeasureInfo.mChannelId)
                }
                return estatStreamingTagger
            } catch (e: Exception) {
                Log.e(logTag(), "Estat call failed !", e)
            }
        }
        return null
    }

    /**
     * Ends the tagger through its own `stop()`, which is separate from `notifyStop`, which only
     * sends a `STOP` event. Like the other forwarding methods here, this does nothing for a null
     * tagger.
     */
    fun stop(tagger: EstatStreamingTagger?) {
        if (isEnabled && isPrepared && tagger != null) {
            try {
                tagger.stop()
            } catch (e: Exception) {
                Log.e(logTag(), "Estat call failed !", e)
            }
        }
    }

    fun notifyStop(tagger: EstatStreamingTagger?) {
        if (isEnabled && isPrepared && tagger != null) {
            try {
                tagger.notifyEvent(EstatStreamingTagger.StreamingEvent.STOP)
            } catch (e: Exception) {
                Log.e(logTag(), "Estat call failed !", e)
            }
        }
    }

    fun notifyPlay(tagger: EstatStreamingTagger?) {
        if (isEnabled && isPrepared && tagger != null) {
            try {
                tagger.notifyEvent(EstatStreamingTagger.StreamingEvent.PLAY)
            } catch (e: Exception) {
                Log.e(logTag(), "Estat call failed !", e)
            }
        }
    }

    fun notifyPause(tagger: EstatStreamingTagger?) {
        if (isEnabled && isPrepared && tagger != null) {
            try {
                tagger.notifyEvent(EstatStreamingTagger.StreamingEvent.PAUSE)
            } catch (e: Exception) {
                Log.e(logTag(), "Estat call failed !", e)
            }
        }
    }

    /**
     * Passes host activity resume and pause on to the tagger, guarded by the same flags as the
     * playback events.
     */
    fun onActivityResume(tagger: EstatStreamingTagger?) {
        if (isEnabled && isPrepared && tagger != null) {
            try {
                tagger.onActivityResume()
            } catch (e: Exception) {
                Log.e(logTag(), "Estat call failed !", e)
            }
        }
    }

    fun onActivityPause(tagger: EstatStreamingTagger?) {
        if (isEnabled && isPrepared && tagger != null) {
            try {
                tagger.onActivityPause()
            } catch (e: Exception) {
                Log.e(logTag(), "Estat call failed !", e)
            }
        }
    }

    /**
     * Truncates milliseconds to whole seconds before setting the media length, for example 59999
     * becomes 59.
     */
    fun updateMediaDuration(tagger: EstatStreamingTagger?, durationMs: Int) {
        if (isEnabled && isPrepared && tagger != null) {
            try {
                tagger.setMediaLength(durationMs / 1000)
            } catch (e: Exception) {
                Log.e(logTag(), "Estat call failed !", e)
            }
        }
    }
}
