/*
 * Shows a dynamic page as a recycler list built from a Page resource and, when inject_video_live
 * is set, a current Program resource, both arriving through GetPageViewModel's single mediator
 * stream. updateUiFromData takes each successful Resource, and createWrappersImpl caches the Page
 * or Program in fields. It builds wrappers only once every required piece is present. After the
 * first Program, later Programs skip the rebuild and only refresh the adapter's first row. Row
 * clicks are routed by holder and item type to other screens, and newInstance builds the argument
 * bundle that this fragment and its view model both read.
 */
package com.garberia.app.clean.ui.list.dynamic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.api.model.config.MenuItemImpl
import com.garberia.app.legacy.api.model.show.ShowImpl
import com.garberia.app.legacy.fragment.base.AbsListMultipleSourceFragment
import com.garberia.app.legacy.helper.GetPageFragmentWrapperFactory
import com.garberia.app.legacy.recycler.adapter.WrapperAdapter
import com.garberia.app.legacy.recycler.holder.LiveVideoRedirectorHolder
import com.garberia.app.legacy.recycler.holder.ReplayItemHolder
import com.garberia.app.legacy.recycler.holder.TitleHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.app.legacy.repository.ShowGatewayImpl
import com.garberia.app.legacy.vo.Resource
import com.garberia.app.legacy.vo.Status
import com.garberia.domain.page.entity.Content
import com.garberia.domain.page.entity.Item
import com.garberia.domain.page.entity.Page
import com.garberia.domain.programs.Program
import com.garberia.domain.recommendation.InFeed
import com.garberia.domain.remoteconf.entity.NimApiItem

