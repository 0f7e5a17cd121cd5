/*
 * Shows one media article as a video player pinned above a scrolling list of article items, with a
 * section and title header that scrolls away. updateUiFromData builds the list from the loaded
 * DetailedArticle. The list items then call back into this fragment, which hands image, video,
 * poll and web content loading to ArticleDataLoader. The main video comes back through
 * onVideoLoaded or onMainVideoWithPayloadLoaded and reaches setupVideoPlayer through
 * preparePlayer. A single scroll listener keeps totalDy, scrollOffset, headerHeight and
 * isMinimized, and uses them to move both header views and to shrink the player into a corner
 * while it plays. Fullscreen entry and exit rewire the video container's constraints, and a
 * configuration change that arrives during fullscreen is stored and replayed on exit.
 */
package com.garberia.app.legacy.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.garberia.R
import com.garberia.app.clean.app.di.DeviceFeaturesModule
import com.garberia.app.clean.app.di.StatisticsModule
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.analytics.AnalyticsEventVideoListener
import com.garberia.app.legacy.analytics.TagHelper
import com.garberia.app.legacy.analytics.adjust.AdjustVideoEventsListener
import com.garberia.app.legacy.api.model.video.BrightcoveBrandImpl
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.article.ArticleDataLoader
import com.garberia.app.legacy.article.ArticleRecyclerItemFactory
import com.garberia.app.legacy.audio.controller.FullscreenCapableScreen
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.fragment.base.AbsResourceFragment
import com.garberia.app.legacy.fragment.host.ArticleToolbarFragmentChild
import com.garberia.app.legacy.helper.AnimationHelper
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import com.garberia.app.legacy.helper.ShareHelper
import com.garberia.app.legacy.helper.UrlHelper
import com.garberia.app.legacy.helper.VideoHelper
import com.garberia.app.legacy.listener.OnBackPressedListener
import com.garberia.app.legacy.recycler.ArticleItemsFormatter
import com.garberia.app.legacy.recycler.adapter.AbsArticleAdapter
import com.garberia.app.legacy.recycler.adapter.ArticleAdapter
import com.garberia.app.legacy.recycler.holder.ImageViewHolder
import com.garberia.app.legacy.recycler.holder.PollArticleViewHolder
import com.garberia.app.legacy.recycler.holder.VideoViewHolder
import com.garberia.app.legacy.recycler.listener.ScrollProgressIndicator
import com.garberia.app.legacy.video.NextVideoPlayer
import com.garberia.app.legacy.video.VideoPlayerListener
import com.garberia.app.legacy.view.AspectRatioRelativeLayout
import com.garberia.app.legacy.viewmodel.DetailedArticleViewModel
import com.garberia.domain.article.entity.ArticleRecyclerItem
import com.garberia.domain.article.entity.DetailedArticle
import com.garberia.domain.video.entity.StreamType
import com.garberia.domain.video.entity.Video
import com.garberia.domain.video.entity.VideoOrientation

/**
 * Implements the adapter and media host interfaces, so the article items built in updateUiFromData
 * report display and click events to the overrides below. It also implements the back-press,
 * toolbar-child and fullscreen-capable contracts used by the hosting screen.
 */
