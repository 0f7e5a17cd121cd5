/*
 * Plays either one on-demand video or a brand's live stream in full screen, depending on whether a
 * Video argument was supplied. The arguments read in onCreate (video, brand and the vertical-live
 * flag) drive everything after it. onCreateView finds the NextVideoPlayer, enters full screen,
 * attaches listeners and analytics, and then prepares the stream, and onResume starts playback.
 * The two listener fields are shared between setup and onDestroyView, so the same instances can be
 * removed. For vertical live streams, onAttach locks the activity to portrait and onDetach
 * restores the saved orientation.
 */
package com.garberia.app.legacy.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import com.garberia.R
import com.garberia.app.clean.app.di.DeviceFeaturesModule
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.legacy.analytics.AnalyticsEventVideoListener
import com.garberia.app.legacy.analytics.adjust.AdjustVideoEventsListener
import com.garberia.app.legacy.analytics.evdevio.EstatVideoListener
import com.garberia.app.legacy.api.model.video.BrightcoveBrandImpl
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.audio.controller.FullscreenCapableScreen
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.fragment.base.AbsFragment
import com.garberia.app.legacy.helper.VideoHelper
import com.garberia.app.legacy.video.NextVideoPlayer
import com.garberia.app.legacy.video.VideoPlayerListener
import com.garberia.app.legacy.video.entity.VideoAdsConfigImpl
import com.garberia.app.legacy.vo.Status
import com.garberia.domain.video.entity.StreamType
import com.garberia.domain.video.entity.Video
import com.garberia.domain.video.entity.VideoOrientation

class VideoPlayerFragment : AbsFragment(), FullscreenCapableScreen {
    val logTag: String = VideoPlayerFragment::class.java.simpleName

    /**
     * Null means live mode, because isLive() depends only on this field. A missing or wrongly
     * typed ARG_VIDEO argument therefore makes the fragment play the brand's live stream.
     */
    private var video: Video? = null
    /**
     * Supplies the live ids, client id and policy keys. If it is null, configVideo prepares
     * nothing in either mode.
     */
    private var brand: BrightcoveBrandImpl? = null

    private var videoPlayer: NextVideoPlayer? = null

    /**
     * Kept so that onDestroyView can remove exactly the instances that prepareVideoPlayer added.
     */
    private var videoPlayerFragmentVideoListener: VideoPlayerFragmentVideoListener? = null
    private var adjustVideoEventsListener: AdjustVideoEventsListener? = null

    /**
     * Selects verticalLiveVideoId over liveVideoId and the vertical preroll flag over the live
     * one.
     */
    private var isVerticalLive: Boolean = false
    /**
     * Non-null only between onAttach and onDetach of a vertical live fragment, where it holds the
     * orientation to restore.
     */
    private var previousActivityOrientation: Int? = null

    private fun isLive(): Boolean {
        return video == null
    }

