/*
 * Plays a live video stream for a program delivered by the fragment's view model and switches the
 * player into and out of fullscreen. The view model delivers a Program to updateUiFromData, which
 * stores it, refreshes the title label and starts playback. Meanwhile onCreateView inflates the
 * layout, binds the views and launches prepareVideoPlayer, which configures the stream from
 * VideoHelper.currentBrightcoveBrand and attaches listeners before showing the player. Fullscreen
 * flows both ways: orientation changes and back presses call the player's enter and exit methods,
 * and the player's fullscreen callbacks come back through LiveVideoListener as child fullscreen
 * requests. Visibility changes toggle the keep-screen-on window flag and resume playback.
 */
package com.garberia.app.clean.ui.livevideo

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.UiThread
import androidx.lifecycle.ViewModelProviders
import com.garberia.R
import com.garberia.app.clean.app.di.DeviceFeaturesModule
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.analytics.AnalyticsEventVideoListener
import com.garberia.app.legacy.analytics.adjust.AdjustVideoEventsListener
import com.garberia.app.legacy.analytics.batch.BatchHelper
import com.garberia.app.legacy.api.model.video.BrightcoveBrandImpl
import com.garberia.app.legacy.audio.controller.FullscreenCapableScreen
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.fragment.base.AbsResourceFragment
import com.garberia.app.legacy.helper.OnBoardingHelper
import com.garberia.app.legacy.helper.VideoHelper
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.video.AbsVideoPlayer
import com.garberia.app.legacy.video.NextVideoPlayer
import com.garberia.app.legacy.video.VideoPlayerListener
import com.garberia.app.legacy.video.entity.VideoAdsConfigImpl
import com.garberia.domain.programs.Program
import com.garberia.domain.video.entity.StreamType
import com.garberia.domain.video.entity.VideoOrientation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveVideoPlayerFragment :

    AbsResourceFragment<Program>(),
    FullscreenCapableScreen,
    AbsVideoPlayer.VideoPlayerHost {

    /**
     * The views below stay null until onCreateView binds them. Every use goes through a safe call,
     * so calls made before inflation do nothing.
     */
    private var liveVideoPlayerContainer: View? = null
    private var livePlayerWrapper: View? = null
    private var liveProgramTitleContainer: View? = null
    private var liveProgramTitle: TextView? = null
    private var verticalLiveButton: View? = null
    private var verticalLiveImage: ImageView? = null
    override var enableLoadingViews = false
    private var videoPlayer: NextVideoPlayer? = null

    /**
     * This holds the last program delivered by updateUiFromData and is null until the first
     * delivery. openVerticalLive reads its title for tracking.
     */
    private var currentProgram: Program? = null
    private var userRotationFullscreen = false

    override fun isScreenInFullScreen() = isFragmentInFullScreen

    /**
     * The player host's visibility is the base fragment's isReallyVisible, the same signal that
     * drives onRealVisibilityChanged.
     */
    override val videoPlayerHostVisibility: Boolean
        get() = isReallyVisible

    override fun getResourceViewModelImpl(): LiveVideoPlayerViewModel {
        return ViewModelProviders.of(this).get(LiveVideoPlayerViewModel::class.java)
    }

    /**
     * Playback is requested on every delivery, even when the program is unchanged.
     * handleFragmentShown also calls play(true), so both paths can request it.
     */
    override fun updateUiFromData(data: Program) {
        super.updateUiFromData(data)
        data?.let {
            this.currentProgram = it
            updateLiveProgram()
        }
        playVideo()
    }

    /**
     * Fullscreen hides the title bar and the vertical-live button and drops the wrapper's side
     * padding. exitFragmentFullScreen undoes each of these steps.
     */
    override fun enterFragmentFullScreen() {
        super.enterFragmentFullScreen()
        liveProgramTitleContainer?.visibility = View.GONE
        verticalLiveButton?.visibility = View.GONE
        removeLiveLateralPadding()
    }

    override fun exitFragmentFullScreen() {
        super.exitFragmentFullScreen()
        liveProgramTitleContainer?.visibility = View.VISIBLE
        // The button reappears only when the feature is enabled, the same condition under which
        // initViews gave it a click listener.
        if (FeatureDecisions.isVerticalLiveVideoEnabled()) {
            verticalLiveButton?.visibility = View.VISIBLE
        }
        updateLiveLateralPadding()
    }

    /**
     * This is read from a boolean resource. When it is true, onConfigurationChanged ties
     * fullscreen to orientation: landscape enters fullscreen and portrait leaves it.
     */
    override val isForcedLandscapeFullScreenEnabled get() = resources.getBoolean(R.bool.is_smart_phone)


    /**
     * This only asks the player to enter or exit fullscreen. The fragment's own fullscreen state
     * follows when the player reports onVideoFullScreenOn or onVideoFullScreenOff to
     * LiveVideoListener.
     */
    override fun forceRotationFullscreenMode(enableFullscreen: Boolean) {
        userRotationFullscreen = true
        if (enableFullscreen) {
            videoPlayer?.enterFullScreen()
        } else if (!enableFullscreen) {
            videoPlayer?.exitFullScreen()
        }
    }

    /**
     * Showing the fragment adds keep-screen-on and plays. Hiding it removes the onboarding
     * showcase and clears the flag, but nothing in this path pauses the player.
     */
    override fun onRealVisibilityChanged(isNowVisible: Boolean) {
        super.onRealVisibilityChanged(isNowVisible)

        if (isNowVisible) {
            handleFragmentShown()
        } else {
            handleFragmentHidden()
        }
    }

    /**
     * This runs after onCreateView, so verticalLiveImage is already bound when startOnBoarding
     * looks it up.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        startOnBoarding()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This adds keep-screen-on to the activity window and invalidates the options menu before
        // the layout is inflated.
        doCrappyWindowAndActivityShit()

        val view = inflater.inflate(R.layout.fragment_live_video_player, container, false)
        view?.let {
            initViews(it)
            initVideoViews(it)
            // prepareVideoPlayer is a suspend function, so it runs in a new coroutine on the main
            // dispatcher. onCreateView returns the view without waiting for preparation to finish.
            CoroutineScope(Dispatchers.Main).launch {
                prepareVideoPlayer()
            }
        }
        return view
    }

    /**
     * On phones: in fullscreen, portrait exits fullscreen and re-enables the fullscreen button,
     * while landscape disables the button. Outside fullscreen, landscape enters fullscreen and
     * disables the button, and portrait changes nothing. On other devices the side padding is read
     * again from resources while not in fullscreen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isForcedLandscapeFullScreenEnabled) {
            if (isFragmentInFullScreen) {
                when (newConfig.orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> {
                        forceRotationFullscreenMode(false)
                        videoPlayer?.enableFullscreenButton(true)
                    }
                    Configuration.ORIENTATION_LANDSCAPE -> videoPlayer?.enableFullscreenButton(false)
                }
            } else {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    forceRotationFullscreenMode(true)
                    videoPlayer?.enableFullscreenButton(false)
                }
            }
        } else {
            if (!isFragmentInFullScreen) {
                updateLiveLateralPadding()
            }
        }
    }

    /**
     * User has asked to go back.
     *
     * @return `true` if this event was handled here, or `false` if
     * it should continue its propagation.
     */
    override fun onBackPressedEvent(): Boolean {
        // While in fullscreen, back is always consumed. In landscape on a phone it only shows a hint, because
        // leaving fullscreen there would conflict with the rotation rule in
        // onConfigurationChanged; in portrait it exits fullscreen.
        if (isFragmentInFullScreen) {
            // The orientation comes from the activity's resources. If the activity is null,
            // isLandscape is false and back exits fullscreen.
            val isLandscape = activity?.resources?.configuration?.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
            if (isForcedLandscapeFullScreenEnabled && isLandscape) {
                Toast.makeText(
                    context,
                    R.string.rotate_phone_to_exit_fullscreen,
                    Toast.LENGTH_LONG
                ).show()
            } else {
                videoPlayer?.exitFullScreen()
            }
            return true
        }
        return false
    }

    private fun initViews(rootView: View) {
        liveVideoPlayerContainer = rootView.findViewById(R.id.liveVideoPlayerContainer)
        livePlayerWrapper = rootView.findViewById(R.id.livePlayerWrapper)
        liveProgramTitleContainer = rootView.findViewById(R.id.liveProgramTitleContainer)
        verticalLiveButton = rootView.findViewById(R.id.verticalLiveButton)
        verticalLiveImage = rootView.findViewById(R.id.verticalLiveImage)

        // When the feature is off, the button keeps its layout visibility, gets no click listener
        // and its image is not loaded.
        if (FeatureDecisions.isVerticalLiveVideoEnabled()) {
            verticalLiveButton?.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener { openVerticalLive() }

                verticalLiveImage?.let { image ->
                    BitmapDownloader.loadDrawable(image, R.drawable.vertical_live_button)
                }
            }
        }

        // programTitle is looked up inside the title container rather than the root view, so it
        // stays null if the container is missing.
        liveProgramTitleContainer?.let {
            liveProgramTitle = it.findViewById(R.id.programTitle)
        }
    }

    /**
     * This attaches the vertical-live onboarding to the image, with openVerticalLive as its
     * action. It is skipped when the feature is off or when the activity or the image is null.
     */
    private fun startOnBoarding() {
        if (FeatureDecisions.isVerticalLiveVideoEnabled()) {
            activity?.let { activity ->
                verticalLiveImage?.let {
                    OnBoardingHelper.startVerticalLiveOnBoarding(activity, it, ::openVerticalLive)
                }
            }
        }
    }

    /**
     * The player is a view inside the layout and gets this fragment as its VideoPlayerHost.
     * autoFitParent is given the mediaWrapper view and is skipped when that view is absent.
     */
    private fun initVideoViews(rootView: View) {
        videoPlayer = rootView.findViewById(R.id.videoPlayer)
        videoPlayer?.setVideoPlayerHost(this)

        rootView.findViewById<View?>(R.id.mediaWrapper)?.let { mediaContainer ->
            videoPlayer?.autoFitParent(mediaContainer)
        }
    }

    /**
     * Tracking needs a delivered program with a non-null title. Navigation needs the current brand
     * to be a BrightcoveBrandImpl; any other brand type opens nothing, but tracking still happens.
     */
    private fun openVerticalLive() {
        currentProgram?.title?.let {
            BatchHelper.trackVerticalLive(it)
        }
        VideoHelper.currentBrightcoveBrand?.let { brand ->
            if (brand is BrightcoveBrandImpl) {
                // The bundle names the video player screen and carries the brand, with
                // is_vertical_live set to true.
                MainNavigationActivity.staticShowScreen(Bundle().apply {
                    putSerializable(Screen.ScreenId.name, Screen.VideoPlayerScreen)
                    putSerializable("brand", brand)
                    putBoolean("is_vertical_live", true)
                })
            }
        }
    }

    private fun handleFragmentShown() {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        playVideo()
    }

    private fun handleFragmentHidden() {
        activity?.let {
            OnBoardingHelper.hideShowCaseView(it)
            it.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * The dimension is re-read on each call, so a configuration change can yield a different
     * value. Only the left and right sides get it, and top and bottom are set to zero.
     */
    private fun updateLiveLateralPadding() {
        livePlayerWrapper?.let {
            val lateralPadding = resources.getDimensionPixelSize(R.dimen.live_player_lateral_padding)
            it.setPadding(lateralPadding, 0, lateralPadding, 0)
        }
    }

    private fun removeLiveLateralPadding() {
        livePlayerWrapper?.setPadding(0, 0, 0, 0)
    }

    /**
     * The options menu is invalidated here but never when the fragment is hidden.
     */
    private fun doCrappyWindowAndActivityShit() {
        activity?.let {
            it.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            it.invalidateOptionsMenu()
        }
    }

    /**
     * A missing context, brand, live video id or player ends setup silently, and the player is not
     * prepared.
     */
    private suspend fun configVideo() {
        val ctx = context ?: return

        val brightcoveBrand = VideoHelper.currentBrightcoveBrand ?: return

        val videoId = brightcoveBrand.liveVideoId ?: return
        videoPlayer?.let {
            // The ad config is set before prepare and only when preroll on live is enabled. The
            // same flag is passed to prepare as well.
            if (FeatureDecisions.isPrerollOnLiveEnabled()) {
                it.setAdConfig(createAdConfig(videoId))
            }

            it.prepare(
                ctx,
                this,
                videoId,
                StreamType.LIVE,
                VideoOrientation.HORIZONTAL,
                brightcoveBrand.clientId,
                brightcoveBrand.livePlayerPolicyKey,
                brightcoveBrand.vodPlayerPolicyKey,
                FeatureDecisions.isPrerollOnLiveEnabled(),
                VideoHelper.getBrightcoveAnalyticsPrefix(ctx),
                configProvider.getVideoLiveAdConfBundle(ctx)
            )
        }
    }

    /**
     * This returns null when the fragment has no context. The context is only checked and is not
     * passed to VideoAdsConfigImpl.
     */
    private suspend fun createAdConfig(videoId: String): VideoAdsConfigImpl? {
        return context?.let {
            VideoAdsConfigImpl(videoId,
                DeviceFeaturesModule.provideAdvertisingIdGateway().advertisingId,
                DeviceFeaturesModule.provideAdvertisingIdGateway().advertisingKey,
                DeviceFeaturesModule.provideAdvertisingIdGateway().advertisingIdPrefix,
                StreamType.LIVE, 0L)
        }
    }

    /**
     * Play video.
     */
    private fun playVideo() {
        // If the player has not been bound yet, this does nothing. That can happen when a
        // view-model delivery arrives before onCreateView.
        videoPlayer?.play(true)
    }

    /**
     * Update live program.
     */
    private fun updateLiveProgram() {
        updateLiveProgramTitle(currentProgram)
    }

    @UiThread
    private fun updateLiveProgramTitle(program: Program?) {
        // The program title is shown only when the config flag says so and a program is present.
        // Otherwise the label falls back to the le_direct string.
        val shouldShowProgramTitle = context?.let {
            configProvider.useAudioProgramTitleInLiveScreen(it)
        } ?: false
        if (shouldShowProgramTitle && program != null) {
            liveProgramTitle?.text = program.title
        } else {
            val liveTitle = getString(R.string.le_direct)
            liveProgramTitle?.let {
                // The label is rewritten only when its current text differs from the fallback.
                if (liveTitle != it.text) {
                    it.text = getString(R.string.le_direct)
                }
            }
        }
    }

    /**
     * The player and context are captured once; if either is missing, nothing below runs.
     * configVideo runs first, then the audience listener and the player listeners are attached,
     * and show comes last.
     */
    private suspend fun prepareVideoPlayer() {
        val ctx = context
        val player = videoPlayer
        if (ctx == null || player == null) {
            return
        }

        configVideo()

        val videoAudienceData = WebDataModule.provideRemoteConfigGateway().videoAudienceData

        // The audience listener is created only when remote config returns audience data. If the
        // helper returns a listener, it is registered as a fragment lifecycle observer.
        videoAudienceData?.let {
            VideoHelper.updateLivePlayerEstatListener(
                player,
                ctx,
                it
            )?.let { listener -> registerFragmentLifecycleObserver(listener) }
        }

        player.setPreviewEnabled(false)
        player.addVideoPlayerListener(AdjustVideoEventsListener())
        player.addVideoPlayerListener(LiveVideoListener())
        crashlyticsProvider.registerToVideoPlayer(player)
        AnalyticsEventVideoListener.registerToVideoPlayer(player)

        player.show()
    }

    /**
     * Only the two fullscreen callbacks act: each forwards to the base fragment's child fullscreen
     * request, passing this listener as the requesting child. Every other callback is a no-op.
     */
    private inner class LiveVideoListener : VideoPlayerListener {

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }

        override fun onVideoPlayerError() {
        }

        override fun onVideoRetrieved(durationMs: Int) {
        }

        override fun onVideoPlayerPrepared() {
        }

        override fun onVideoPlayerMediaStarted(
            streamType: StreamType,
            videoOrientation: VideoOrientation,
            videoId: String
        ) {
        }

        override fun onVideoPlayerMediaPause() {
        }

        override fun onVideoPlayerDestroyed() {
        }

        override fun onVideoPlayerContentCompleted() {
        }

        /**
         * This sends the player's fullscreen state to the fragment, which leads to
         * enterFragmentFullScreen hiding the title and padding.
         */
        override fun onVideoFullScreenOn() {
            onChildEnterFullScreenRequest(this@LiveVideoListener)
        }

        override fun onVideoFullScreenOff() {
            onChildExitFullScreenRequest(this@LiveVideoListener)
        }

        override fun onFullscreenButtonClick() {
        }

        override fun onVideoPlayerMediaStopRequest() {
        }

        override fun onVideoPlayerPositionChanged(position: Int) {
        }

        override fun onVideoWillEnterFullScreen() {
        }

        override fun onVideoWillExitFullScreen() {
        }

        override fun onVideoPlayerAdStarted(
            streamType: StreamType?,
            videoOrientation: VideoOrientation,
            videoId: String
        ) {
        }

        override fun onVideoAdPaused() {
        }

        override fun onVideoAdPlayerStoppedAfterError() {
        }

        override fun onVideoPlayerAdCompleted() {
        }

        override fun onVideoPlayerAdError() = Unit

        override fun onVideoPlayerAdClicked(uriStr: String?) {}

        override fun onVideoPlayerAdSkipped() = Unit

        override fun onPlayPauseButtonClick() {
        }

        override fun onPlayButtonClick() {
        }

        override fun onPauseButtonClick() {
        }

        override fun onMuteButtonClick() {
        }
    }

    companion object {

        /**
         * Create an instance of LiveVideoPlayerFragment.
         *
         * @return An instance of LiveVideoPlayerFragment.
         */
        fun newInstance(): LiveVideoPlayerFragment {
            // newInstance attaches an empty arguments Bundle; the fragment reads no arguments of
            // its own.
            return LiveVideoPlayerFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
