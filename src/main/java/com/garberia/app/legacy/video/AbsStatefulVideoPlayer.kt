/*
 * Drives a video view that plays an optional ad and then content through one State value. Public
 * commands (prepare, play, pause, stop, destroy) and protected events raised by subclasses each
 * check the current state, update it, and then call the matching abstract *Impl hook. A command
 * first sets a *_REQUESTED state. When the subclass later reports the real playback event, a
 * pending pause or stop is replayed against the new state. Audio focus is requested before each
 * play or resume, and focus-loss callbacks feed back into pause and duckVolume.
 */
package com.garberia.app.legacy.video

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleOwner
import com.garberia.app.legacy.audio.AudioFocusHelper
import com.garberia.domain.video.entity.StreamType
import com.garberia.domain.video.entity.VideoOrientation
import java.lang.ref.WeakReference

/**
 * Play does nothing until the subclass calls onPreparedEvent, because IDLE falls into play's empty
 * branch and prepare itself leaves the state unchanged.
 */
abstract class AbsStatefulVideoPlayer : RelativeLayout, VideoVolumeProvider {

    companion object {
        private const val UNEXPECTED_STATE_IGNORING_LOG = "Event received in an unexpected state : ignoring..."

        private const val UNEXPECTED_STATE_HANDLING_LOG = "Event received in an unexpected state : but handling anyway..."

        /**
         * Error type codes passed to onAdError and handed on to handleAdErrorImpl.
         * AUDIO_FOCUS_FAILED_ERROR is the one this class raises itself, when a focus request is
         * refused.
         */
        const val AD_SESSION_ERROR: Int = 0x01

        const val AD_PLAYBACK_ERROR: Int = 0x02

        const val AD_TIMEOUT_ERROR: Int = 0x03

        const val AD_INTERNAL_ERROR: Int = 0x04

        const val AD_INVALID_URI_ERROR: Int = 0x05

        const val AUDIO_FOCUS_FAILED_ERROR: Int = 0x06

        const val CONNECTION_ERROR: Int = 0x05

    }

    val logTag: String = AbsStatefulVideoPlayer::class.java.simpleName

    /**
     * Held weakly so the view does not keep the lifecycle owner alive. lifecycleOwner returns null
     * before prepare runs and after the owner is collected.
     */
    private var _lifecycleOwnerWeakRef: WeakReference<LifecycleOwner?> = WeakReference(null)

    protected val lifecycleOwner: LifecycleOwner?
        get() = _lifecycleOwnerWeakRef.get()

    /**
     * Written only through the private setter, which passes every assignment to onStateUpdate.
     * This includes assigning the same value again, as in the repeated AD_ERROR case.
     */
    var state: State = State.IDLE
        private set(state) {
            field = state

            onStateUpdate(state)
        }

    var videoOrientation: VideoOrientation? = null

    var streamType: StreamType? = null

    /**
     * Set by duckVolume. It is true while the volume sits at the ducked level, so the focus
     * callbacks know to restore it.
     */
    internal var isDuckingVolume: Boolean = false

    /**
     * Read when audioFocusHelper is first built and on each focus call. If it is false at that
     * first access, the helper stays null, and a later true makes requestAudioFocus return false.
     */
    internal var enableAudioFocusManagement: Boolean = true

