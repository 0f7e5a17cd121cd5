/*
 * Shows one video article: a header video player, an optional title, description and date block
 * below it, and a list of related videos. Results from the fragment's view model reach
 * updateUiFromData one at a time. Only once both the main video and the related list are held does
 * it prepare the player, fill in the info block, autoplay muted and rebuild the adapter. The
 * player listener reports fullscreen changes to the base class, and the enter and exit overrides
 * swap the header between its normal constraints and a full-parent layout. On phones, rotating the
 * device also forces fullscreen on or off.
 */
package com.garberia.app.legacy.fragment

import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garberia.R
import com.garberia.app.clean.app.di.DeviceFeaturesModule
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.legacy.analytics.AnalyticsEventVideoListener
import com.garberia.app.legacy.analytics.TagHelper
import com.garberia.app.legacy.analytics.adjust.AdjustVideoEventsListener
import com.garberia.app.legacy.article.ArticleDataLoader
import com.garberia.app.legacy.article.ArticleRecyclerItemFactory
import com.garberia.app.legacy.audio.controller.FullscreenCapableScreen
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.fragment.base.AbsMultipleDataSourceFragment
import com.garberia.app.legacy.fragment.host.ArticleToolbarFragmentChild
import com.garberia.app.legacy.helper.DateHelper
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import com.garberia.app.legacy.helper.ShareHelper
import com.garberia.app.legacy.helper.VideoHelper
import com.garberia.app.legacy.recycler.adapter.AbsArticleAdapter
import com.garberia.app.legacy.recycler.adapter.VideoArticleAdapter
import com.garberia.app.legacy.recycler.holder.ImageViewHolder
import com.garberia.app.legacy.recycler.holder.PollArticleViewHolder
import com.garberia.app.legacy.recycler.holder.VideoViewHolder
import com.garberia.app.legacy.video.NextVideoPlayer
import com.garberia.app.legacy.video.VideoPlayerListener
import com.garberia.app.legacy.view.AspectRatioRelativeLayout
import com.garberia.app.legacy.viewmodel.VideoArticleViewModel
import com.garberia.app.legacy.viewmodel.base.AbsMultipleDataSourceViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.app.legacy.vo.Status
import com.garberia.domain.article.entity.ArticleRecyclerItem
import com.garberia.domain.video.entity.StreamType
import com.garberia.domain.video.entity.Video
import com.garberia.domain.video.entity.VideoOrientation

import java.util.Date