class MediaArticleFragment :
    AbsResourceFragment<DetailedArticle>(),
    AbsArticleAdapter.ArticleAdapterHost,
    ArticleRecyclerItemFactory.MediaArticleHost,
    ArticleDataLoader.MediaVideoLoadingListener,
    OnBackPressedListener,
    ArticleToolbarFragmentChild,
    FullscreenCapableScreen {

    private val logTag = MediaArticleFragment::class.java.simpleName

    companion object {

        /**
         * This flag lives in the companion object, so every instance of the fragment shares it.
         * When it is true, minimize fades the video container out before moving and resizing it,
         * and fades it back in afterwards.
         */
        private var animateMinimize = false
        /**
         * This shared flag works like animateMinimize, but for maximize: when it is true, the
         * container fades out and back in around its repositioning and upsizing.
         */
        private var animateMaximize = false

        /**
         * Divisor applied in downSizePlayer to the saved full container width. For example, a 1080
         * px container becomes 540 px wide when minimized, and toInt drops any fraction.
         */
        private const val MINIMIZED_RATIO = 2.0f

        /**
         * @param articleId id of article to display
         */
        fun newInstance(articleId: Long): MediaArticleFragment {
            val fragment = MediaArticleFragment()

            val bundle = Bundle()

            // onCreateView reads back this same key to tag crash reports with the article id.
            bundle.putLong("article_id", articleId)

            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Assigned in onCreateView and passed to ScrollProgressIndicator, so the bar follows the
     * list's scroll position. Because it is lateinit, reading it before the view is created
     * throws.
     */
    private lateinit var linearProgressIndicator: LinearProgressIndicator

    /**
     * Usual Recycler View.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * View that contains the video player, and that is pinned to the top of screen
     */
    private var videoContainerHeader: AspectRatioRelativeLayout? = null

    /**
     * View that contains the section label, and then the title label, and that disappears as the screen scrolls
     */
    private var titleHeaderContainer: View? = null

    /**
     * Text view that is situated just over the video player and indicates the section of the article
     */
    private var headerSectionText: TextView? = null

    /**
     * Text view that is situated just below the section label and that indicates the title of the article
     */
    private var headerTitleText: TextView? = null

    /**
     * Instance of the video player
     */
    private var videoPlayer: NextVideoPlayer? = null

    /**
     * Created once in setUpScrollAnimation and then reused. resetScrollAnimation removes it and
     * adds the same instance back, so its closure always reads the fragment's current fields.
     */
    private var recyclerScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Amount of pixels the user scrolled down
     */
    private var totalDy = 0

    /**
     * User current scroll offset
     */
    private var scrollOffset = 0

    /**
     * Indicates if the video player is currently minimized or not. False by default
     */
    private var isMinimized = false

    /**
     * Height of the header (video container and title header)
     */
    private var headerHeight = 0

    /**
     * Width of the video container header in full size non minimized size.
     * Set to 0 by default and updated once.
     */
    private var initialVideoContainerWidth = 0

    /**
     * Boolean indicating whether the user forced the rotation mode to change (by actually rotating the screen, see [onConfigurationChanged])
     */
    private var userRotationFullscreen = false

    /**
     * Keeps reference to pending configuration change when in fullscreen mode, and that is to be executed
     * on exit of fullscreen mode.
     */
    private var delayedConfigurationChange: Configuration? = null

    /**
     * Data loader to load images, videos, polls, etc. based on displayed article item views
     */
    private val articleDataLoader = ArticleDataLoader()

    /**
     * Article currently displayed.
     * Set in [updateUiFromData].
     */
    private var article: DetailedArticle? = null

    /**
     * Created and attached to the player in onCreateView. onDestroyView detaches this exact
     * instance before destroying the player.
     */
    private var adjustEventListener: AdjustVideoEventsListener? = null

    /**
     * Only the two fullscreen transitions and the pre-fullscreen hook do anything here. Every
     * other player event is received and ignored, because crash reporting, analytics and Adjust
     * tracking attach to the player through their own listeners in onCreateView.
     */
    private val videoPlayerListener = object : VideoPlayerListener {
        override fun onVideoWillEnterFullScreen() {
            // On phones, the scroll state is reset before the player goes fullscreen: the list
            // returns to position 0 and the player is maximized, so the header is in its initial
            // layout when the fullscreen constraints are applied.
            if (isForcedLandscapeFullScreenEnabled) {
                resetScrollAnimation()
            }
        }

        override fun onVideoFullScreenOn() {
            // Inside the anonymous object, this is the listener itself, so the listener object
            // (not the fragment) is passed as the child requesting fullscreen.
            this@MediaArticleFragment.onChildEnterFullScreenRequest(this)
        }

        override fun onVideoFullScreenOff() {
            // As with entry, the listener object is passed as the requesting child.
            this@MediaArticleFragment.onChildExitFullScreenRequest(this)
        }

        override fun onVideoPlayerAdStarted(
            streamType: StreamType?,
            videoOrientation: VideoOrientation,
            videoId: String
        ) {
        }

        override fun onVideoPlayerAdClicked(uriStr: String?) {
        }

        override fun onVideoPlayerAdCompleted() {
        }

        override fun onVideoPlayerAdError() {
        }

        override fun onVideoPlayerAdSkipped() {
        }

        override fun onVideoPlayerPrepared() {
        }

        override fun onVideoPlayerContentCompleted() {
        }

        override fun onVideoPlayerMediaStopRequest() {
        }

        override fun onVideoPlayerDestroyed() {
        }

        override fun onVideoAdPaused() {
        }

        override fun onVideoAdPlayerStoppedAfterError() {
        }

        override fun onVideoPlayerError() {
        }

        override fun onVideoPlayerMediaStarted(
            streamType: StreamType,
            videoOrientation: VideoOrientation,
            videoId: String
        ) {
        }

        override fun onVideoPlayerMediaPause() {
        }

        override fun onPlayPauseButtonClick() {
        }

        override fun onMuteButtonClick() {
        }

        override fun onFullscreenButtonClick() {
        }

        override fun onPlayButtonClick() {
        }

        override fun onPauseButtonClick() {
        }

        override fun onVideoRetrieved(videoDuration: Int) {
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }

        override fun onVideoWillExitFullScreen() {
        }

        override fun onVideoPlayerPositionChanged(progress: Int) {
        }
    }

    /**
     * Exposes the fullscreen flag that onBackPressedEvent and onConfigurationChanged also branch
     * on. That flag is not declared in this class.
     */
    override fun isScreenInFullScreen(): Boolean =
        isFragmentInFullScreen

    /**
     * Fragment-scoped view model, created on first access and handed to the base class through
     * getResourceViewModelImpl.
     */
    private val _viewModel: DetailedArticleViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned view itself.
        val rootView = inflater.inflate(R.layout.fragment_media_article, container, false)
        // Passes the fixed number shown and the article id taken from the arguments. The id is
        // null when the fragment has no arguments bundle.
        AbsApplication.appInstance.crashlyticsProvider.updateArticlePageKeys(
            205,
            arguments?.getLong("article_id")
        )
        linearProgressIndicator = rootView.findViewById(R.id.linearProgressIndicator)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        // A layout manager must be present before updateUiFromData sets an adapter, otherwise the
        // list lays out nothing.
        recyclerView?.apply { layoutManager = LinearLayoutManager(context) }
        recyclerView?.addOnScrollListener(ScrollProgressIndicator(linearProgressIndicator))
        videoPlayer = rootView.findViewById(R.id.videoPlayer)
        videoContainerHeader = rootView.findViewById(R.id.videoContainerHeader)
        headerSectionText = rootView.findViewById(R.id.sectionHeader)
        headerTitleText = rootView.findViewById(R.id.titleHeader)
        titleHeaderContainer = rootView.findViewById(R.id.titleHeaderContainer)
        // The fullscreen listener and the auto-fit sizing need both the player and its container.
        // The tracking listeners below need only the player.
        videoPlayer?.let { player ->
            videoContainerHeader?.let { videoContainer ->
                loadPreviewImage(R.drawable.placeholder_logo_dark)
                // Just before this, the dark placeholder logo is set as the preview until
                // preparePlayer swaps in the video's own image. This listener routes fullscreen
                // events to the fragment.
                player.addVideoPlayerListener(videoPlayerListener)
                // Sizes the player to the container, whose aspect-ratio sizing is switched off and
                // on again around fullscreen.
                player.autoFitParent(videoContainer)
            }
            // Kept in a field so that onDestroyView can remove this exact instance.
            adjustEventListener = AdjustVideoEventsListener()
            player.addVideoPlayerListener(adjustEventListener!!)
            // Crash reporting and analytics each register themselves on the player through their
            // own helpers.
            AbsApplication.appInstance.crashlyticsProvider.registerToVideoPlayer(player)
            AnalyticsEventVideoListener.registerToVideoPlayer(player)
        }

        // Must run after recyclerView and the header views are assigned. The listener is only
        // added when recyclerView is non-null, and it reads the header views on every scroll
        // event.
        setUpScrollAnimation()

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The Adjust and fullscreen listeners are detached before destroy, so callbacks fired
        // during teardown do not reach this fragment's handlers.
        videoPlayer?.apply {
            adjustEventListener?.let { listener -> removeVideoPlayerListener(listener) }
            removeVideoPlayerListener(videoPlayerListener)
            destroy()
        }
        // Cleared so that later calls such as isPlaying, preparePlayer or minimize see null and do
        // nothing.
        videoPlayer = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // On phones, orientation drives fullscreen. On other devices, fullscreen is left as it is
        // and the layout is recomputed for the new configuration instead.
        if (isForcedLandscapeFullScreenEnabled) {
            if (isFragmentInFullScreen) {
                // While in fullscreen, turning to portrait leaves fullscreen and re-enables the
                // button. Turning to landscape only disables the button, because on phones the
                // user leaves fullscreen by rotating.
                when (newConfig.orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> {
                        forceRotationFullscreenMode(false)
                        videoPlayer?.enableFullscreenButton(true)
                    }
                    Configuration.ORIENTATION_LANDSCAPE -> {
                        videoPlayer?.enableFullscreenButton(false)
                    }
                }
            } else {
                // We are in landscape orientation while the fragment has not entered fullscreen mode: the user
                // forced the rotation of the screen.
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Rotating a phone to landscape outside fullscreen enters fullscreen and
                    // disables the button. Portrait changes outside fullscreen are ignored.
                    forceRotationFullscreenMode(true)
                    videoPlayer?.enableFullscreenButton(false)
                }
            }
        } else {
            if (isFragmentInFullScreen) {
                // The player is already rendered in fullscreen. The configuration change is applied
                // in exitFragmentFullScreen.
                delayedConfigurationChange = newConfig
            } else {
                // The configuration change may change the lateral padding of the recycler view (ex: from
                // phone to tablet). The header height is updated accordingly.
                context?.let { ctx ->
                    updateLateralMargins(ctx)
                    // Recomputed because both the lateral margin and the screen width feed into
                    // getHeaderHeight.
                    headerHeight = getHeaderHeight(ctx)
                    // The first item's top padding is only refreshed while the player is
                    // maximized. A minimized state keeps the padding it had.
                    if (!isMinimized) {
                        // Worked example: if the helper returns 60 for 20f, a 540 px header gives
                        // a 600 px top padding, so the first item starts below the overlaid
                        // header.
                        val recyclerViewPaddingTop =
                            headerHeight + DimensionHelper.getPixelFromDp(recyclerView!!.context, 20f)
                        updateRecyclerFirstItemPadding(recyclerViewPaddingTop)
                    }
                }
            }
        }
    }

    /**
     * Lets the base class observe the article resource through this fragment's view model.
     */
    override fun getResourceViewModelImpl(): DetailedArticleViewModel =
        _viewModel

    /**
     * Consumes the back press (returns true) only while in fullscreen. Otherwise it returns false
     * so the host can handle it.
     */
    override fun onBackPressedEvent(): Boolean {
        return if (isFragmentInFullScreen) {
            val isInLandscapeOrientation = activity?.resources?.configuration?.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
            // On a phone held in landscape, fullscreen is tied to orientation, so back only shows
            // a hint to rotate. In every other case the player exits fullscreen directly.
            if (isForcedLandscapeFullScreenEnabled && isInLandscapeOrientation) {
                Toast.makeText(
                    context,
                    R.string.rotate_phone_to_exit_fullscreen,
                    Toast.LENGTH_LONG
                ).show()
            } else {
                videoPlayer?.exitFullScreen()
            }
            true
        } else {
            false
        }
    }

    /**
     * Runs with each loaded article and builds a new adapter each time. The list work only happens
     * when both the context and the recycler view exist.
     */
    override fun updateUiFromData(data: DetailedArticle) {
        super.updateUiFromData(data)
        // Stored before the null checks, so sharing and header updates can read the article even
        // when the view is gone.
        article = data

        val context = context
        // Local copies of the mutable properties let the smart casts hold inside the block below.
        val recyclerView = recyclerView
        if (context != null && recyclerView != null) {
            val articleAdapter = ArticleAdapter(context, this)

            articleAdapter.detailedArticle = data

            // Passing this fragment as mediaArticleHost lets the built items call the
            // MediaArticleHost callbacks implemented below. The config, library and feature flags
            // decide which items are produced.
            val items = ArticleRecyclerItemFactory.createItemsForArticle(
                context,
                data,
                true,
                mediaArticleHost = this,
                isArticleSectionEnabled = configProvider.isArticleSectionEnabled(context),
                isMelsadexEnabled = AbsApplication.appInstance.libsProvider.isMelsadexEnabled,
                isSharingEnabled = FeatureDecisions.isSharingEnabled()
            )

            articleAdapter.articleRecyclerItems = items

            // The recommendations provider receives the list, the value 20, the article URL and
            // the article adapter. It returns the adapter that is actually set on the list.
            recyclerView.adapter =
                AbsApplication.appInstance.outbrainProvider.setupRecommendationsInjectionIfAny(
                    recyclerView,
                    20, data.longUrl, articleAdapter
                )

            // The header text is filled in first. The header height is then measured after the
            // list lays out the new items, because the title container's measuredHeight is only
            // known after a layout pass.
            updateTitleAndSectionHeader()
            updateHeaderHeightOnNextRecyclerLayoutChange()
            TagHelper.tagArticleFragment(context, data)
        }
    }

    /**
     * Does nothing until updateUiFromData has stored an article.
     */
    override fun onShareButtonClick() {
        context?.let { context ->
            article?.let {
                val dialogTitle = context.getString(R.string.share_article_title)
                val emailTitle = "${context.getString(R.string.app_name)} ${it.title}"
                // The trailing space separates the URL from the optional credit text. A blank
                // account in the remote config adds nothing after it.
                val partialShareText = "${it.title} ${it.longUrl} "
                val twitterAccount = WebDataModule.provideRemoteConfigGateway().twitterAccount
                val extraShareText = if (twitterAccount.isBlank()) {
                    ""
                } else {
                    context.getString(R.string.share_article_via, twitterAccount)
                }
                val emailText = partialShareText + extraShareText
                // The email subject is the app name followed by the title. The body is the title,
                // the URL and the optional credit text.
                ShareHelper.startShareIntentChooser(context, dialogTitle, emailTitle, emailText)
            }
        }
    }

    /**
     * Embedded items ask for their link to be opened in a Custom Tab rather than inside the list.
     */
    override fun onEmbedButtonClicked(urlToOpen: String) {
        context?.let { context ->
            UrlHelper.openUrlInCustomTabs(context, urlToOpen)
        }
    }

    /**
     * A zoom change alters text sizes, so the header styling, the header height and every bound
     * item are refreshed. The one-shot height listener fires on the layout pass that
     * notifyDataSetChanged triggers.
     */
    override fun onZoomButtonClick() {
        updateTitleAndSectionHeader()
        updateHeaderHeightOnNextRecyclerLayoutChange()
        recyclerView?.adapter?.apply { notifyDataSetChanged() }
    }

    @ColorRes
    override fun getBackgroundColorResId(): Int {
        return R.color.article_background
    }

    /**
     * Stretches the video container over its parent: all four sides are constrained to the parent,
     * it gets MATCH_PARENT size, aspect-ratio sizing is turned off and lateral margins are
     * cleared. The list and title are then hidden and the root is painted black.
     */
    override fun enterFragmentFullScreen() {
        super.enterFragmentFullScreen()
        activity?.run {
            videoContainerHeader?.let { videoContainer ->
                val constraintLayoutParams =
                    videoContainer.layoutParams as ConstraintLayout.LayoutParams
                constraintLayoutParams.topToTop = (videoContainer.parent as View).id
                constraintLayoutParams.bottomToBottom = (videoContainer.parent as View).id
                constraintLayoutParams.rightToRight = (videoContainer.parent as View).id
                constraintLayoutParams.leftToLeft = (videoContainer.parent as View).id
                constraintLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                constraintLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                videoContainer.setEnableRatio(false, true)
                // Hide lateral margin
                if (constraintLayoutParams.leftMargin > 0) {
                    constraintLayoutParams.leftMargin = 0
                    constraintLayoutParams.rightMargin = 0
                }
                recyclerView?.visibility = View.GONE
                hideTitleHeader()
                view?.setBackgroundResource(android.R.color.black)
                // Brought to the front so it draws over any sibling still left in the parent.
                videoContainer.bringToFront()
            }
        }
    }

    /**
     * Reverses enterFragmentFullScreen. A configuration change stored while in fullscreen is
     * replayed through a post instead of being applied inline.
     */
    override fun exitFragmentFullScreen() {
        super.exitFragmentFullScreen()
        activity?.apply {
            delayedConfigurationChange?.let { pendingConfigurationChange ->
                view?.post {
                    this@MediaArticleFragment.onConfigurationChanged(pendingConfigurationChange)
                    delayedConfigurationChange = null
                }
            }
            videoContainerHeader?.let { videoContainer ->
                val constraintLayoutParams =
                    videoContainer.layoutParams as ConstraintLayout.LayoutParams
                // Bottom, right and top anchors to the parent are removed, and the top is
                // re-anchored below the title header. leftToLeft keeps the value set on entry.
                constraintLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                constraintLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
                constraintLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                titleHeaderContainer?.let { constraintLayoutParams.topToBottom = it.id }
                constraintLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                constraintLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // Restores the aspect-ratio sizing that was turned off on entry, so the height
                // follows the width again.
                videoContainer.setEnableRatio(true, true)

                // Gives back the lateral margins that were zeroed on entry, and resets the list's
                // horizontal padding.
                context?.let { context -> updateLateralMargins(context) }

                recyclerView?.visibility = View.VISIBLE
                // The title header is shown and brought to the front after the list becomes
                // visible again.
                showTitleHeader()
                view?.setBackgroundResource(R.color.article_background)
            }
        }
    }

    /**
     * A boolean resource selects the phone behaviour, in which fullscreen is tied to landscape
     * orientation.
     */
    override val isForcedLandscapeFullScreenEnabled: Boolean
        get() = resources.getBoolean(R.bool.is_smart_phone)

    /**
     * Called from onConfigurationChanged when the device rotates. It records that the rotation
     * triggered the change and moves the player into or out of fullscreen.
     */
    override fun forceRotationFullscreenMode(enableFullscreen: Boolean) {
        userRotationFullscreen = true
        if (enableFullscreen) videoPlayer?.enterFullScreen()
        else if (!enableFullscreen) videoPlayer?.exitFullScreen()
    }

    /**
     * Both main-video callbacks end in preparePlayer, which ignores a null video.
     */
    override fun onVideoLoaded(video: Video?) {
        preparePlayer(video)
    }

    /**
     * Opens the image detail screen through the navigation activity, passing the screen id and the
     * article id. The context check only skips the call when the fragment is detached.
     */
    override fun onImageClick(articleId: Long) {
        context?.let { context ->
            val bundle = Bundle()
            bundle.putSerializable(Screen.ScreenId.name, Screen.ArticleImageDetail)
            bundle.putLong("article_id", articleId)
            MainNavigationActivity.staticShowScreen(bundle)
        }
    }

    /**
     * The preview image is swapped before playback is prepared. A video without an image keeps the
     * current preview, and a null video or missing context does nothing.
     */
    private fun preparePlayer(video: Video?) {
        context?.let { context ->
            video?.let {
                video.availableImageUrl?.let { imageUrl ->
                    loadPreviewImage(imageUrl)
                }

                setupVideoPlayer(context, it)
            }
        }
    }

    /**
     * URL overload: the dark placeholder logo is passed along with the URL. A null URL leaves the
     * player's preview unchanged.
     */
    private fun loadPreviewImage(url: String?) {
        context?.let { context ->
            url?.let {
                videoPlayer?.loadPreviewImageUrl(context, url, R.drawable.placeholder_logo_dark)
            }
        }
    }

    /**
     * Drawable overload, used in onCreateView before any video is known.
     */
    private fun loadPreviewImage(@DrawableRes imageSrc: Int) {
        videoPlayer?.loadPreviewImageUrl(imageSrc)
    }

    /**
     * Opens the full video player only when the brand id is present and resolves to a
     * BrightcoveBrandImpl. Any other brand result is ignored.
     */
    override fun onArticleVideoItemClick(video: Video) {
        video.brandId?.toInt()?.let {
            val brand = VideoHelper.getBrightcoveBrandFromById(it)
            if (brand is BrightcoveBrandImpl) {
                val bundle = Bundle()
                bundle.putSerializable(Screen.ScreenId.name, Screen.VideoPlayerScreen)
                bundle.putSerializable("brand", brand)
                bundle.putSerializable("video", video)
                MainNavigationActivity.staticShowScreen(bundle)
            }
        }
    }

    override fun onRelatedVideoClicked(relatedVideo: Video) {
    }

    /**
     * Opens the same player screen as onArticleVideoItemClick, but passes only the brand resolved
     * from the live key and no video.
     */
    override fun onLiveClick(articleLiveBrandKey: String) {
        val brand = VideoHelper.getBrightcoveBrandByArticleLiveKey(articleLiveBrandKey)
        if (brand is BrightcoveBrandImpl) {
            val bundle = Bundle()
            bundle.putSerializable(Screen.ScreenId.name, Screen.VideoPlayerScreen)
            bundle.putSerializable("brand", brand)
            MainNavigationActivity.staticShowScreen(bundle)
        }
    }

    override fun onImageDisplayed(context: Context, imageView: ImageView, imageUrl: String) {
        // The loader fills the given image view from the URL.
        articleDataLoader.loadImage(imageView, imageUrl)
    }

    override fun onImageViewHolderDisplayed(imageViewHolder: ImageViewHolder, imageUrl: String) {
        // The loader fills the image view holder from the URL.
        articleDataLoader.loadImageIntoImageViewHolder(imageViewHolder, imageUrl)
    }

    override fun onVideoDisplayed(
        recyclerItem: ArticleRecyclerItem,
        context: Context,
        videoViewHolder: VideoViewHolder,
        videoId: Long
    ) {
        // Runs in the fragment's lifecycleScope, so the load is cancelled when that lifecycle is
        // destroyed.
        articleDataLoader.loadVideoForRecyclerItemAsync(lifecycleScope, recyclerItem, videoViewHolder, videoId)
    }

    override fun onVideoDisplayed(context: Context, videoViewHolder: VideoViewHolder, video: Video) {
        // The video is already known, so the loader only updates the holder without fetching
        // anything.
        articleDataLoader.updateLoadedVideo(videoViewHolder, video)
    }

    override fun onMainVideoLoadingRequested(videoId: Long) {
        // The loader receives this fragment as its MediaVideoLoadingListener, so the result comes
        // back through this class's loading callbacks.
        articleDataLoader.loadVideoForMediaArticleAsync(lifecycleScope, this, videoId)
    }

    override fun onMainVideoWithPayloadLoaded(video: Video?) {
        preparePlayer(video)
    }

    /**
     * Marks a video item as ready: its preview image is loaded, the video is stored on the
     * recycler item, the play button is shown, the image is made clickable and the spinner is
     * hidden.
     */
    override fun onVideoWithPayloadDisplayed(
        context: Context,
        recyclerItem: ArticleRecyclerItem,
        videoViewHolder: VideoViewHolder,
        video: Video
    ) {
        video.availableImageUrl?.let {
            articleDataLoader.loadImage(videoViewHolder.imageView, it)
        }
        recyclerItem.data = video
        videoViewHolder.playBtn.visibility = View.VISIBLE
        videoViewHolder.imageView.isClickable = true
        videoViewHolder.progressBar.visibility = View.GONE
    }

    override fun onEmbeddedWebviewDisplayed(
        context: Context,
        containerView: ViewGroup,
        progressView: View,
        webviewContent: String,
        position: Int
    ) {
        // The loader gets the container, the progress view, the content and the adapter position.
        articleDataLoader.loadEmbeddedWebView(context, containerView, progressView, webviewContent, position)
    }

    override fun onPollDisplayed(
        context: Context,
        pollArticleViewHolder: PollArticleViewHolder,
        questionId: Long
    ) {
        // Poll answers load asynchronously in lifecycleScope and are bound into the given holder.
        articleDataLoader.loadPollAnswersAsync(
            context, lifecycleScope, pollArticleViewHolder, questionId
        )
    }

    /**
     * The section is shown only when the config enables it and the article has one. This method
     * never sets the section to hidden. The title is styled with the same zoom ratio as the
     * section.
     */
    private fun updateTitleAndSectionHeader() {
        context?.let { context ->
            headerSectionText?.let { sectionTextView ->
                if (configProvider.isArticleSectionEnabled(context)) {
                    val section = article?.section
                    if (section != null) {
                        sectionTextView.text = section
                        ArticleItemsFormatter.applyStyleToSection(
                            context,
                            sectionTextView,
                            PreferencesHelperImpl.getCurrentZoomRatio(context)
                        )
                        sectionTextView.visibility = View.VISIBLE
                    }
                }
            }
            headerTitleText?.let { titleTextView ->
                article?.title?.let { title ->
                    titleTextView.text = title
                    ArticleItemsFormatter.applyStyleToTitle(
                        context,
                        titleTextView,
                        PreferencesHelperImpl.getCurrentZoomRatio(context)
                    )
                }
            }
        }
    }

    /**
     * One-shot listener: it removes itself after the first layout change, so later layouts do not
     * recompute the padding.
     */
    private fun updateHeaderHeightOnNextRecyclerLayoutChange() {
        recyclerView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The header height uses the measured title container from the layout pass that
                // just ran.
                headerHeight = getHeaderHeight(v.context)
                val recyclerViewPaddingTop =
                    headerHeight + DimensionHelper.getPixelFromDp(recyclerView!!.context, 20f)
                updateRecyclerFirstItemPadding(recyclerViewPaddingTop)
                recyclerView?.removeOnLayoutChangeListener(this)
            }
        })
    }

    /**
     * The parameter shadows the field and carries the full top padding. The padding goes on the
     * first item's view rather than on the list. If position 0 is not currently laid out,
     * findViewHolderForAdapterPosition returns null and nothing changes.
     */
    private fun updateRecyclerFirstItemPadding(headerHeight: Int) {
        val adapterItemCount: Int =
            when (recyclerView) {
                null -> 0
                else -> recyclerView?.adapter?.itemCount ?: 0
            }
        if (adapterItemCount > 0) {
            val itemViewHolder = recyclerView!!.findViewHolderForAdapterPosition(0)
            itemViewHolder?.let { holder ->
                holder.itemView?.setPadding(
                    holder.itemView.paddingLeft,
                    headerHeight,
                    holder.itemView.paddingRight,
                    holder.itemView.paddingBottom
                )
            }
        }
    }

    /**
     * @return Height of header view, title view included.
     */
    private fun getHeaderHeight(context: Context): Int {
        // Two lateral margins, one on each side of the video.
        val margins: Int = DimensionHelper.getDimensionPixelSize(
            context,
            R.dimen.article_pages_lateral_margin
        ) * 2
        // Example: with 32 px margins and a ratio of 1.6, a 1080 px screen gives (1080 − 64) / 1.6
        // = 635 px. toInt drops any fraction.
        var headerHeight = ((screenWidth - margins) / configProvider.getVideoRatio(context)).toInt()
        // measuredHeight is 0 before the first measure pass, which is why this height is
        // recomputed after layout.
        titleHeaderContainer?.let { titleHeaderView ->
            headerHeight += titleHeaderView.measuredHeight
        }
        return headerHeight
    }

    /**
     * Full display width in pixels from the activity's window, not the fragment view's width. It
     * is 0 when no activity is attached.
     */
    private val screenWidth: Int
        get() {
            activity?.let { activity ->
                val displayMetrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                return displayMetrics.widthPixels
            }
            return 0
        }

    /**
     * Creates the listener only on the first call, but adds it to the list on every call. A later
     * call therefore needs the listener removed first, as resetScrollAnimation does.
     */
    private fun setUpScrollAnimation() {
        recyclerView?.let { rcv ->
            if (recyclerScrollListener == null) {
                recyclerScrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)

                        // Copied because it is set to zero below when the list is back at the top.
                        var dyEvent = dy
                        totalDy += dyEvent
                        // totalDy adds up deltas, while computeVerticalScrollOffset is the list's
                        // absolute offset. The two can drift, which the reset below corrects.
                        scrollOffset = recyclerView.computeVerticalScrollOffset()

                        // The fullscreen button is enabled only at the very top of the list.
                        videoPlayer?.enableFullscreenButton(scrollOffset == 0)

                        if (scrollOffset == 0 && totalDy != 0) {
                            // Back at the top: reset the accumulated scroll and force the header views back to
                            // their initial position to fix possible deviations
                            totalDy = 0
                            if (titleHeaderContainer != null && videoContainerHeader != null) {
                                titleHeaderContainer!!.y = 0f
                                if (!isMinimized) {
                                    // When maximized, the video sits directly below the title
                                    // header.
                                    videoContainerHeader!!.y = titleHeaderContainer!!.height.toFloat()
                                }
                            }
                            // Zeroed so the moves below do not shift the views that were just
                            // reset.
                            dyEvent = 0
                        }

                        // Updates the position of titleHeaderContainer based on scroll delta
                        forwardScrollToView(titleHeaderContainer, dyEvent)
                        // Example with headerHeight 700: scrolling 300 px moves both the title and
                        // the video up 300 px. Past 700 px, a playing video minimizes and a paused
                        // one keeps scrolling off. Back under 700 px, a minimized player
                        // maximizes.
                        if (totalDy <= headerHeight) { // Are we in the known maximized area ?
                            if (isMinimized) {
                                maximize()
                            } else {
                                forwardScrollToView(
                                    videoContainerHeader,
                                    dyEvent
                                )
                            }
                        } else { // We are in the known minimized area
                            if (!isMinimized) {
                                // Minimizing only makes sense while a video plays or a play is
                                // pending. Otherwise the video scrolls away with the content.
                                if (isPlaying || isPlayRequested) {
                                    minimize()
                                } else { // Updates the position of videoContainerHeader based on dy
                                    forwardScrollToView(videoContainerHeader, dyEvent)
                                }
                            }
                        }
                    }
                }
            }
            // Adds the listener, whether new or reused, to the list.
            rcv.addOnScrollListener(recyclerScrollListener!!)
        }
    }

    /**
     * Does nothing before the listener exists. It detaches the listener while the counters, the
     * button, the title position, the player size and the list position are reset, then adds it
     * back.
     */
    private fun resetScrollAnimation() {
        if (recyclerScrollListener != null) {
            recyclerView?.removeOnScrollListener(recyclerScrollListener!!)
            totalDy = 0
            scrollOffset = 0
            videoPlayer?.enableFullscreenButton(true)
            titleHeaderContainer?.y = 0f
            maximize()
            recyclerView?.scrollToPosition(0)
            setUpScrollAnimation()
        }
    }

    /**
     * Minimizes the video player and moves its reduced container to the minimized position
     */
    private fun minimize() {
        // isMinimized is set first, so later scroll events stop moving the video container and go
        // through the maximize check instead.
        if (videoContainerHeader != null && videoPlayer != null) {
            isMinimized = true
            // Logs the fixed event name to technical statistics.
            StatisticsModule.provideTechnicalStatisticsGateway().logEvent("minimize")
            if (animateMinimize) AnimationHelper.fadeOut(videoContainerHeader!!, null)
            // Moves the minimized header container to its fixed top margin
            val videoContainerMinimizedY = videoContainerHeader!!.resources
                .getDimensionPixelSize(R.dimen.article_video_minimized_top_margin)
            // Pins the container at a fixed top margin, independent of the scroll position.
            videoContainerHeader!!.y = videoContainerMinimizedY.toFloat()
            // The player switches its own mode, then downSizePlayer narrows the container and
            // moves it to the left.
            videoPlayer!!.minimize()
            downSizePlayer()
            if (animateMinimize) AnimationHelper.fadeIn(videoContainerHeader!!, null)
        }
    }

    /**
     * Maximizes the video player and restores the full width and position of its container
     */
    private fun maximize() {
        // Called from the scroll listener when scrolling back above the header height, and from
        // resetScrollAnimation.
        if (videoContainerHeader != null && videoPlayer != null) {
            isMinimized = false
            // In the y set below, scrollOffset 100 with a 200 px title gives y = 100, right under
            // a title that has moved up by 100 px.
            if (animateMaximize) AnimationHelper.fadeOut(videoContainerHeader!!, null)
            // Sets position to where it should be based on current scroll and title header height
            videoContainerHeader!!.y =
                (-scrollOffset + if (titleHeaderContainer != null) titleHeaderContainer!!.measuredHeight else 0).toFloat()
            // The player restores its own mode, then upSizePlayer restores the full width and
            // margins.
            videoPlayer!!.maximize()
            upSizePlayer()
            if (animateMaximize) AnimationHelper.fadeIn(videoContainerHeader!!, null)
        }
    }

    /**
     * Forwards the [dy] scroll to the [view], so that the view follows the motion of the scrolling. This motion here
     * only occurs on either the [videoContainerHeader] or [titleHeaderContainer], so that one of the two follow the
     * scrolling movement, depending on it is fixed relatively to screen or not
     */
    private fun forwardScrollToView(view: View?, dy: Int) {
        // Subtracts dy: a 30 px scroll down (dy = 30) moves the view from y 200 to 170. A negative
        // dy moves it back down. A null view is left untouched.
        view?.y = view?.y?.minus(dy) ?: 0f
    }

    /**
     * Reduces the size of the video player so that it mimics a smaller version of a classic player
     */
    private fun downSizePlayer() {
        videoContainerHeader?.let { videoContainer ->
            // Save the width before the view is modified, it is lost upon modification and is needed
            // on every minimization to have the view the same size by dividing it by two
            if (initialVideoContainerWidth == 0) initialVideoContainerWidth =
                videoContainer.measuredWidth
            // Uses the width captured on the first minimize, because the width below replaces
            // MATCH_PARENT.
            val videoParams = videoContainer.layoutParams as ConstraintLayout.LayoutParams
            videoParams.width = (initialVideoContainerWidth / MINIMIZED_RATIO).toInt()

            // Puts player to the left of the window
            context?.let {
                // Sets only the left margin. The right margin keeps its previous value, and the
                // width alone limits the size.
                videoParams.leftMargin =
                    it.resources.getDimensionPixelSize(R.dimen.article_video_minimized_left_margin)
            }

            // Layout parameter changes only take effect after a layout request.
            videoContainer.requestLayout()
        }
    }

    /**
     * Increases the size of the video player back to the full width of the container,
     * lateral margins included
     */
    private fun upSizePlayer() {
        videoContainerHeader?.let { videoContainer ->
            val videoParams = videoContainer.layoutParams as ConstraintLayout.LayoutParams
            // MATCH_PARENT undoes the fixed width set by downSizePlayer.
            videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            context?.let {
                // Puts back player at starting margin
                videoParams.leftMargin = DimensionHelper.getDimensionPixelSize(
                    it,
                    R.dimen.article_pages_lateral_margin
                )
                videoParams.rightMargin = DimensionHelper.getDimensionPixelSize(
                    it,
                    R.dimen.article_pages_lateral_margin
                )
                // Vertical margins are reset to 0, but only when a context is available.
                videoParams.topMargin = 0
                videoParams.bottomMargin = 0
            }
            // Applies the changed layout parameters.
            videoContainer.requestLayout()
        }
    }

    /**
     * Displays the section and title header box and brings it to front
     */
    private fun showTitleHeader() {
        titleHeaderContainer?.let { header ->
            header.visibility = View.VISIBLE
            // Brought to the front so the title draws over the video container after fullscreen.
            header.bringToFront()
        }
    }

    /**
     * Hides section and title header box
     */
    private fun hideTitleHeader() {
        // GONE removes the title from layout while the player fills the screen.
        titleHeaderContainer?.let { header -> header.visibility = View.GONE }
    }

    /**
     * @return True if there is a currently playing video.
     * Useless to minimize a non running video player.
     */
    private val isPlaying: Boolean
        get() = if (videoPlayer != null) {
            // False when the player has been cleared in onDestroyView.
            videoPlayer!!.isPlaying
        } else false

    /**
     * @return True if there is a currently requested play video.
     * Useless to minimize a non running video player
     */
    private val isPlayRequested: Boolean
        get() = videoPlayer?.isPlayRequested ?: false

    /**
     * Updates the lateral margins of the video container header and recycler view so that they match the current configuration
     */
    private fun updateLateralMargins(context: Context) {
        // Changes the width of the constraint set's video container
        if (videoContainerHeader != null && recyclerView != null) {
            // The video container receives the lateral value as layout margins, while the list
            // receives it as horizontal padding. This keeps the video and the items aligned. The
            // list's top and bottom padding are set to 0.
            val videoLayoutParams =
                videoContainerHeader!!.layoutParams as ConstraintLayout.LayoutParams
            videoLayoutParams.leftMargin = DimensionHelper.getDimensionPixelSize(
                context,
                R.dimen.article_pages_lateral_margin
            )
            videoLayoutParams.rightMargin = DimensionHelper.getDimensionPixelSize(
                context,
                R.dimen.article_pages_lateral_margin
            )
            val horizontalPadding = DimensionHelper.getDimensionPixelSize(
                context,
                R.dimen.article_pages_lateral_margin
            )
            recyclerView!!.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        }

        // Changes the width of the constraint set's title header container
        if (titleHeaderContainer != null) {
            // The title container gets the same horizontal padding and keeps its own top and
            // bottom padding.
            val horizontalPadding = DimensionHelper.getDimensionPixelSize(
                titleHeaderContainer!!.context,
                R.dimen.article_pages_lateral_margin
            )
            titleHeaderContainer!!.setPadding(
                horizontalPadding,
                titleHeaderContainer!!.paddingTop,
                horizontalPadding,
                titleHeaderContainer!!.paddingBottom
            )
        }
    }

    /**
     * Ad config is applied only when VOD preroll is enabled. The audience listener is added only
     * when the remote config has audience data. prepare runs only when the brand resolves and
     * externalId is present; otherwise the player keeps just its preview.
     */
    private fun setupVideoPlayer(context: Context, video: Video) {
        videoPlayer?.let { videoPlayer ->
            if (FeatureDecisions.isPrerollOnVodEnabled) {
                VideoHelper.updateVideoPlayerAdConfig(
                    player = videoPlayer,
                    video = video,
                    advertisingId = DeviceFeaturesModule.provideAdvertisingIdGateway().advertisingId,
                    advertisingIdKey = DeviceFeaturesModule.provideAdvertisingIdGateway().advertisingKey,
                    advertisingIdKeyPrefix = DeviceFeaturesModule.provideAdvertisingIdGateway()
                        .advertisingIdPrefix
                )
            }
            val videoAudienceData = WebDataModule.provideRemoteConfigGateway().videoAudienceData
            videoAudienceData?.let { audienceData ->
                VideoHelper.updateVodPlayerEstatListener(
                    player = videoPlayer,
                    video = video,
                    context = context,
                    videoAudienceData = audienceData
                )
            }
            video.apply {
                val brand = brandId?.toInt()?.let { VideoHelper.getBrightcoveBrandFromById(it) }
                if (brand != null && externalId != null) {
                    // Prepared as a horizontal VOD stream. The account and both policy keys come
                    // from the resolved brand, and preroll follows the same feature flag as the ad
                    // config above.
                    videoPlayer.prepare(
                        appContext = context,
                        currentHost = this@MediaArticleFragment,
                        videoId = externalId!!,
                        streamType = StreamType.VOD,
                        videoOrientation = VideoOrientation.HORIZONTAL,
                        accountId = brand.clientId,
                        livePlayerKey = brand.livePlayerPolicyKey,
                        vodPlayerKey = brand.vodPlayerPolicyKey,
                        enablePreroll = FeatureDecisions.isPrerollOnVodEnabled,
                        playerAnalyticName = VideoHelper.getBrightcoveAnalyticsPrefix(context),
                        vodAdRedirectionBundle = configProvider.getVideoVodAdConfBundle(context)
                    )
                }
            }
        }
    }
}