    /**
     * Reports the fullscreen state that AbsFragment keeps in isFragmentInFullScreen.
     */
    override fun isScreenInFullScreen(): Boolean {
        return isFragmentInFullScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The safe cast leaves video null when the argument is absent or is not a Video, which
            // switches the fragment to live playback.
            video = it.getSerializable(ARG_VIDEO) as? Video

            it.getSerializable(ARG_BRAND)?.also { brandSerializable ->
                brand = brandSerializable as? BrightcoveBrandImpl
            }

            isVerticalLive = it.getBoolean(ARG_IS_VERTICAL_LIVE, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_player, container, false)
                ?.apply {
                    videoPlayer = findViewById(R.id.videoPlayer)

                    // Order matters: prepareVideoPlayer registers the listeners and analytics on
                    // the player before configVideo calls prepare on it.
                    enterFragmentFullScreen()
                    prepareVideoPlayer()
                    configVideo()
                    updateLoadingStatus(Status.SUCCESS)
                }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreateView has prepared the
        // stream.
        videoPlayer?.play(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A vertical live stream keeps the activity in portrait; the previous orientation is restored on detach
        if (arguments?.getBoolean(ARG_IS_VERTICAL_LIVE, false) == true) {
            // onAttach runs before onCreate, so the flag is read from the arguments here rather
            // than from isVerticalLive. The current orientation is stored before being overridden
            // so that onDetach can restore it.
            previousActivityOrientation = activity?.requestedOrientation
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Only onAttach sets this, and only for vertical live, so other fragments leave the
        // activity's orientation untouched. Clearing it prevents a second restore.
        previousActivityOrientation?.let { orientation ->
            activity?.requestedOrientation = orientation
            previousActivityOrientation = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Only the two stored listeners are removed here. The Estat observer and the Crashlytics
        // and analytics registrations made in prepareVideoPlayer are not touched by this method.
        videoPlayer?.let { videoPlayer ->
            videoPlayerFragmentVideoListener?.also {
                videoPlayer.removeVideoPlayerListener(it)
            }

            adjustVideoEventsListener?.also {
                videoPlayer.removeVideoPlayerListener(it)
            }
        }
    }

    override fun onBackPressedEvent(): Boolean {
        // Asks AbsFragment to leave full screen for this fragment, then returns false.
        onChildExitFullScreenRequest(this)
        return false
    }

    private fun prepareVideoPlayer() {
        videoPlayer?.also { videoPlayer ->

            createEstatVideoListener(videoPlayer, video)?.also {
                registerFragmentLifecycleObserver(it)
            }

            // The fragment itself is already full screen, so the player's own fullscreen button is
            // disabled.
            videoPlayer.enableFullscreenButton(false)

            videoPlayer.addVideoPlayerListener(VideoPlayerFragmentVideoListener().also { videoPlayerFragmentVideoListener = it })

            videoPlayer.addVideoPlayerListener(AdjustVideoEventsListener().also { adjustVideoEventsListener = it })

            AbsApplication.appInstance.crashlyticsProvider.registerToVideoPlayer(videoPlayer)
            AnalyticsEventVideoListener.registerToVideoPlayer(videoPlayer)
        }
    }

    private fun configVideo() {
        context?.let { context ->
            if (isLive()) {
                brand?.also {
                    if (isVerticalLive) {
                        it.verticalLiveVideoId?.also { liveId ->
                            prepareLive(videoPlayer, context, liveId, it, VideoOrientation.VERTICAL)
                        }
                    } else {
                        it.liveVideoId?.also { liveId ->
                            prepareLive(videoPlayer, context, liveId, it, VideoOrientation.HORIZONTAL)
                        }
                    }
                }
            }
            else {
                // VOD needs both the video and a brand; if either is missing, nothing is prepared.
                video?.also { video ->
                    brand?.also { brightcoveBrand ->
                        prepareVod(videoPlayer, context, video, brightcoveBrand, video.keywords)
                    }
                }
            }
        }
    }

    private fun prepareVod(player: NextVideoPlayer?,
                           context: Context?,
                           video: Video,
                           brightcoveBrand: BrightcoveBrandImpl,
                           keywords: String?) {
        val videoId = video.externalId
        // TextUtils.isEmpty rejects both a null and an empty id, so a video without an externalId
        // is skipped. The extra null check lets Kotlin smart-cast videoId to String.
        if (!TextUtils.isEmpty(video.externalId) && videoId != null) {

            if (FeatureDecisions.isPrerollOnVodEnabled) {

                val adsConfig = createAdConfig(videoId, video)
                // The ad config goes to the fragment's videoPlayer field rather than the player
                // parameter. From configVideo, both are the same object.
                videoPlayer?.setAdConfig(adsConfig)
            }

            // Keywords are not passed to prepare, so a VOD with null keywords is still prepared.
            if (player != null && context != null) {
                // Both policy keys are passed whatever the stream type. The preroll argument reads
                // the same feature flag that decided whether an ad config was set above.
                player.prepare(context,
                        viewLifecycleOwner,
                        videoId,
                        StreamType.VOD,
                        VideoOrientation.HORIZONTAL,
                        brightcoveBrand.clientId,
                        brightcoveBrand.livePlayerPolicyKey,
                        brightcoveBrand.vodPlayerPolicyKey,
                        FeatureDecisions.isPrerollOnVodEnabled,
                        VideoHelper.getBrightcoveAnalyticsPrefix(context),
                        configProvider.getVideoVodAdConfBundle(context))
            }
        }
    }

    private fun prepareLive(player: NextVideoPlayer?,
                            context: Context?,
                            liveVideoId: String,
                            brightcoveBrand: BrightcoveBrandImpl,
                            videoOrientation: VideoOrientation
    ) {

        // The same flag is evaluated again for the prepare call below, so whether an ad config is
        // set and the preroll argument both come from that flag.
        if (isPrerollEnabledForLive()) {
            val adsConfig = createAdConfig(liveVideoId)
            player?.setAdConfig(adsConfig)
        }

        if (player != null && context != null) {
            player.prepare(context,
                    viewLifecycleOwner,
                    liveVideoId,
                    StreamType.LIVE,
                    videoOrientation,
                    brightcoveBrand.clientId,
                    brightcoveBrand.livePlayerPolicyKey,
                    brightcoveBrand.vodPlayerPolicyKey,
                    isPrerollEnabledForLive(),
                    VideoHelper.getBrightcoveAnalyticsPrefix(context),
                    configProvider.getVideoLiveAdConfBundle(context))
        }
    }

    private fun createAdConfig(videoId: String, video: Video? = null): VideoAdsConfigImpl {
        // The stream type follows isLive(), not whether a video argument was passed. For example,
        // a VOD with videoDurationMs 90000 gives a duration of 90000L, while a null video or null
        // duration gives 0. The live branch passes 0.
        return if (!isLive()) {
            // The advertising gateway is requested again for each of the id, key and prefix
            // values.
            VideoAdsConfigImpl(videoId,
                    DeviceFeaturesModule.provideAdvertisingIdGateway().advertisingId,
                    DeviceFeaturesModule.provideAdvertisingIdGateway().advertisingKey,
                    DeviceFeaturesModule.provideAdvertisingIdGateway().advertisingIdPrefix,
                    StreamType.VOD,
                    video?.videoDurationMs?.toLong() ?: 0)
        } else {
            VideoAdsConfigImpl(videoId,
                DeviceFeaturesModule.provideAdvertisingIdGateway().advertisingId,
                DeviceFeaturesModule.provideAdvertisingIdGateway().advertisingKey,
                DeviceFeaturesModule.provideAdvertisingIdGateway().advertisingIdPrefix,
                StreamType.LIVE,
                0)
        }
    }

    private fun createEstatVideoListener(player: NextVideoPlayer, video: Video?): EstatVideoListener? {
        // The let returns the helper's result, so this yields null when the context is missing,
        // when a VOD has no video, or when the remote config has no videoAudienceData.
        return context?.let {context ->

            if (!isLive()) {
                video?.let {
                    WebDataModule.provideRemoteConfigGateway().videoAudienceData?.let {
                        VideoHelper.updateVodPlayerEstatListener(player, video, context, it)
                    }
                }
            }
            else {
                WebDataModule.provideRemoteConfigGateway().videoAudienceData?.let {
                    VideoHelper.updateLivePlayerEstatListener(player, context, it)
                }
            }
        }
    }

    private fun isPrerollEnabledForLive(): Boolean {
        // Vertical live is checked first, so a vertical live stream uses only the vertical flag.
        // Inside prepareLive, isLive() is always true, so the else branch is reached only in VOD
        // mode.
        return when {
            isVerticalLive -> FeatureDecisions.isPrerollOnVerticalLiveEnabled
            isLive() -> FeatureDecisions.isPrerollOnLiveEnabled()
            else -> false
        }
    }

    companion object {
        /**
         * Bundle keys read in onCreate and onAttach. Callers must store a Serializable Video and a
         * BrightcoveBrandImpl under these names.
         */
        private const val ARG_VIDEO = "video"
        private const val ARG_BRAND = "brand"
        private const val ARG_IS_VERTICAL_LIVE = "is_vertical_live"
    }

    /**
     * Every callback has an empty body, so this listener adds no behaviour. prepareVideoPlayer
     * registers it and onDestroyView removes it.
     */
    private inner class VideoPlayerFragmentVideoListener : VideoPlayerListener {
        override fun onPlayButtonClick() {
        }

        override fun onPauseButtonClick() {
        }

        override fun onPlayPauseButtonClick() {
        }

        override fun onMuteButtonClick() {
        }

        override fun onVideoFullScreenOff() {
        }

        override fun onVideoFullScreenOn() {
        }

        override fun onFullscreenButtonClick() {
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }

        override fun onVideoWillExitFullScreen() {
        }

        override fun onVideoWillEnterFullScreen() {
        }

        override fun onVideoPlayerPrepared() {
        }

        override fun onVideoPlayerAdCompleted() {
        }

        override fun onVideoPlayerAdStarted(streamType: StreamType?, videoOrientation: VideoOrientation, videoId: String) {
        }

        override fun onVideoPlayerAdClicked(uriStr: String?) {
        }

        override fun onVideoPlayerDestroyed() {
        }

        override fun onVideoPlayerAdError() {
        }

        override fun onVideoPlayerContentCompleted() {
        }

        override fun onVideoPlayerPositionChanged(position: Int) {
        }

        override fun onVideoAdPlayerStoppedAfterError() {
        }

        override fun onVideoPlayerError() {
        }

        override fun onVideoPlayerAdSkipped() {
        }

        override fun onVideoAdPaused() {
        }

        override fun onVideoRetrieved(duration: Int) {
        }

        override fun onVideoPlayerMediaPause() {
        }

        override fun onVideoPlayerMediaStopRequest() {
        }

        override fun onVideoPlayerMediaStarted(streamType: StreamType, videoOrientation: VideoOrientation, videoId: String) {
        }

    }
}
