/*
 * Shows a paged, scrolling list of articles whose query is carried in the fragment arguments.
 * newInstance writes the category, absolute URL, recommendations flag, ad target and page title
 * into those arguments, and PagedArticleListViewModel reads the same keys when loading pages from
 * ArticleRepository. Each loaded batch is turned into list wrappers by DeprecatedWrappersFactory.
 * The list diff matches rows by itemId and checks their content with equals. Row clicks open the
 * article screen for NimApiItem objects or go to the outbrain provider for InFeed objects.
 */
package com.garberia.app.clean.ui.list.article

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.fragment.base.AbsPagedListFragment
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.app.legacy.recycler.wrapper.factory.DeprecatedWrappersFactory
import com.garberia.domain.article.entity.Article
import com.garberia.domain.recommendation.InFeed
import com.garberia.domain.remoteconf.entity.NimApiItem

class ArticleListFragment : AbsPagedListFragment<Article>() {

    override fun getTitle(): String? =
        arguments?.getString("page_title")

    override val actionBarTitle: String? get() = getTitle()

    private val viewModel by viewModels<PagedArticleListViewModel>()

    /**
     * Clears the paged adapter before the base class refreshes, so rows from the previous load are
     * not kept alongside the new pages.
     */
    override fun refreshImpl() {
        pagedAdapter.reset()
        super.refreshImpl()
    }

    override fun getPagedViewModelImpl(): PagedArticleListViewModel = viewModel

    override fun areContentIdentical(firstItem: Article, secondItem: Article) = firstItem == secondItem

    /**
     * Two articles with the same itemId count as the same row even if other fields differ;
     * areContentIdentical then decides whether that row is redrawn.
     */
    override fun areItemIdentical(firstItem: Article, secondItem: Article) = firstItem.itemId == secondItem.itemId

    /**
     * The wrappers depend on the recycler's current width and on grid and big-image settings, so
     * the same data can produce different rows after a layout or configuration change.
     */
    override fun getWrappersFromData(datas: List<Article>?, index: Int) = DeprecatedWrappersFactory.getWrappers(
        recyclerView.context,
        datas,
        listAdsManager,
        isReallyVisible,
        index,
        recyclerView.width,
        configProvider.useBigImage(recyclerView.context),
        useGridMode(),
    )

    override fun getRecyclerEventsListener() = object : RecyclerEventListener {
        override fun onRecyclerItemClick(caller: Any, businessObject: Any, extraBundle: Bundle?) {
            // Nothing happens when the fragment has no activity, or when the clicked object is
            // neither a NimApiItem nor an InFeed.
            activity?.let {
                if (businessObject is NimApiItem)
                    MainNavigationActivity.staticShowScreen(Bundle().apply {
                        putSerializable(Screen.ScreenId.name, Screen.ArticleScreen)
                        putLong("item_id", businessObject.itemId)
                        putLong("category_id", businessObject.categoryId)
                        putInt("item_type", businessObject.typeCode)
                        putString("url", businessObject.webArticleUrl)
                    })
                else if (businessObject is InFeed) {
                    val outbrainProvider = AbsApplication.appInstance.outbrainProvider
                    outbrainProvider.onInFeedClicked(businessObject, extraBundle, it)
                }
            }
        }
    }

    companion object {

        fun newInstance(
            category: String?,
            absoluteUrl: String?,
            enableRecommendations: Boolean = false,
            adTarget: String?,
            pageTitle: String? = null
        ): ArticleListFragment {
            val fragment = ArticleListFragment()

            val args = Bundle()

            // Only category is skipped when null, but Bundle.getString returns null for both a
            // missing key and a stored null, so the view model sees the same value either way.
            category?.let { args.putString("category", category) }
            args.putString("abs_url", absoluteUrl)
            args.putString("ad_target", adTarget)
            args.putString("page_title", pageTitle)
            // If the key were missing, getBoolean would also return false, which matches this
            // default.
            args.putBoolean("enable_recommendations", enableRecommendations)
            fragment.arguments = args
            return fragment
        }
    }


}