class GetPageFragment : AbsListMultipleSourceFragment() {
    private var pageId: String? = null
    /**
     * Read from inject_video_live; when true, the list is not built until a Program has also
     * arrived.
     */
    private var enableProgramUpdates = false
    /**
     * Holds the last Page whose contents were non-null; a Page with null contents leaves the
     * previous one in place.
     */
    private var page: Page? = null
    /**
     * Null until the first Program arrives; once set, further Programs are handled as live updates
     * instead of triggering a full rebuild.
     */
    private var currentProgram: Program? = null
    private val _viewModel: GetPageViewModel by viewModels()

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both values come from the bundle built by newInstance; a missing boolean falls back to
        // false.
        pageId = arguments?.getString("page_id")
        enableProgramUpdates = arguments?.getBoolean("inject_video_live") ?: false
        return super.onCreateView(layoutInflater, container, savedInstanceState)
    }

    override val actionBarTitle: String?
        get() = arguments?.getString("page_title")

    /**
     * Handles every value emitted by the view model; non-success resources and non-Resource values
     * only reach the base implementation.
     */
    override fun updateUiFromData(data: Any?) {
        super.updateUiFromData(data)
        try {
            if (data is Resource<*> && data.status == Status.SUCCESS) {
                // Example: with inject_video_live on, a Page arrives first and yields no wrappers
                // because currentProgram is null. The first Program also takes the else branch, is
                // stored by createWrappersImpl and completes the list. Every later Program lands
                // here and only refreshes row 0.
                if (data.data is Program && currentProgram != null) {
                    currentProgram = data.data as Program
                    refreshLiveVideoRedirector()
                } else {
                    val items = createWrappersImpl(data)
                    (recyclerView.adapter as WrapperAdapter<Any?>).setWrappers(items)
                    if (items.isNotEmpty()) {
                        recyclerView.adapter?.notifyDataSetChanged()
                        recyclerView.scrollToPosition(0)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while casting the adapter or building wrappers becomes an error state
            // instead of a crash.
            showError(false)
        }
    }

    /**
     * Returns an empty list until the data is complete, so callers see emptiness while the page is
     * not ready yet.
     */
    override fun createWrappersImpl(data: Any?): List<AbsWrapper<*>> {
        val wrappers: MutableList<AbsWrapper<*>> = ArrayList()
        if (data is Resource<*>) {
            val res = (data).data
            if (res is Page && res.contents != null) {
                page = res
            } else if (res is Program) {
                currentProgram = res
            }
            // Ready when a Page is cached and, if program updates are enabled, a Program is cached
            // too; with updates disabled the Program plays no part in readiness.
            val onAllDataReady = page != null && (!enableProgramUpdates || currentProgram != null)
            val activity = activity
            // A fragment with no activity produces no wrappers even when the data is ready.
            if (activity != null && onAllDataReady) {
                GetPageFragmentWrapperFactory.populateWrappers(
                        activity = activity,
                        outWrappers = wrappers,
                        listAdsAndInFeedsComponent = listAdsManager,
                        contents = page?.contents,
                        currentProgram = currentProgram,
                        autoLoadAds = isReallyVisible,
                        defaultAdWidth = recyclerView.width,
                        useBigImage = configProvider.useBigImage(activity),
                        isGridMode = useGridMode(),
                        pageHeader = arguments?.getString("page_header")
                )
                // The base class is signalled only after wrappers were actually populated.
                onMandatoryDataLoaded()
            }
        }
        return wrappers
    }

    override fun getMultipleDataSourceViewModelImpl(): GetPageViewModel {
        return _viewModel
    }

    override fun getRecyclerEventsListener(): RecyclerEventListener {
        return object : RecyclerEventListener {
            /**
             * A null context means the fragment is detached, and the click is then ignored without
             * navigating.
             */
            override fun onRecyclerItemClick(caller: Any, businessObject: Any, extraBundle: Bundle?) {
                //hold a reference to the fragment context
                val mainActivity = context ?: return
                // Branches are tested in order and the first match wins, so the holder type
                // decides before the item type for the replay and live-video cases.
                if (caller is ReplayItemHolder && businessObject is Item) {
                    val collection = businessObject.title
                    // The lookup only runs when the show cache is populated and the item has a
                    // title; otherwise show stays null and the fallback list screen is opened.
                    val show: ShowImpl? = if (ShowGatewayImpl.hasShows() && collection != null)
                        ShowGatewayImpl.getCachedShowByProgramTitle(collection)
                    else
                        null
                    if (show != null) {
                        // A cached show opens the shows screen directly on its videos tab.
                        MainNavigationActivity.staticShowScreen(
                            bundleOf(
                                Screen.ScreenId.name to Screen.ShowsScreen,
                                "show_id" to show.id,
                                "show_title" to show.programTitle,
                                "select_tab" to "videos"
                            )
                        )
                    } else {
                        //build a normal menu item to load the recyclerview list
                        val interpretedTitle = businessObject.interpretedTitle.orEmpty()
                        // The menu item supplies the absolute URL, title and in-feed flag for the
                        // video list screen; the item title becomes the ad target only when
                        // isSasEnabled is true.
                        val replayMenu = MenuItemImpl.NonJsonMenuItemsFactory.createMenuItem(interpretedTitle, "", 6, null, false, false, "",  null)

                        //launch the fragment attached to the new item
                        MainNavigationActivity.staticShowScreen(
                            bundleOf(
                                Screen.ScreenId.name to Screen.VideoListScreen,
                                "category" to businessObject.categories,
                                "abs_url" to replayMenu.absoluteUrl,
                                "ad_target" to if (replayMenu.isSasEnabled) businessObject.title else null,
                                "page_title" to replayMenu.menuTitle,
                                "enable_recommendations" to replayMenu.isInFeedEnabled
                            )
                        )
                    }
                } else if (caller is LiveVideoRedirectorHolder) {
                    MainNavigationActivity.staticShowScreen(
                        bundleOf(
                            Screen.ScreenId.name to Screen.HomeScreen,
                            "feature_id" to "live_video"
                        )
                    )
                } else if (businessObject is NimApiItem) {
                    // Item and category ids are passed as Long values.
                    MainNavigationActivity.staticShowScreen(
                        bundleOf(
                            Screen.ScreenId.name to Screen.ArticleScreen,
                            "item_id" to businessObject.itemId.toLong(),
                            "category_id" to businessObject.categoryId.toLong(),
                            "item_type" to businessObject.typeCode,
                            "url" to businessObject.webArticleUrl,
                        )
                    )
                } else if (businessObject is InFeed) {
                    // Recommendation clicks are handed over together with the extra bundle and the
                    // context captured above.
                    outbrainProvider.onInFeedClicked(businessObject, extraBundle, mainActivity)
                } else if (caller is TitleHolder && businessObject is Content) {
                    val categoryId = businessObject.categoryId.toString()

                    //Retrieve ad target and recommendation args from the current fragment
                    val isInFeedEnabled = arguments?.getBoolean("enable_recommendations") ?: false
                    // The child list gets the content title as its ad target only when this
                    // fragment had an ad_target argument; this fragment's own value is not
                    // forwarded.
                    val adTarget = arguments?.getString("ad_target")

                    //launch the article list with these extra args
                    MainNavigationActivity.staticShowScreen(
                        bundleOf(
                            Screen.ScreenId.name to Screen.ArticleListScreen,
                            "category" to categoryId,
                            "ad_target" to if (adTarget != null) businessObject.title else null,
                            "page_title" to businessObject.title,
                            "enable_recommendations" to isInFeedEnabled
                        )
                    )
                }
            }
        }
    }

    /**
     * Reads the same page_title argument as actionBarTitle.
     */
    override fun getTitle(): String? = arguments?.getString("page_title")

    /**
     * Position 0 is notified with the Program as payload, so the adapter can update that row
     * without rebinding the whole list.
     */
    private fun refreshLiveVideoRedirector() {
        //simply update Program model from live video redirector widget without rebuilding the entire adapter
        recyclerView.adapter?.notifyItemChanged(0, currentProgram)
    }

    override val isSwipeToRefreshEnabled = true

    companion object {
        fun newInstance(
            pageId: String,
            pageTitle: String?,
            isHomePage: Boolean,
            injectVideoLive: Boolean,
            enableRecommendations: Boolean,
            pageHeader: String?,
            adTarget: String?
        ): GetPageFragment  {
            val fragment = GetPageFragment()
            // These keys are the ones read by GetPageViewModel.bindSourcesToMediator and by this
            // fragment, so a key renamed on one side is no longer found on the other.
            val bundle = bundleOf(
                "enable_recommendations" to enableRecommendations,
                "is_home_page" to isHomePage,
                "inject_video_live" to injectVideoLive,
                "page_id" to pageId
            )
            // Nullable strings are only put when present, so a missing title, ad target or header
            // reads back as null.
            pageTitle?.apply { bundle.putString("page_title", this) }
            adTarget?.apply { bundle.putString("ad_target", this) }
            pageHeader?.apply { bundle.putString("page_header", this) }
            fragment.arguments = bundle
            return fragment
        }
    }
}
