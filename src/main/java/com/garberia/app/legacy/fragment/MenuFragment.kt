/*
 * Shows a list of menu entries and turns a tap on an entry into a navigation request.
 * createWrappersImpl maps each MenuItemImpl to a section or item wrapper for the adapter list that
 * the base class provides. The click listener switches on the item's intType and fills a Bundle:
 * its Screen.ScreenId key names the target screen, and screen-specific extras are added. The
 * Bundle is then handed to MainNavigationActivity.staticShowScreen. Depending on the type, ad
 * targets come from the menu title or from a remote config gateway, and the fragment's title comes
 * from the optional "title" argument.
 */
package com.garberia.app.legacy.fragment

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProviders
import com.garberia.R
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.analytics.TagHelper
import com.garberia.app.legacy.api.model.config.MenuItemImpl
import com.garberia.app.legacy.fragment.base.AbsAdapterListResourceFragment
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.app.legacy.recycler.wrapper.MenuItemWrapper
import com.garberia.app.legacy.recycler.wrapper.MenuSectionWrapper
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.app.legacy.viewmodel.MenuFragmentViewModel
import com.garberia.domain.remoteconf.RemoteConfigGateway
import org.apache.commons.lang.StringUtils

/**
 * Fragment used to display a menu
 */
class MenuFragment : AbsAdapterListResourceFragment<List<MenuItemImpl>>() {

    /**
     * Built on first access. In the click listener only the Dailymotion live video branch reads
     * it, while the home and replay branches ask WebDataModule for a gateway directly.
     */
    private val remoteConfigValuesGateway: RemoteConfigGateway by lazy { WebDataModule.provideRemoteConfigGateway() }

    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance is
     * returned across configuration changes while the fragment lives.
     */
    override fun getResourceViewModelImpl(): MenuFragmentViewModel = ViewModelProviders.of(this).get(MenuFragmentViewModel::class.java)

    /**
     * Produces exactly one wrapper per item, in input order, so list positions match positions in
     * data. An empty list gives an empty result.
     */
    override fun createWrappersImpl(data: List<MenuItemImpl>): List<AbsWrapper<*>> {
        val result = ArrayList<AbsWrapper<*>>()
        for (item in data) {
            // Type 24 is a section header
            if (item.intType == MenuItemImpl.TYPE_MENU_SECTION) {
                result.add(MenuSectionWrapper(item))
            } else {
                result.add(MenuItemWrapper(item))
            }
        }
        return result
    }

