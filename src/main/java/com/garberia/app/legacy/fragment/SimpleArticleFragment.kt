/*
 * Shows one DetailedArticle as a scrolling list: the fragment's DetailedArticleViewModel supplies
 * the data, and updateUiFromData turns it into recycler items on an ArticleAdapter. That adapter
 * is then wrapped by outbrainProvider. The adapter calls back into this fragment as its host.
 * Display callbacks go to a single ArticleDataLoader, and click callbacks build a Bundle keyed by
 * Screen.ScreenId for MainNavigationActivity.staticShowScreen. The article field is written by
 * updateUiFromData and read by the share action, so sharing does nothing until data has arrived.
 */
package com.garberia.app.legacy.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.garberia.R
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.analytics.TagHelper
import com.garberia.app.legacy.api.model.video.BrightcoveBrandImpl
import com.garberia.app.legacy.article.ArticleDataLoader
import com.garberia.app.legacy.article.ArticleRecyclerItemFactory
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.fragment.base.AbsResourceFragment
import com.garberia.app.legacy.fragment.base.AdapterListFragment
import com.garberia.app.legacy.fragment.host.ArticleToolbarFragmentChild
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.helper.ShareHelper
import com.garberia.app.legacy.helper.UrlHelper
import com.garberia.app.legacy.helper.VideoHelper
import com.garberia.app.legacy.recycler.adapter.AbsArticleAdapter
import com.garberia.app.legacy.recycler.adapter.ArticleAdapter
import com.garberia.app.legacy.recycler.holder.ImageViewHolder
import com.garberia.app.legacy.recycler.holder.PollArticleViewHolder
import com.garberia.app.legacy.recycler.holder.VideoViewHolder
import com.garberia.app.legacy.viewmodel.DetailedArticleViewModel
import com.garberia.domain.article.entity.ArticleRecyclerItem
import com.garberia.domain.article.entity.DetailedArticle
import com.garberia.domain.video.entity.Video

/**
 * Fragment displaying a single detailed article as a list.
 */
