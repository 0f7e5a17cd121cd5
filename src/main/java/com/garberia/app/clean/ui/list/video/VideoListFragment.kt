/*
 * A paged list screen of videos that takes its query parameters from fragment arguments and hands
 * them to PagedVideoListViewModel. Before loading, it gives the view model a localized fallback
 * title. Clicks on replay links open an external app, clicks on other NimApiItem items open the
 * article screen, and clicks on InFeed items go to the Outbrain provider. When a batch starts with
 * a LONG or HYBRID replay link, the list container switches to the article background before
 * wrappers are built.
 */
package com.garberia.app.clean.ui.list.video

import android.os.Bundle

import androidx.fragment.app.viewModels

import com.garberia.R
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.fragment.base.AbsPagedListFragment
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.app.legacy.recycler.wrapper.factory.DeprecatedWrappersFactory
import com.garberia.domain.article.entity.ArticleLinkReplay
import com.garberia.domain.article.entity.ArticleReplayType
import com.garberia.domain.recommendation.InFeed
import com.garberia.domain.remoteconf.entity.NimApiItem
import com.garberia.domain.video.entity.Video

class VideoListFragment : AbsPagedListFragment<Video>() {

    companion object{
        fun newInstance(
                category: String?,
                absoluteUrl: String?,
                enableRecommendations: Boolean = false,
                adTarget: String?,
                pageTitle: String? = null
        ): VideoListFragment {
            return VideoListFragment().apply {
                arguments = Bundle().apply {
                    // Category is stored only when non-null, while the other strings are stored
                    // even when null. In both cases the view model's getString returns null for
                    // them.
                    category?.let { putString("category", it) }
                    putString("abs_url", absoluteUrl)
                    putString("ad_target", adTarget)
                    putString("page_title", pageTitle)
                    putBoolean("enable_recommendations", enableRecommendations)
                }
            }
        }

        /**
         * The market URL and the package name point to the same app, so the external app screen
         * gets a consistent pair.
         */
        private const val REDIRECTION_MARKET_URL = "market://details?id=com.nextinteractive.rmcbfmplay"
        const val REDIRECTION_PACKAGE_NAME = "com.nextinteractive.rmcbfmplay"
    }

    /**
     * Scoped to this fragment, so the view model and its defaultRedirectionTitle survive
     * configuration changes.
     */
    private val _viewModel: PagedVideoListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            // Sets the fallback before the base class asks the view model to load. When the
            // fragment has no context, the field keeps its empty default.
            _viewModel.defaultRedirectionTitle = it.getString(R.string.default_article_link_replay_title)
        }
    }

    /**
     * The same "page_title" key also drives the replay link lookup in the view model.
     */
    override fun getTitle(): String? = arguments?.getString("page_title")

    override val actionBarTitle: String? get() = getTitle()

    override fun refreshImpl() {
        // The paged adapter is reset first, and then the base refresh runs.
        pagedAdapter.reset()
        super.refreshImpl()
    }

    override fun getPagedViewModelImpl(): PagedVideoListViewModel {
        return _viewModel
    }

    override fun areContentIdentical(oldItem: Video, newItem: Video): Boolean = oldItem == newItem

    /**
     * Identity uses itemId, so an item whose fields change but whose itemId stays the same is
     * treated as the same row with updated content.
     */
    override fun areItemIdentical(oldItem: Video, newItem: Video): Boolean = oldItem.itemId == newItem.itemId

    override fun getRecyclerEventsListener(): RecyclerEventListener {
        return object : RecyclerEventListener {
            override fun onRecyclerItemClick(caller: Any, businessObject: Any, extraBundle: Bundle?) {
                // Clicks are ignored when the fragment is not attached to an activity.
                activity?.let {
                    when (businessObject) {
                        is NimApiItem -> {
                            // A replay link is itself a NimApiItem, so it has to be checked first,
                            // or it would be opened as an ordinary article.
                            if (businessObject is ArticleLinkReplay) {
                                Bundle().apply {
                                    putSerializable(Screen.ScreenId.name, Screen.ExternalApp)
                                    putString("package_name", REDIRECTION_PACKAGE_NAME)
                                    putString("market_url", REDIRECTION_MARKET_URL)
                                    MainNavigationActivity.staticShowScreen(this)
                                }
                            } else {
                                Bundle().apply {
                                    putSerializable(Screen.ScreenId.name, Screen.ArticleScreen)
                                    // The article screen gets the item's id, category, type code
                                    // and web URL through the navigation bundle.
                                    putLong("item_id", businessObject.itemId)
                                    putLong("category_id", businessObject.categoryId)
                                    putInt("item_type", businessObject.typeCode)
                                    putString("url", businessObject.webArticleUrl)
                                    MainNavigationActivity.staticShowScreen(this)
                                }
                            }
                        }
                        is InFeed -> {
                            // The activity is passed as the context for handling the click.
                            // Business objects of any other type are ignored.
                            AbsApplication.appInstance.outbrainProvider.onInFeedClicked(
                                    businessObject,
                                    extraBundle,
                                    it
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first element of each batch is checked. If it is not a LONG or HYBRID replay link,
     * the container background is left as it was.
     */
    override fun getWrappersFromData(list: List<Video>?, fromIndex: Int): List<AbsWrapper<Video>> {
        // Replay links get the article background
        if (list?.firstOrNull() is ArticleLinkReplay &&
                ((list.firstOrNull() as ArticleLinkReplay).articleReplayType == ArticleReplayType.LONG ||
                (list.firstOrNull() as ArticleLinkReplay).articleReplayType == ArticleReplayType.HYBRID)
        ) recyclerViewContainer.setBackgroundResource(R.color.article_background)

        // Wrappers are sized from the recycler's current width, and the grid mode and big image
        // settings are read at call time.
        return DeprecatedWrappersFactory.getWrappers(
                recyclerView.context,
                list,
                listAdsManager,
                isReallyVisible,
                fromIndex,
                recyclerView.width,
                configProvider.useBigImage(recyclerView.context),
                useGridMode()
        )
    }
}