class VideoArticleFragment : AbsMultipleDataSourceFragment(),
    AbsArticleAdapter.ArticleAdapterHost, ArticleToolbarFragmentChild, FullscreenCapableScreen {

    /**
     * Header constraints saved by enterFragmentFullScreen just before the header is pinned to its
     * parent, and written back by exitFragmentFullScreen; the initial 0 equals ConstraintLayout's
     * PARENT_ID.
     */
    private var topToTopConstraintId: Int = 0
    private var leftToLeftConstraintId: Int = 0
    private var rightToRightConstraintId: Int = 0

    /**
     * Called for the first load and again for every related-video click, so it reconfigures the
     * same player instance each time. prepare runs only when the video has a brand id, that id
     * maps to a known brand, and the video has an external id; if any of these is missing, the
     * player is not prepared with the new video.
     */
    private fun setupVideoPlayer(context: Context, video: Video) {
        videoPlayer?.apply {
            // The same flag is passed below as enablePreroll, so the ad config and the preroll
            // switch are always set together.
            if (FeatureDecisions.isPrerollOnVodEnabled) {
                with(DeviceFeaturesModule) {
                    VideoHelper.updateVideoPlayerAdConfig(
                        this@apply,
                        video,
                        provideAdvertisingIdGateway().advertisingId,
                        provideAdvertisingIdGateway().advertisingKey,
                        provideAdvertisingIdGateway().advertisingIdPrefix
                    )
                }
            }
            // Audience data is optional remote config; when it is null, no audience listener is
            // attached for this video.
            val videoAudienceData = WebDataModule.provideRemoteConfigGateway().videoAudienceData
            if (videoAudienceData != null) {
                VideoHelper.updateVodPlayerEstatListener(
                    this,
                    video,
                    context,
                    videoAudienceData
                )
            }
            video.brandId?.let {
                // The brand lookup takes an Int, so the brand id is converted before the lookup.
                val brandId = it.toInt()
                // The brand supplies the account id and the live and VOD policy keys. Stream type
                // and orientation are fixed to VOD and horizontal for every video on this screen.
                VideoHelper.getBrightcoveBrandFromById(brandId)?.apply {
                    video.externalId?.let { externalId ->
                        prepare(
                            context,
                            this@VideoArticleFragment,
                            externalId,
                            StreamType.VOD,
                            VideoOrientation.HORIZONTAL,
                            accountId = clientId,
                            livePlayerKey = livePlayerPolicyKey,
                            vodPlayerKey = vodPlayerPolicyKey,
                            enablePreroll = FeatureDecisions.isPrerollOnVodEnabled,
                            playerAnalyticName = VideoHelper.getBrightcoveAnalyticsPrefix(
                                context
                            ),
                            vodAdRedirectionBundle = configProvider.getVideoVodAdConfBundle(context)
                        )
                    }
                }
            }
        }
    }

    /**
     * Used only to load images the adapter asks for in onImageDisplayed.
     */
    private val articleDataLoader = ArticleDataLoader()
    /**
     * Scoped to this fragment and handed to the base class through
     * getMultipleDataSourceViewModelImpl, which drives the data sources.
     */
    private val viewModel: VideoArticleViewModel by viewModels()

    // Views

    private var videoPlayer: NextVideoPlayer? = null
    /**
     * Its adapter is always the VideoArticleAdapter created in onCreateView; updateUiFromData
     * casts it back to that type.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Header that holds the player; its ConstraintLayout params are rewritten on fullscreen enter
     * and exit.
     */
    private var videoContainerHeader: AspectRatioRelativeLayout? = null
    /**
     * Title, description and date block; hidden in fullscreen and shown only when the config
     * places the info below the player.
     */
    private var titleAndDescriptionLayout: View? = null

    // Fields

    private var video: Video? = null
    /**
     * Null means the related list has not arrived yet; an empty list means it arrived with no
     * items. Together with video, this gates the setup in updateUiFromData.
     */
    private var relatedVideoList: List<Video>? = null
    /**
     * Set when a related video is tapped; sharing uses it in preference to the main video.
     */
    private var currentRelatedVideo: Video? = null
    /**
     * Kept so the exact instance added to the player can be removed in onDestroyView.
     */
    private var adjustEventListener: AdjustVideoEventsListener? = null

    /**
     * Set to true every time fullscreen is toggled through forceRotationFullscreenMode.
     */
    private var userRotationFullscreen: Boolean = false

    /**
     * Reports the fullscreen flag kept by the base fragment.
     */
    override fun isScreenInFullScreen(): Boolean =
        isFragmentInFullScreen


    /* ******************************************************************************************* */
    /* *** AbsFragment ************************************************************************* */
    /* ******************************************************************************************* */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_video_article, container, false)

        // Indicates to the Crash reporting SDK that we're on the video article screen.
        crashlyticsProvider.updateArticlePageKeys(
            201,
            arguments?.getLong("video_id")
        )

        // Views
        videoPlayer = view.findViewById(R.id.videoPlayer)
        videoContainerHeader = view.findViewById(R.id.videoContainerHeader)
        titleAndDescriptionLayout = view.findViewById(R.id.videoTitleAndDescriptionLayout)

        // Wires the player: the fragment's fullscreen listener first, then the header auto-fit,
        // the Adjust listener and the analytics listener.
        videoPlayer?.apply {
            addVideoPlayerListener(videoPlayerListener)

            // The header was looked up just above, so the player can size itself to it here.
            videoContainerHeader?.let {
                this.autoFitParent(it)
            }

            // Stored in a field before being added, so onDestroyView can detach the same instance.
            adjustEventListener = AdjustVideoEventsListener()
            adjustEventListener?.let { addVideoPlayerListener(it) }
            AnalyticsEventVideoListener.registerToVideoPlayer(this)
        }

        // The fragment is the adapter host, so image, video and related-video callbacks from list
        // rows come back to the methods below.
        val adapter = VideoArticleAdapter(view.context, this)

        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context)
        recyclerView?.adapter = adapter
        // Scroll events are forwarded to the adapter unchanged.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                adapter.onScrolled(recyclerView, dx, dy)
            }
        })

        return view
    }

    /**
     * Listeners are removed before the player is destroyed. The field is then nulled, so every
     * later safe call on videoPlayer in this class does nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        videoPlayer?.let {
            adjustEventListener?.let { listener -> it.removeVideoPlayerListener(listener) }
            it.removeVideoPlayerListener(videoPlayerListener)
            it.destroy()
            videoPlayer = null
        }
    }

    /**
     * Acts only where forced landscape fullscreen is enabled (phones). In fullscreen, turning to
     * portrait exits and re-enables the button, while landscape only disables the button. Outside
     * fullscreen, landscape enters fullscreen and disables the button, and portrait changes
     * nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (isForcedLandscapeFullScreenEnabled) {
            if (isFragmentInFullScreen) {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    forceRotationFullscreenMode(false)
                    videoPlayer?.enableFullscreenButton(true)
                } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Already in fullscreen: only the fullscreen button has to be disabled.
                    videoPlayer?.enableFullscreenButton(false)
                }
            } else {

                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Force fullscreen mode when the orientation has been changed.
                    forceRotationFullscreenMode(true)
                    videoPlayer?.enableFullscreenButton(false)
                }
            }
        }
    }


    /* ******************************************************************************************* */
    /* *** AbsDataSourceFragment ******************************************************************* */
    /* ******************************************************************************************* */

    override fun onBackPressedEvent(): Boolean {

        // In fullscreen the back event is always consumed. On a phone held in landscape a toast
        // asks the user to rotate, because rotating to portrait is what exits through
        // onConfigurationChanged; otherwise the player leaves fullscreen. If the activity or
        // configuration is unavailable, the check yields false and the player exits fullscreen.
        if (isFragmentInFullScreen) {
            val rotateToExitFullscreen: Boolean = activity?.resources?.configuration?.let {
                isForcedLandscapeFullScreenEnabled && it.orientation == Configuration.ORIENTATION_LANDSCAPE
            } ?: false

            if (rotateToExitFullscreen) {
                Toast.makeText(context, R.string.rotate_phone_to_exit_fullscreen, Toast.LENGTH_LONG).show()
            } else {
                videoPlayer?.exitFullScreen()
            }
            return true
        }
        // Outside fullscreen the event is left to default back handling.
        return false
    }

    override fun getMultipleDataSourceViewModelImpl(): AbsMultipleDataSourceViewModel {
        return viewModel
    }

    /**
     * The action bar and status bar share the video page background color.
     */
    override val actionBarBackgroundColor: Int
        get() = R.color.video_page_background_color

    override val statusBarBackgroundColor: Int
        get() = R.color.video_page_background_color

    /**
     * Runs once per data source result, so the video and the related list can arrive in either
     * order. Results that are not a SUCCESS Resource are ignored.
     */
    override fun updateUiFromData(data: Any?) {
        super.updateUiFromData(data)
        val context: Context = context ?: return

        with(data) {
            if (this is Resource<*> && status == Status.SUCCESS) {
                val resourceData = this.data

                // Only the first element is checked before the unchecked cast. A non-empty list
                // whose first element is not a Video leaves relatedVideoList unchanged.
                if (resourceData is List<*>) {
                    if (resourceData.isNotEmpty()) {
                        if (resourceData[0] is Video) {
                            @Suppress("UNCHECKED_CAST")
                            relatedVideoList = resourceData as List<Video>
                        }
                    } else {
                        relatedVideoList = emptyList()
                    }
                } else if (resourceData is Video) {
                    // The main video is tagged for analytics each time it is delivered, before
                    // being stored.
                    TagHelper.tagVideoArticleFragment(context, resourceData)
                    video = resourceData
                }

                // Setup waits for both pieces. If the video arrives first, relatedVideoList is
                // still null and nothing happens; when the list follows, both are set and setup
                // runs. Any later successful result runs the whole block again.
                if (relatedVideoList != null && video != null) {

                    setupVideoPlayer(context, video!!)
                    setupVideoInformationIfNeeded(context, video!!)

                    // Autoplay starts muted and is skipped while the player is already playing, so
                    // a repeated data delivery does not restart playback.
                    if (videoPlayer != null && shouldAutoPlayVideo()) {
                        videoPlayer?.setVolume(0f)
                        videoPlayer?.play(true)
                    }

                    val adapter = recyclerView?.adapter as VideoArticleAdapter
                    // Rows are rebuilt from the main video and the related list; the config flag
                    // tells the factory whether the video info goes into the list instead of below
                    // the player.
                    adapter.articleRecyclerItems = ArticleRecyclerItemFactory.createItemsForVideoArticle(
                        video!!,
                        relatedVideoList!!,
                        configProvider.isVideoInformationInList(context)
                    )
                    adapter.notifyDataSetChanged()

                    // The base class is told that the mandatory data is present only after the
                    // list has been filled.
                    onMandatoryDataLoaded()
                }
            }
        }
    }


    /* ******************************************************************************************* */
    /* *** ArticleToolbarFragmentChild *********************************************************** */
    /* ******************************************************************************************* */

    override fun onShareButtonClick() {
        // A tapped related video is shared in preference to the main video. With neither, or with
        // no context, nothing is shared.
        val context: Context = context ?: return
        val articleShare = currentRelatedVideo ?: video ?: return

        val shareTitle = context.getString(R.string.share_article_title)
        val shareSubject = "${context.getString(R.string.app_name)} ${articleShare.title}"

        // The trailing space separates the URL from the optional "via" text appended below when a
        // non-blank account is configured in remote config.
        var shareText = "${articleShare.title} ${articleShare.longUrl} "
        if (WebDataModule.provideRemoteConfigGateway().twitterAccount.isNotBlank()) {
            shareText += context.getString(
                R.string.share_article_via,
                WebDataModule.provideRemoteConfigGateway().twitterAccount
            )
        }

        ShareHelper.startShareIntentChooser(context, shareTitle, shareSubject, shareText)
    }

    /**
     * Re-applies the current zoom ratio to the info block. For example, a 20 px title dimension
     * with a ratio of 1.5 is set to 30 px. The list is then refreshed so its rows rebind.
     */
    override fun onZoomButtonClick() {
        val root = view

        if (root != null) {
            val context = root.context

            // The info views are looked up from the fragment root and resized only when the config
            // places the info below the player.
            if (configProvider.isVideoInformationBelowPlayer(context)) {

                val titleTextView = root.findViewById<TextView>(R.id.title)
                titleTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.article_video_title_text_size) * PreferencesHelperImpl.getCurrentZoomRatio(
                        context
                    )
                )

                val descriptionTextView = root.findViewById<TextView>(R.id.description)
                descriptionTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.article_video_description_text_size) * PreferencesHelperImpl.getCurrentZoomRatio(
                        context
                    )
                )

                // The date text sits inside the included date element, so the included view is
                // found first and its textView inside it.
                val dateTextView = root.findViewById<View>(R.id.includableDateElement).findViewById<TextView>(R.id.textView)
                dateTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.article_video_description_text_size) * PreferencesHelperImpl.getCurrentZoomRatio(
                        context
                    )
                )
            }

            recyclerView?.adapter?.notifyDataSetChanged()
        }
    }


    /* ******************************************************************************************* */
    /* *** FullscreenCapableScreen ************************************************************* */
    /* ******************************************************************************************* */

    override fun enterFragmentFullScreen() {
        // The background turns black, and the list and the info block are hidden, leaving only the
        // player on screen.
        super.enterFragmentFullScreen()

        view?.setBackgroundResource(android.R.color.black)

        recyclerView?.visibility = View.GONE

        videoContainerHeader?.let {
            // This cast requires the header to be a direct child of a ConstraintLayout.
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams

            // The current constraints are saved before they are overwritten, so
            // exitFragmentFullScreen can restore them.
            topToTopConstraintId = layoutParams.topToTop
            leftToLeftConstraintId = layoutParams.leftToLeft
            rightToRightConstraintId = layoutParams.rightToRight

            // The header is pinned to all four edges of its parent and then set to MATCH_PARENT in
            // both directions.
            layoutParams.bottomToBottom = (it.parent as View).id
            layoutParams.rightToRight = (it.parent as View).id
            layoutParams.leftToLeft = (it.parent as View).id
            layoutParams.topToTop = (it.parent as View).id

            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT

            // The aspect ratio is turned off so the header can fill the screen instead of keeping
            // its ratio.
            it.setEnableRatio(false, true)
        }

        titleAndDescriptionLayout?.visibility = View.GONE
    }

    /**
     * Reverses enterFragmentFullScreen: the list and the page background come back, and the saved
     * constraints are written back.
     */
    override fun exitFragmentFullScreen() {
        super.exitFragmentFullScreen()

        recyclerView?.visibility = View.VISIBLE

        view?.setBackgroundResource(R.color.video_page_background_color)

        videoContainerHeader?.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams

            // The bottom constraint did not exist before fullscreen, so it is unset rather than
            // restored.
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            layoutParams.rightToRight = rightToRightConstraintId
            layoutParams.leftToLeft = leftToLeftConstraintId
            layoutParams.topToTop = topToTopConstraintId

            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            // A width of 0 is ConstraintLayout's match-constraint, so the header again spans
            // between the restored left and right constraints, and the re-enabled ratio sets its
            // height.
            layoutParams.width = 0

            it.setEnableRatio(true, true)
        }

        titleAndDescriptionLayout?.visibility = View.VISIBLE
    }


    /* ******************************************************************************************* */
    /* *** Fullscreen Container **************************************************************** */
    /* ******************************************************************************************* */

    override fun forceRotationFullscreenMode(enableFullscreen: Boolean) {
        // This only asks the player to switch. The player then reports the change through
        // videoPlayerListener, which updates the layout.
        userRotationFullscreen = true
        if (enableFullscreen) {
            videoPlayer?.enterFullScreen()
        } else if (!enableFullscreen) {
            videoPlayer?.exitFullScreen()
        }
    }

    /**
     * The is_smart_phone resource decides whether rotation drives fullscreen; it is false wherever
     * that resource says the device is not a phone.
     */
    override val isForcedLandscapeFullScreenEnabled: Boolean
        get() = resources.getBoolean(R.bool.is_smart_phone)


    /* ******************************************************************************************* */
    /* *** Video Player (NEXT) ***************************************************************** */
    /* ******************************************************************************************* */

    /**
     * Video player listener forwarding the player's fullscreen changes to the fragment.
     */
    private val videoPlayerListener = object : VideoPlayerListener {

        override fun onVideoPlayerPositionChanged(position: Int) {
        }

        override fun onVideoPlayerPrepared() {
        }

        override fun onVideoWillEnterFullScreen() {
        }

        override fun onVideoWillExitFullScreen() {
        }

        // Only the two fullscreen callbacks act. Inside the object expression, this is the
        // listener itself, so the listener is the child passed to the base fragment.
        override fun onVideoFullScreenOn() {
            onChildEnterFullScreenRequest(this)
        }

        override fun onVideoFullScreenOff() {
            onChildExitFullScreenRequest(this)
        }

        override fun onVideoAdPaused() {
        }

        override fun onVideoPlayerError() {
        }

        override fun onVideoAdPlayerStoppedAfterError() {
        }

        override fun onVideoPlayerContentCompleted() {
        }

        override fun onVideoPlayerDestroyed() {
        }

        override fun onVideoPlayerMediaStarted(streamType: StreamType, videoOrientation: VideoOrientation, videoId: String) {
        }

        override fun onVideoPlayerMediaStopRequest() {
        }

        override fun onVideoPlayerMediaPause() {
        }

        override fun onVideoPlayerAdSkipped() {
        }

        override fun onVideoPlayerAdStarted(streamType: StreamType?, videoOrientation: VideoOrientation, videoId: String) {
        }

        override fun onVideoPlayerAdError() {
        }

        override fun onVideoPlayerAdClicked(uri: String?) {
        }

        override fun onVideoPlayerAdCompleted() {
        }

        override fun onFullscreenButtonClick() {
        }

        override fun onPlayPauseButtonClick() {
        }

        override fun onPlayButtonClick() {
        }

        override fun onPauseButtonClick() {
        }

        override fun onMuteButtonClick() {
        }

        override fun onVideoRetrieved(videoRetrievedDuration: Int) {
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    /**
     * True only when the fragment has a context, the player exists and the player is not already
     * playing.
     */
    private fun shouldAutoPlayVideo(): Boolean {
        if (context != null && videoPlayer != null && !videoPlayer!!.isPlaying) {
            return true
        }

        return false
    }

    /**
     * When the config does not place the info below the player, the block is left untouched.
     * Otherwise it is filled, resized with the current zoom ratio and made visible.
     */
    private fun setupVideoInformationIfNeeded(context: Context, item: Video) {
        if (configProvider.isVideoInformationBelowPlayer(context)) {
            titleAndDescriptionLayout?.let {

                val titleTextView = it.findViewById<TextView>(R.id.title)
                titleTextView.text = item.title
                titleTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.article_video_title_text_size) * PreferencesHelperImpl.getCurrentZoomRatio(
                        context
                    )
                )

                val descriptionTextView = it.findViewById<TextView>(R.id.description)
                descriptionTextView.text = item.description
                descriptionTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.article_video_description_text_size) * PreferencesHelperImpl.getCurrentZoomRatio(
                        context
                    )
                )

                val dateView = it.findViewById<View>(R.id.includableDateElement)
                // SRC_IN tints the clock icon with the same color used for the date text below.
                val dateViewIcon = dateView.findViewById<ImageView>(R.id.clock)
                dateViewIcon.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.video_description_date_description_color
                    ), PorterDuff.Mode.SRC_IN
                )

                val dateViewTextView = dateView.findViewById<TextView>(R.id.textView)
                // The formatter receives both the publish date and the edit date, each converted
                // from milliseconds, together with their two format strings.
                dateViewTextView.text = DateHelper.getFormattedArticleDate(
                    context,
                    Date(item.getDateInMs()),
                    Date(item.getEditDateInMs()),
                    R.string.article_date,
                    R.string.article_edit_date
                )
                dateViewTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.video_description_date_description_color
                    )
                )
                dateViewTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.article_video_description_text_size) * PreferencesHelperImpl.getCurrentZoomRatio(
                        context
                    )
                )

                // The block is made visible only after every view in it has been filled.
                it.visibility = View.VISIBLE
            }
        }
    }


    /* ******************************************************************************************* */
    /* *** AbsArticleAdapter ArticleAdapterHost ******************************************************* */
    /* ******************************************************************************************* */

    override fun onImageDisplayed(context: Context, imageView: ImageView, imageUrl: String) {
        // Image loading for list rows goes to articleDataLoader; the context argument is not used.
        articleDataLoader.loadImage(imageView, imageUrl)
    }

    /**
     * The adapter host callbacks from here on do nothing on this screen, except
     * onRelatedVideoClicked.
     */
    override fun onImageClick(articleId: Long) {
        /* Do nothing */
    }

    override fun onImageViewHolderDisplayed(imageViewHolder: ImageViewHolder, imageUrl: String) {
        /* Do nothing */
    }

    override fun onVideoWithPayloadDisplayed(context: Context, recyclerItem: ArticleRecyclerItem, videoViewHolder: VideoViewHolder, video: Video) {
        /* Do nothing */
    }

    override fun onVideoDisplayed(context: Context, videoViewHolder: VideoViewHolder, video: Video) {
        /* Do nothing */
    }

    /**
     * Replaces the header content with the tapped related video and remembers it for sharing.
     * Playback is stopped before the player is reconfigured, and it restarts at volume 1, unlike
     * the muted initial autoplay.
     */
    override fun onRelatedVideoClicked(relatedVideo: Video) {
        val context = context ?: return

        currentRelatedVideo = relatedVideo
        videoPlayer?.stop()
        setupVideoPlayer(context, relatedVideo)
        setupVideoInformationIfNeeded(context, relatedVideo)
        videoPlayer?.setVolume(1f)
        videoPlayer?.play(true)
    }

    override fun onArticleVideoItemClick(video: Video) {
        // Do nothing.
    }

    override fun onVideoDisplayed(recyclerItem: ArticleRecyclerItem, context: Context, videoViewHolder: VideoViewHolder, videoId: Long) {
        // Do nothing.
    }

    override fun onPollDisplayed(context: Context, pollArticleViewHolder: PollArticleViewHolder, questionId: Long) {
        // Do nothing.
    }

    override fun onEmbeddedWebviewDisplayed(context: Context, containerView: ViewGroup, progressView: View,
                                            webviewContent: String, position: Int) {
        // Do nothing.
    }

    override fun onEmbedButtonClicked(urlToOpen: String) {
        // Do nothing.
    }

    override fun onLiveClick(articleLiveBrandKey: String) {
        // Do nothing.
    }

    companion object {

        /**
         * @param videoId
         * @param categoryId [Optional]
         * @return a new [VideoArticleFragment] instance.
         */
        fun newInstance(videoId: Long, categoryId: Long? = null): VideoArticleFragment {
            val fragment = VideoArticleFragment()
            // onCreateView reads video_id from these arguments for the crash reporting keys.
            val arguments = Bundle().apply {
                putLong("video_id", videoId)
                // category_id is put in the bundle only when it is given, so the key is absent
                // otherwise.
                categoryId?.let {
                    putLong("category_id", it)
                }
            }
            fragment.arguments = arguments
            return fragment
        }
    }

}