class SimpleArticleFragment : AbsResourceFragment<DetailedArticle>(),
    AbsArticleAdapter.ArticleAdapterHost, ArticleToolbarFragmentChild, AdapterListFragment {

    companion object {
        /**
         * The id is stored under "article_id", the same key onCreateView reads back and
         * onImageClick writes into its navigation bundle.
         */
        fun newInstance(itemId: Long): SimpleArticleFragment {
            val fragment = SimpleArticleFragment()
            val args = Bundle()
            args.putLong("article_id", itemId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These override AdapterListFragment members; as lateinit properties, reading any of them
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    override lateinit var swipeRefreshLayout: SwipeRefreshLayout
    override lateinit var recyclerViewContainer: View
    override lateinit var linearProgressIndicator: LinearProgressIndicator
    override lateinit var recyclerView: RecyclerView
    override lateinit var placeHolderView: View
    override lateinit var inflater: LayoutInflater

    /**
     * Stays null until the first updateUiFromData call.
     */
    private var article: DetailedArticle? = null

    /**
     * One loader per fragment instance, shared by every image, video, webview and poll callback
     * below.
     */
    private val articleDataLoader = ArticleDataLoader()

    /**
     * viewModels() scopes the view model to this fragment and creates it lazily on first access.
     */
    private val viewModel : DetailedArticleViewModel by viewModels()

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If arguments is null this passes null; if the key is missing, Bundle.getLong yields 0.
        crashlyticsProvider.updateArticlePageKeys(200, arguments?.getLong("article_id"))
        // Both supertypes declare onCreateView, so the AdapterListFragment version is named
        // explicitly; recyclerView is only touched after this call.
        val view = super<AdapterListFragment>.onCreateView(layoutInflater, container, savedInstanceState)
        recyclerView.isVerticalScrollBarEnabled = false
        return view
    }

    override fun getBackgroundColorResId() = R.color.article_background

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Both supertypes declare onConfigurationChanged, so both are called explicitly, the list
        // one first.
        super<AdapterListFragment>.onConfigurationChanged()
        super<AbsResourceFragment>.onConfigurationChanged(newConfig)
    }

    /**
     * Fails fast with IllegalStateException when the fragment has no context.
     */
    override fun createAdapterImpl(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return ArticleAdapter(
            context ?: throw IllegalStateException("No context found!"),
            this
        )
    }

    override fun getResourceViewModelImpl(): DetailedArticleViewModel = viewModel

    override fun updateUiFromData(data: DetailedArticle) {
        super.updateUiFromData(data)
        article = data
        // Without a context, only the article field is updated and the list is left as it was.
        context?.let { context ->
            val articleAdapter = recyclerView.adapter as ArticleAdapter
            articleAdapter.detailedArticle = data
            // The three trailing flags come from remote config, library settings and
            // FeatureDecisions, so the item set can differ between runs for the same article.
            val articleRecyclerItems = ArticleRecyclerItemFactory.createItemsForArticle(
                context,
                data,
                false,
                null,
                configProvider.isArticleSectionEnabled(context),
                libsProvider.isMelsadexEnabled,
                FeatureDecisions.isSharingEnabled()
            )
            articleAdapter.articleRecyclerItems = articleRecyclerItems
            // Whatever adapter comes back replaces the list's adapter; the ArticleAdapter filled
            // above is passed in and still holds the items.
            recyclerView.adapter = outbrainProvider.setupRecommendationsInjectionIfAny(
                recyclerView,
                20,
                data.longUrl,
                articleAdapter
            )
            // Tagging runs after the list is rebuilt, once per data update.
            TagHelper.tagArticleFragment(context, data)
        }
    }

    /**
     * Falls back to 0 padding when the fragment is detached.
     */
    override val listLateralPadding: Int
        get() = context?.let {
            return@let DimensionHelper.getDimensionPixelSize(
                it,
                R.dimen.article_pages_lateral_margin
            )
        } ?: 0

    override fun onZoomButtonClick() {
        // Rebinds every visible item, so text sizing is read again on bind.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onShareButtonClick() {
        // Both context and article must be present, otherwise the button does nothing.
        context?.let { context ->
            article?.let { article ->
                val shareTitle = context.getString(R.string.share_article_title)
                val shareSubject = context.getString(R.string.app_name) + " " + article.title

                // The shared text is the title, a space, longUrl and a trailing space, with the
                // formatted via-text appended only when the remote twitter account is not blank. A
                // title "A" with an empty account gives "A " + longUrl + " ".
                var text = article.title + " " + article.longUrl + " "
                if (WebDataModule.provideRemoteConfigGateway().twitterAccount.isNotBlank()) {
                    val twitterText = context.getString(
                        R.string.share_article_via,
                        WebDataModule.provideRemoteConfigGateway().twitterAccount
                    )
                    text += twitterText
                }

                ShareHelper.startShareIntentChooser(context, shareTitle, shareSubject, text)
            }
        }
    }

    override fun onEmbedButtonClicked(urlToOpen: String) {
        context?.let { context ->
            UrlHelper.openUrlInCustomTabs(context, urlToOpen)
        }

    }

    /**
     * Opens the image detail screen for the given article id, without checking it against the
     * loaded article.
     */
    override fun onImageClick(articleId: Long) {
        context?.let { context ->
            val bundle = Bundle().apply {
                putSerializable(Screen.ScreenId.name, Screen.ArticleImageDetail)
                putLong("article_id", articleId)
            }
            MainNavigationActivity.staticShowScreen(bundle)
        }
    }

    override fun onArticleVideoItemClick(video: Video) {
        // A video without a brandId returns early, and a brand lookup that is not a
        // BrightcoveBrandImpl also leads to no navigation.
        val brandId = video.brandId?.toInt() ?: return
        (VideoHelper.getBrightcoveBrandFromById(brandId) as? BrightcoveBrandImpl)?.let { brightcoveBrand ->
            val bundle = Bundle().apply {
                putSerializable(Screen.ScreenId.name, Screen.VideoPlayerScreen)
                putSerializable("brand", brightcoveBrand)
                putSerializable("video", video)
            }
            MainNavigationActivity.staticShowScreen(bundle)
        }
    }

    /**
     * Same flow as the video click, but the bundle carries only the brand, with no video.
     */
    override fun onLiveClick(articleLiveBrandKey: String) {
        (VideoHelper.getBrightcoveBrandByArticleLiveKey(articleLiveBrandKey) as? BrightcoveBrandImpl)?.let { brightcoveBrand ->
            val bundle = Bundle().apply {
                putSerializable(Screen.ScreenId.name, Screen.VideoPlayerScreen)
                putSerializable("brand", brightcoveBrand)
            }
            MainNavigationActivity.staticShowScreen(bundle)
        }
    }

    override fun onImageDisplayed(context: Context, imageView: ImageView, imageUrl: String) {
        articleDataLoader.loadImage(imageView, imageUrl)
    }

    override fun onImageViewHolderDisplayed(imageViewHolder: ImageViewHolder, imageUrl: String) {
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
        articleDataLoader.loadVideoForRecyclerItemAsync(
            lifecycleScope,
            recyclerItem,
            videoViewHolder,
            videoId
        )
    }

    override fun onVideoDisplayed(context: Context, videoViewHolder: VideoViewHolder, video: Video) {
        // The video is already loaded
        articleDataLoader.updateLoadedVideo(videoViewHolder, video)
    }

    override fun onVideoWithPayloadDisplayed(
        context: Context,
        recyclerItem: ArticleRecyclerItem,
        videoViewHolder: VideoViewHolder,
        video: Video
    ) {
        // The thumbnail is loaded only when the video has an image URL; the holder is updated
        // either way.
        video.availableImageUrl?.let { thumbnailUrl ->
            articleDataLoader.loadImage(videoViewHolder.imageView, thumbnailUrl)
        }
        // Storing the video on the item lets later binds of this position use the loaded data.
        recyclerItem.data = video
        // Shows the play button, makes the image tappable and hides the spinner.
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
        // The position is passed through so the loader can tell which list row the content belongs
        // to.
        articleDataLoader.loadEmbeddedWebView(
            context,
            containerView,
            progressView,
            webviewContent,
            position
        )
    }

    override fun onPollDisplayed(context: Context, pollArticleViewHolder: PollArticleViewHolder, questionId: Long) {
        // Poll answers load inside lifecycleScope, tied to the fragment's lifecycle like the video
        // load.
        articleDataLoader.loadPollAnswersAsync(
            context,
            lifecycleScope,
            pollArticleViewHolder,
            questionId
        )
    }

    override fun onRelatedVideoClicked(relatedVideo: Video) {
        // Related videos are not handled here
    }

    /**
     * This is a color resource id, not a color value.
     */
    override val listBackgroundColor get() = android.R.color.white

    /**
     * Always true for this fragment.
     */
    override val isScrollProgressEnabled get() = true
}
