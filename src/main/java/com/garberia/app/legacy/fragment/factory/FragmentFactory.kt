/*
 * Builds the fragment for a menu entry by dispatching on its intType; each branch reads the fields
 * that screen needs from the MenuItemImpl. Some branches also read ad-targeting values or
 * Dailymotion data from the remote config gateway. An unknown type throws
 * IllegalArgumentException, and so do a multi-pane item without exactly two sub-items and a
 * dynamic home item without a pageId, so callers must be ready for that exception.
 */
package com.garberia.app.legacy.fragment.factory

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.clean.ui.directstudio.DirectStudioFragment
import com.garberia.app.clean.ui.list.article.ArticleListFragment
import com.garberia.app.clean.ui.list.dynamic.GetPageFragment
import com.garberia.app.clean.ui.list.video.VideoListFragment
import com.garberia.app.clean.ui.liveaudio.LiveAudioPlayerFragment
import com.garberia.app.clean.ui.livevideo.LiveVideoDailyMotionPlayerFragment
import com.garberia.app.clean.ui.livevideo.LiveVideoFragment
import com.garberia.app.clean.ui.radio.RadioFragment
import com.garberia.app.legacy.api.model.config.MenuItemImpl
import com.garberia.app.legacy.fragment.DualPaneFragment
import com.garberia.app.legacy.fragment.MenuFragment
import com.garberia.app.legacy.fragment.PodcastProgramListFragment
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.remoteconf.RemoteConfigGateway

import org.apache.commons.lang.StringUtils

object FragmentFactory : Loggable {
    /**
     * Created on first access, and only createLiveVideoFragment uses it; the other builders ask
     * WebDataModule for a gateway on each call.
     */
    private val remoteConfigValuesGateway: RemoteConfigGateway by lazy {
        WebDataModule.provideRemoteConfigGateway()
    }

    /**
     * The optional data bundle is only forwarded to the live audio fragment; TYPE_VIDEOS and
     * TYPE_REPLAY share the same builder.
     */
    fun createFragmentFromMenuItem(menuItem: MenuItemImpl, data: Bundle? = null): Fragment {
        // Create the fragment from the menu item type
        return when (menuItem.intType) {
            MenuItemImpl.TYPE_ARTICLES -> createArticlesFragment(menuItem)
            MenuItemImpl.TYPE_MULTI_PANE -> createMultiPaneFragment(menuItem)
            MenuItemImpl.TYPE_VIDEOS, MenuItemImpl.TYPE_REPLAY -> createVideosFragment(menuItem)
            MenuItemImpl.TYPE_DYNAMIC_HOME -> createGetPageFragment(menuItem)
            MenuItemImpl.TYPE_RADIO -> createLiveRadioFragment(menuItem)
            MenuItemImpl.TYPE_LIVE_VIDEO -> createLiveVideoFragment(menuItem)
            MenuItemImpl.TYPE_PODCASTS -> PodcastProgramListFragment.newInstance(menuItem.url, menuItem.menuTitle)
            MenuItemImpl.TYPE_MENU -> createMenuFragment(menuItem)
            MenuItemImpl.TYPE_DIRECT_STUDIO -> createDirectStudioFragment(menuItem)
            MenuItemImpl.TYPE_LIVE_AUDIO -> LiveAudioPlayerFragment.newInstance(menuItem.menuTitle, menuItem.pollPageId, data)
            else -> throw IllegalArgumentException("MenuItem type not recognized : " + menuItem.intType)
        }
    }

    private fun createMultiPaneFragment(menuItem: MenuItemImpl): DualPaneFragment {
        val subItems = menuItem.subItems
        // A null list or any size other than two throws; for example, three sub-items fail here.
        if (subItems == null || subItems.size != 2) {
            throw IllegalArgumentException("Only dual pane items are supported !")
        }
        return DualPaneFragment.newInstance(menuItem)
    }

    private fun createGetPageFragment(menuItem: MenuItemImpl): Fragment {
        // A null pageId throws before any fragment is created.
        val pageId = menuItem.pageId
                ?: throw IllegalArgumentException("No page pageId found in the item! ")
        // The last argument is null when SAS is disabled; otherwise the home target is read from
        // the remote config gateway.
        return GetPageFragment.newInstance(
                pageId,
                menuItem.menuTitle,
                menuItem.isHome,
                menuItem.injectVideoLive,
                menuItem.isInFeedEnabled,
                menuItem.pageHeader,
                if (!menuItem.isSasEnabled) null else WebDataModule.provideRemoteConfigGateway().sasHomeTarget
        )
    }

    private fun createMenuFragment(menuItem: MenuItemImpl): Fragment {
        return MenuFragment.newInstance(menuItem.menuTitle)
    }

    private fun createArticlesFragment(menuItem: MenuItemImpl): Fragment {
        // The fourth argument is the menu title when SAS is enabled and null otherwise; the title
        // is also passed as the last argument.
        return ArticleListFragment.newInstance(menuItem.categoryId, menuItem.absoluteUrl, menuItem.isInFeedEnabled, if (!menuItem.isSasEnabled) null else menuItem.menuTitle, menuItem.menuTitle)
    }

    private fun createVideosFragment(menuItem: MenuItemImpl): Fragment {
        // The branches are checked in order. SAS off gives null, and a non-empty title gives the
        // title. Failing both, intType 6 gives the replay target and anything else gives null. For
        // example, with SAS on, an empty title and intType 6, sasReplayTarget is used.
        val sasTarget = when {
            !menuItem.isSasEnabled -> null
            StringUtils.isNotEmpty(menuItem.menuTitle) -> menuItem.menuTitle
            menuItem.intType == 6 -> WebDataModule.provideRemoteConfigGateway().sasReplayTarget
            else -> null
        }
        return VideoListFragment.newInstance(menuItem.categoryId, menuItem.absoluteUrl, menuItem.isInFeedEnabled, sasTarget, menuItem.menuTitle)
    }

    private fun createLiveVideoFragment(menuItem: MenuItemImpl): Fragment {
        // Provider type 1 selects the Dailymotion player. If dailymotionData is null, it receives
        // null id, title and subtitle; every other provider type gets LiveVideoFragment with the
        // pageId.
        return if (menuItem.intLiveVideoProviderType == 1) {
            val dailymotionData = remoteConfigValuesGateway.dailymotionData
            LiveVideoDailyMotionPlayerFragment.newInstance(menuItem.menuTitle, dailymotionData?.liveId, dailymotionData?.liveTitle,  dailymotionData?.liveSubtitle)
        } else {
            LiveVideoFragment.newInstance(menuItem.pageId, menuItem.menuTitle)
        }
    }

    private fun createDirectStudioFragment(menuItem: MenuItemImpl): Fragment {
        // The title is passed in the bundle under the key "title".
        val bundle = Bundle()
        bundle.putString("title", menuItem.menuTitle)
        return DirectStudioFragment.newInstance(bundle)
    }

    private fun createLiveRadioFragment(menuItem: MenuItemImpl): Fragment {
        // Uses the same bundle shape as the direct studio fragment, with only the title under
        // "title".
        val bundle = Bundle()
        bundle.putString("title", menuItem.menuTitle)
        return RadioFragment.newInstance(bundle)
    }
}