    override fun getRecyclerEventsListener(): RecyclerEventListener = object : RecyclerEventListener {
        // Does nothing when the fragment has no context or the clicked object is not a
        // MenuItemImpl. Otherwise the target screen is chosen by intType, and the click is tagged
        // afterwards.
        override fun onRecyclerItemClick(caller: Any, businessObject: Any, extraBundle: Bundle?) {
            context?.let {
                if (businessObject is MenuItemImpl) {
                    val menuItem = businessObject
                    // Types not listed fall to the else branch, which only logs an error. Such
                    // clicks are still tagged below.
                    when (menuItem.intType) {
                        MenuItemImpl.TYPE_WEBVIEW -> {
                            val url = businessObject.url
                            // A web view item without a URL opens no screen and is not tagged as a
                            // loaded URL, but it still reaches the click tag at the end.
                            if (url != null) {
                                val menuTitle = menuItem.menuTitle
                                if (menuTitle != null) {
                                    TagHelper.tagMenuItemUrlLoaded(menuTitle, it)
                                }
                                val bundle = Bundle()
                                bundle.putSerializable(Screen.ScreenId.name, Screen.SystemWebBrowser)
                                bundle.putString("url", url)
                                MainNavigationActivity.staticShowScreen(bundle)
                            }
                        }
                        MenuItemImpl.TYPE_ARTICLES -> {
                            // With SAS enabled, the menu title doubles as the ad target. Otherwise
                            // a null ad_target is stored.
                            val adTarget = if (menuItem.isSasEnabled) menuItem.menuTitle else null
                            val bundle = Bundle()
                            bundle.putSerializable(Screen.ScreenId.name, Screen.ArticleListScreen)
                            bundle.putString("category", menuItem.categoryId)
                            bundle.putString("abs_url", menuItem.absoluteUrl)
                            bundle.putString("ad_target", adTarget)
                            bundle.putString("page_title", menuItem.menuTitle)
                            bundle.putBoolean("enable_recommendations", menuItem.isInFeedEnabled)
                            MainNavigationActivity.staticShowScreen(bundle)
                        }
                        MenuItemImpl.TYPE_DYNAMIC_HOME -> {
                            // A missing pageId throws IllegalArgumentException out of the click
                            // handler. No screen opens, and the click tag at the end is skipped.
                            val pageId = menuItem.pageId
                            if (pageId != null) {
                                val bundle = Bundle()
                                bundle.putSerializable(Screen.ScreenId.name, Screen.GetPageScreen)
                                bundle.putBoolean("enable_recommendations", menuItem.isInFeedEnabled)
                                bundle.putBoolean("is_home_page", menuItem.isHome)
                                bundle.putBoolean("inject_video_live", menuItem.injectVideoLive)
                                bundle.putString("page_id", pageId)
                                bundle.putString("page_title", menuItem.menuTitle)
                                // Unlike the articles branch, the home ad target comes from remote
                                // config rather than from the title.
                                val adTarget = if (menuItem.isSasEnabled) WebDataModule.provideRemoteConfigGateway().sasHomeTarget else null
                                bundle.putString("ad_target", adTarget)
                                bundle.putString("page_header", menuItem.pageHeader)
                                MainNavigationActivity.staticShowScreen(bundle)
                            } else
                                throw IllegalArgumentException("No page pageId found in the item! ")
                        }
                        MenuItemImpl.TYPE_VIDEOS, MenuItemImpl.TYPE_REPLAY -> {
                            // The ad target is resolved in steps. SAS disabled gives null, and a
                            // non-empty title wins. Otherwise replay items fall back to
                            // sasReplayTarget and video items get null. For example, a replay item
                            // with SAS on and a null or empty title uses sasReplayTarget.
                            val adTarget = if (menuItem.isSasEnabled)
                                if (StringUtils.isNotEmpty(menuItem.menuTitle))
                                    menuItem.menuTitle
                                else
                                    if (menuItem.intType == MenuItemImpl.TYPE_REPLAY)
                                        WebDataModule.provideRemoteConfigGateway().sasReplayTarget
                                    else
                                        null
                            else
                                null
                            val bundle = Bundle()
                            bundle.putSerializable(Screen.ScreenId.name, Screen.VideoListScreen)
                            // Videos and replays share VideoListScreen and pass the same extras as
                            // articles; only the ad target rule differs.
                            bundle.putString("category", menuItem.categoryId)
                            bundle.putString("abs_url", menuItem.absoluteUrl)
                            bundle.putString("ad_target", adTarget)
                            bundle.putString("page_title", menuItem.menuTitle)
                            bundle.putBoolean("enable_recommendations", menuItem.isInFeedEnabled)
                            MainNavigationActivity.staticShowScreen(bundle)
                        }
                        MenuItemImpl.TYPE_LIVE_AUDIO -> {
                            val bundle = Bundle()
                            bundle.putSerializable(Screen.ScreenId.name, Screen.LiveAudioScreen)
                            bundle.putString("title", menuItem.menuTitle)
                            bundle.putString("poll_page_id", menuItem.pollPageId)
                            MainNavigationActivity.staticShowScreen(bundle)
                        }
                        MenuItemImpl.TYPE_LIVE_VIDEO -> {
                            // Dailymotion lives take their id, title and subtitle from remote
                            // config, and a null dailymotionData stores all three as null. Other
                            // providers pass the item's pageId as feed_page_id instead.
                            if (menuItem.intLiveVideoProviderType == MenuItemImpl.LIVE_VIDEO_PROVIDER_DAILYMOTION) {
                                val liveInfo = remoteConfigValuesGateway.dailymotionData
                                val bundle = Bundle()
                                bundle.putSerializable(Screen.ScreenId.name, Screen.LiveVideoDailymotionScreen)
                                bundle.putString("menu_title", menuItem.menuTitle)
                                bundle.putString("live_id", liveInfo?.liveId)
                                bundle.putString("title", liveInfo?.liveTitle)
                                bundle.putString("subtitle", liveInfo?.liveSubtitle)
                                MainNavigationActivity.staticShowScreen(bundle)
                            } else {
                                val bundle = Bundle()
                                bundle.putSerializable(Screen.ScreenId.name, Screen.LiveVideoScreen)
                                bundle.putString("feed_page_id", menuItem.pageId)
                                bundle.putString("title", menuItem.menuTitle)
                                MainNavigationActivity.staticShowScreen(bundle)
                            }
                        }
                        MenuItemImpl.TYPE_FREQUENCIES -> {
                            val bundle = Bundle()
                            bundle.putSerializable(Screen.ScreenId.name, Screen.FrequencyMapScreen)
                            bundle.putString("title", menuItem.menuTitle)
                            MainNavigationActivity.staticShowScreen(bundle)
                        }
                        MenuItemImpl.TYPE_PODCASTS -> {
                            val bundle = Bundle()
                            bundle.putSerializable(Screen.ScreenId.name, Screen.PodcastProgramScreen)
                            // The item's url is forwarded even when null, unlike the web view
                            // branch, which skips items with no URL.
                            bundle.putString("url", menuItem.url)
                            bundle.putString("title", menuItem.menuTitle)
                            MainNavigationActivity.staticShowScreen(bundle)
                        }
                        MenuItemImpl.TYPE_RADIO -> {
                            val bundle = Bundle()
                            bundle.putSerializable(Screen.ScreenId.name, Screen.RadioScreen)
                            bundle.putString("title", menuItem.menuTitle)
                            MainNavigationActivity.staticShowScreen(bundle)
                        }
                        MenuItemImpl.TYPE_DIRECT_STUDIO -> {
                            val bundle = Bundle()
                            bundle.putSerializable(Screen.ScreenId.name, Screen.DirectStudioScreen)
                            bundle.putString("title", menuItem.menuTitle)
                            MainNavigationActivity.staticShowScreen(bundle)
                        }
                        // No extras are passed beyond the screen id.
                        MenuItemImpl.TYPE_VARIANT_SELECTION -> {
                            val bundle = Bundle()
                            bundle.putSerializable(Screen.ScreenId.name, Screen.VariantSelectionScreen)
                            MainNavigationActivity.staticShowScreen(bundle)
                        }
                        MenuItemImpl.TYPE_EXTERNAL_APP -> {
                            // The app id is checked first, then the store URL. Whichever is
                            // missing first throws an IllegalArgumentException naming it, and no
                            // screen opens.
                            menuItem.externalAppId?.let { appId ->
                                menuItem.externalAppStoreUrl?.let { storeUrl ->
                                    val bundle = Bundle()
                                    bundle.putSerializable(Screen.ScreenId.name, Screen.ExternalApp)
                                    bundle.putString("package_name", appId)
                                    bundle.putString("market_url", storeUrl)
                                    MainNavigationActivity.staticShowScreen(bundle)
                                } ?: throw IllegalArgumentException("No market URL found in the item! ")
                            } ?: throw IllegalArgumentException("No App ID found in the item! ")
                        }
                        else -> Log.e("MenuFragment", "Menu type unknown or not handled")
                    }
                    // Runs after every branch that returns normally, unknown types included, but
                    // only when the item has a title. Here `it` is the title, shadowing the outer
                    // context.
                    menuItem.menuTitle?.let {
                        TagHelper.tagMenuItemClicked(it)
                    }
                }
            }
        }
    }

    /**
     * Null when newInstance was called without a title, since the key is then never written.
     */
    override fun getTitle(): String? = arguments?.getString("title")

    /**
     * The action bar shows the same value as getTitle.
     */
    override val actionBarTitle: String? get() = getTitle()

    /**
     * Resolved from the recycler view's context on every read rather than cached.
     */
    override val listLateralPadding: Int get() = DimensionHelper.getDimensionPixelSize(recyclerView.context, R.dimen.menu_lateral_padding)

    override fun getBackgroundColorResId(): Int = R.color.menu_background_color

    companion object {

        /**
         * Create a new menu from the given title
         */
        fun newInstance(title: String? = null): MenuFragment = MenuFragment().apply { arguments = Bundle().apply {
            // A null title leaves the bundle empty instead of storing a null string under the key.
            title?.let { putString("title", it) }
        } }
    }
}