    /**
     * Built lazily on the first requestAudioFocus or abandonAudioFocus call. Its listener maps
     * focus loss to pause or ducking, and focus gain to restoring full volume.
     */
    private val audioFocusHelper: AudioFocusHelper? by lazy {

        if (enableAudioFocusManagement) {
            AudioFocusHelper(object : AudioFocusHelper.AudioFocusHelperListener {
                // Restores full volume before pausing, so the player is not left at the ducked
                // level when it is resumed later.
                override fun onPermanentFocusLost() {
                    if (isDuckingVolume) {
                        duckVolume(false)
                    }
                    pause()
                }

                // Transient loss without permission to duck is handled exactly like permanent
                // loss.
                override fun onTransientFocusLost(canDuck: Boolean) {
                    if (canDuck) {
                        //We're allowed to reduce the volume
                        //Do this only if the volume is above the ducked level
                        if (volume > .1f) {
                            duckVolume(true)
                        }
                    } else {
                        if (isDuckingVolume) {
                            duckVolume(false)
                        }
                        pause()
                    }
                }

                override fun onFocusGain() {
                    if (isDuckingVolume) {
                        duckVolume(false)
                    }
                }
            })
        } else {
            null
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Assigns through the private setter, so onStateUpdate fires for each transition made here.
     */
    private fun updateState(state: State) {
        this.state = state
    }

    fun prepare(context: Context,
                lifecycleOwner: LifecycleOwner,
                externalId: String,
                streamType: StreamType,
                videoOrientation: VideoOrientation,
                clientId: String?,
                livePlayerPolicyKey: String?,
                vodPlayerPolicyKey: String?,
                enableAds: Boolean,
                brightcoveAnalyticsPrefix: String,
                adBundle: Bundle) {
        // The lifecycle owner and the ad flag are stored before prepareImpl, so the subclass can
        // read lifecycleOwner and areAdsEnabled while preparing.
        try {

            this._lifecycleOwnerWeakRef = WeakReference(lifecycleOwner)

            this.enableAds(enableAds)

            this.prepareImpl(context,
                    lifecycleOwner,
                    externalId,
                    streamType,
                    videoOrientation, clientId,
                    livePlayerPolicyKey, vodPlayerPolicyKey, brightcoveAnalyticsPrefix, adBundle)
        } catch (e: Exception) {

        }
    }

    fun play(withAd: Boolean) {

        // Each branch sets a *_PLAY_REQUESTED state before asking for focus. A refusal then
        // reaches onAdError or onContentError from that state and ends in AD_ERROR or
        // CONTENT_ERROR. Unlisted states such as IDLE, the PLAYING states and the pause requests
        // are ignored.
        when (state) {
            // From a prepared, finished, stopped, errored or stop-pending state, playback starts
            // over. It plays an ad when withAd is true and areAdsEnabled returns true, and the
            // content otherwise.
            State.PREPARED,
            State.AD_STOPPED,
            State.AD_COMPLETED,
            State.AD_SKIPPED,
            State.AD_ERROR,

            State.CONTENT_STOP_REQUESTED,
            State.AD_STOP_REQUESTED,

            State.CONTENT_STOPPED,
            State.CONTENT_COMPLETED,
            State.CONTENT_ERROR -> {

                if (withAd && areAdsEnabled())  {
                    updateState(State.AD_PLAY_REQUESTED)

                    if (requestAudioFocus()) {
                        playAdImpl()
                    } else {
                        onAdError(adErrorType = AUDIO_FOCUS_FAILED_ERROR)
                    }
                } else {

                    updateState(State.CONTENT_PLAY_REQUESTED)

                    if (requestAudioFocus()) {
                        playContentImpl()
                    } else {
                        onContentError()
                    }
                }
            }

            // Paused content resumes rather than restarting, and withAd is not consulted.
            State.CONTENT_PAUSED -> {

                updateState(State.CONTENT_PLAY_REQUESTED)

                if (requestAudioFocus()) {
                    resumeContentImpl()
                } else {
                    onContentError()
                }
            }

            State.AD_PAUSED -> {

                updateState(State.AD_PLAY_REQUESTED)

                if (requestAudioFocus()) {
                    resumeAdImpl()
                } else {
                    onAdError(adErrorType = AUDIO_FOCUS_FAILED_ERROR)
                }
            }

            // When withAd is true this branch does nothing, so a repeated play(true) does not
            // restart the ad.
            State.AD_PLAY_REQUESTED -> {
                //Ad play already requested, requesting content now

                if (!withAd) {
                    updateState(State.CONTENT_PLAY_REQUESTED)

                    if (requestAudioFocus()) {
                        playContentImpl()
                    } else {
                        onContentError()
                    }
                }
            }

            else -> {

            }
        }
    }

    fun pause() {

        // A pause before content has started only records CONTENT_PAUSE_REQUESTED, and
        // onContentPlayingEvent replays it once the content runs. Ads call pauseAdImpl at once,
        // even while only requested. The PAUSED states are set later by the paused events.
        when (state) {
            State.CONTENT_PLAY_REQUESTED -> {
                updateState(State.CONTENT_PAUSE_REQUESTED)
            }

            State.CONTENT_PLAYING -> {
                updateState(State.CONTENT_PAUSE_REQUESTED)
                pauseContentImpl()
            }

            State.AD_PLAY_REQUESTED,
            State.AD_PLAYING,
            State.AD_CLICKED -> {
                updateState(State.AD_PAUSE_REQUESTED)
                pauseAdImpl()
            }

            else -> {

            }
        }
    }

    fun stop() {

        // While content play is only requested, the stop is left pending for onContentPlayingEvent
        // to replay. Every other handled state calls the engine at once. Idle, prepared, stopped
        // and stop-requested states are ignored.
        when (state) {
            State.CONTENT_PLAY_REQUESTED -> {
                //Ad isn't displayed. Stopping required.
                updateState(State.CONTENT_STOP_REQUESTED)
            }

            // Finished ad states are included, so stopAdImpl runs from them too. The resulting
            // AD_STOP_REQUESTED is a state from which play can start again.
            State.AD_PLAY_REQUESTED,
            State.AD_PAUSED,
            State.AD_PLAYING,
            State.AD_COMPLETED,
            State.AD_SKIPPED,
            State.AD_ERROR,
            State.AD_CLICKED,
            State.AD_PAUSE_REQUESTED -> {
                updateState(State.AD_STOP_REQUESTED)
                stopAdImpl()
            }

            State.CONTENT_PAUSED,
            State.CONTENT_PLAYING,
            State.CONTENT_COMPLETED,
            State.CONTENT_ERROR,
            State.CONTENT_PAUSE_REQUESTED -> {
                updateState(State.CONTENT_STOP_REQUESTED)
                stopContentImpl()
            }

            else -> {

            }
        }
    }

    fun destroy() {

        // Guarded on IDLE, so a second destroy, or one made after prepare but before
        // onPreparedEvent, does nothing. Setting IDLE first sends later play, pause and stop calls
        // into their ignored branches.
        if (state != State.IDLE) {

            updateState(State.IDLE)

            abandonAudioFocus()

            destroyImpl()
        }
    }

    /**
     * Accepted in any state: it resets to PREPARED whatever was playing.
     */
    protected fun onPreparedEvent() {
        updateState(State.PREPARED)
        handlePreparedImpl()
    }

    protected fun onAdPlayingEvent(isResuming: Boolean) {

        when (state) {

            State.AD_PLAY_REQUESTED -> {
                updateState(State.AD_PLAYING)
                handleAdPlayingImpl(isResuming)
            }

            // Example: stop() during AD_PLAY_REQUESTED sets AD_STOP_REQUESTED. If the engine still
            // reports the ad playing, switching to AD_PLAYING lets stop() take its ad branch and
            // call stopAdImpl again.
            State.AD_STOP_REQUESTED -> {
                updateState(State.AD_PLAYING)
                //We need to stop the playback immediately
                stop()
            }

            else -> {
            }
        }
    }

    protected fun onContentPlayingEvent() {

        when (state) {

            State.CONTENT_PLAY_REQUESTED -> {
                updateState(State.CONTENT_PLAYING)
                handleContentPlayingImpl()
            }

            // A pause was asked for before playback started: CONTENT_PLAYING makes pause() call
            // pauseContentImpl now that the content is running.
            State.CONTENT_PAUSE_REQUESTED -> {
                updateState(State.CONTENT_PLAYING)
                pause()
            }

            // Example: stop() during CONTENT_PLAY_REQUESTED only recorded CONTENT_STOP_REQUESTED.
            // Setting CONTENT_PLAYING here makes stop() call stopContentImpl now.
            State.CONTENT_STOP_REQUESTED -> {
                updateState(State.CONTENT_PLAYING)
                //We need to stop the playback immediately
                stop()
            }

            else -> {
            }
        }
    }

    /**
     * Accepted in any state. It releases focus, so play must request focus again when resuming
     * from CONTENT_PAUSED.
     */
    protected fun onContentPausedEvent() {
        updateState(State.CONTENT_PAUSED)

        abandonAudioFocus()

        handleContentPausedImpl()
    }

    protected fun onAdPausedEvent() {
        updateState(State.AD_PAUSED)

        abandonAudioFocus()

        handleAdPausedImpl()
    }

    /**
     * Stop reports are dropped while a play is pending, before playback and after an error. A late
     * report therefore cannot replace CONTENT_ERROR or a fresh play request.
     */
    protected fun onContentStoppedEvent() {

        when (state) {

            State.PREPARED,
            State.CONTENT_ERROR,
            State.AD_PLAY_REQUESTED,
            State.CONTENT_PLAY_REQUESTED -> {

            }

            else -> {
                updateState(State.CONTENT_STOPPED)

                abandonAudioFocus()

                handleContentStoppedImpl()
            }
        }
    }

    /**
     * Unlike a content stop, an ad stop does not release audio focus here. AD_ERROR and AD_SKIPPED
     * are kept as they are, so the error or skip remains the current state.
     */
    protected fun onAdStoppedEvent() {

        when (state) {

            State.PREPARED,
            State.AD_ERROR,
            State.AD_SKIPPED,
            State.AD_PLAY_REQUESTED,
            State.CONTENT_PLAY_REQUESTED -> {

            }

            else -> {
                updateState(State.AD_STOPPED)
                handleAdStoppedImpl()
            }
        }
    }

    protected fun onContentCompletedEvent() {
        updateState(State.CONTENT_COMPLETED)

        abandonAudioFocus()

        handleContentCompletedImpl()
    }

    /**
     * Focus is not released here, unlike content completion.
     */
    protected fun onAdCompletedEvent() {
        updateState(State.AD_COMPLETED)
        handleAdCompletedImpl()
    }

    protected fun onAdClickedEvent() {
        updateState(State.AD_CLICKED)
        handleAdClickedImpl()
    }

    /**
     * AD_SKIPPED is set before stopAdImpl, so if stopping leads to onAdStoppedEvent, that event
     * finds AD_SKIPPED and is ignored.
     */
    protected fun onAdSkippedEvent() {
        updateState(State.AD_SKIPPED)
        stopAdImpl()
        handleAdSkippedImpl()
    }

    protected fun onAdError(error: Any? = null,
                            adErrorType: Int) {

        when (state) {

            State.AD_STOP_REQUESTED,
            State.CONTENT_STOP_REQUESTED -> {

                //Ignore this error as we're expecting it to occur
            }

            State.AD_STOPPED,
            State.CONTENT_STOPPED -> {

                //Does not make sense to be in this state
            }

            State.AD_ERROR -> {
                //We need to do this to send out another error.
                updateState(State.AD_ERROR)
                handleAdErrorImpl(error, adErrorType)
            }

            else -> {
                // Focus is released, but the ad is not stopped here, unlike onContentError, which
                // calls stopContentImpl.
                updateState(State.AD_ERROR)
                abandonAudioFocus()
                handleAdErrorImpl(error, adErrorType)
            }
        }
    }

    protected fun onContentError(error: Any? = null) {

        when (state) {

            State.AD_STOP_REQUESTED,
            State.CONTENT_STOP_REQUESTED -> {

                //Ignore this error as we're expecting it to occur
            }

            State.AD_STOPPED,
            State.CONTENT_STOPPED,
            State.CONTENT_ERROR -> {

                //Does not make sense to be in this state
            }

            else -> {
                // CONTENT_ERROR is set before stopContentImpl, so a stop report raised from it is
                // skipped by onContentStoppedEvent. A repeated error is skipped by this method's
                // own CONTENT_ERROR branch.
                updateState(State.CONTENT_ERROR)
                stopContentImpl()
                abandonAudioFocus()
                handleContentErrorImpl(error)
            }
        }
    }

    /**
     * Sets the volume in a ducking dependent fashion so that the content could be ducked out
     * when required
     */
    internal fun duckVolume(enabled: Boolean) {

        // The ducked level is 0.1 and the unducked level is 1.0. Unducking therefore restores full
        // volume, not any level set before ducking.
        if (enabled) {
            setVolume(.1f)
        } else {
            setVolume(1f)
        }

        this.isDuckingVolume = enabled
    }

    /**
     * Returns if ads are enabled for this player
     */
    abstract fun areAdsEnabled(): Boolean

    /**
     * Returns true without touching the helper when focus management is off. A missing helper
     * yields false, which play turns into an ad or content error.
     */
    private fun requestAudioFocus() : Boolean {

        @Suppress("IfThenToElvis")

        return if (enableAudioFocusManagement) {
            audioFocusHelper?.requestPermanentAudioFocus(context, AudioManager.STREAM_MUSIC)
                    ?: false
        } else {
            true
        }
    }

    /**
     * Follows the same disabled-returns-true rule as requestAudioFocus.
     */
    private fun abandonAudioFocus() : Boolean {

        @Suppress("IfThenToElvis")

        return if (enableAudioFocusManagement) {
            audioFocusHelper?.abandonAudioFocus(context) ?: false
        } else {
            true
        }
    }

    /**
     * Enables ads for this player
     */
    abstract fun enableAds(enabled: Boolean)

    /**
     * Called by duckVolume with 0.1 or 1.0.
     */
    abstract fun setVolume(volume: Float)

    /**
     * Runs inside prepare after the lifecycle owner and the ad flag are stored.
     */
    protected abstract fun prepareImpl(context: Context,
                             lifecycleOwner: LifecycleOwner,
                             externalId: String,
                             streamType: StreamType,
                             videoOrientation: VideoOrientation,
                             clientId: String?,
                             livePlayerPolicyKey: String?,
                             vodPlayerPolicyKey: String?,
                             brightcoveAnalyticsPrefix: String,
                             adBundle: Bundle)

    /**
     * Engine commands. Each is called after state has moved to the matching request state, or to
     * AD_SKIPPED or CONTENT_ERROR for the stops.
     */
    protected abstract fun playContentImpl()

    protected abstract fun resumeContentImpl()

    protected abstract fun playAdImpl()

    protected abstract fun pauseContentImpl()

    protected abstract fun pauseAdImpl()

    protected abstract fun resumeAdImpl()

    protected abstract fun stopContentImpl()

    protected abstract fun stopAdImpl()

    /**
     * Follow-up hooks, each called after the matching on*Event has already updated state.
     */
    protected abstract fun handlePreparedImpl()

    protected abstract fun handleContentPlayingImpl()

    protected abstract fun handleAdPlayingImpl(isResuming: Boolean)

    protected abstract fun handleContentPausedImpl()

    protected abstract fun handleAdPausedImpl()

    protected abstract fun handleContentStoppedImpl()

    protected abstract fun handleAdStoppedImpl()

    protected abstract fun handleContentCompletedImpl()

    protected abstract fun handleAdCompletedImpl()

    protected abstract fun handleAdClickedImpl()

    protected abstract fun handleAdSkippedImpl()

    protected abstract fun handleAdErrorImpl(error: Any?, adErrorType: Int)

    protected abstract fun handleContentErrorImpl(error: Any?)

    protected abstract fun destroyImpl()

    /**
     * Called from the state setter on each assignment, before the caller goes on to change focus
     * or call *Impl hooks. Overrides must call super.
     */
    @CallSuper
    protected open fun onStateUpdate(state: State) {

    }

    /**
     * REQUESTED states mark a command waiting for the engine's event. AD_CLICKED, AD_SKIPPED and
     * AD_COMPLETED are set only from ad events.
     */
    enum class State {
        IDLE,
        PREPARED,

        AD_PLAY_REQUESTED,
        CONTENT_PLAY_REQUESTED,

        AD_PLAYING,
        CONTENT_PLAYING,

        AD_PAUSE_REQUESTED,
        CONTENT_PAUSE_REQUESTED,

        AD_PAUSED,
        CONTENT_PAUSED,

        AD_CLICKED,
        AD_SKIPPED,

        AD_STOP_REQUESTED,
        CONTENT_STOP_REQUESTED,

        AD_STOPPED,
        CONTENT_STOPPED,

        AD_COMPLETED,
        CONTENT_COMPLETED,

        CONTENT_ERROR,
        AD_ERROR
    }
}
