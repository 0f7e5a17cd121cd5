/*
 * Builds a tabbed screen for a show, with up to three pages: videos, articles and podcasts. Each
 * time updateUiFromData delivers ShowImpl data, updateTabs decides which list fragments to create,
 * fills two parallel lists of fragments and titles, and hands both to a FragmentPagerAdapter. The
 * fragment's arguments carry the title for getTitle and an optional tab key that picks the page
 * shown first. The viewPager must be set in onCreateView before updateTabs runs.
 */
package com.garberia.app.legacy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.garberia.R
import com.garberia.app.clean.ui.list.article.ArticleListFragment
import com.garberia.app.clean.ui.list.video.VideoListFragment
import com.garberia.app.legacy.api.model.show.ShowImpl
import com.garberia.app.legacy.fragment.base.AbsFragment
import com.garberia.app.legacy.fragment.base.AbsResourceFragment
import com.garberia.app.legacy.viewmodel.ShowViewModel
import com.garberia.domain.article.entity.ArticleReplayType

class ShowTabsFragment : AbsResourceFragment<ShowImpl>() {

    private lateinit var viewPager: ViewPager
    private lateinit var pagerFragments : List<AbsFragment>
    private lateinit var pageTitles : List<CharSequence>

    companion object {

        // Packs the values into arguments under the keys that getTitle and updateTabs read back. A
        // null selectTab matches no branch of the later when, so the pager stays on its first
        // page.
        fun newInstance(showId : Int, showTitle: String?, selectTab : String? = null): ShowTabsFragment {

            return ShowTabsFragment().apply {

                arguments = Bundle().apply {

                    putString("show_title", showTitle)
                    putInt("show_id", showId)
                    putString("select_tab", selectTab)
                }
            }
        }
    }

    override fun getTitle(): String? {

        return arguments?.getString("show_title")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_show_tabs, container, false)
        viewPager = view.findViewById(R.id.showFragmentPager)
        // Keeps three pages on each side of the current one alive. With at most three tabs, every
        // tab fragment stays created while the user swipes.
        viewPager.offscreenPageLimit = 3

        return view
    }

    override fun getResourceViewModelImpl() : ShowViewModel {

        return ViewModelProviders.of(this).get(ShowViewModel::class.java)
    }

    override fun updateUiFromData(data: ShowImpl) {
        // The base class handles the data first; the tabs are rebuilt afterwards.
        super.updateUiFromData(data)

        updateTabs(data)
    }

    override fun getBackgroundColorResId(): Int? {

        return R.color.screen_background_color
    }

    private fun updateTabs(data: ShowImpl) {

        // When the fragment is detached there is no context, so no tabs are built and the pager
        // keeps its previous adapter.
        val context = context ?: return

        val errorAndLoadingGravity = configProvider.getErrorAndLoadingGravityForTabLists(context)

        // The lists are reset on every data update, so a second update replaces the earlier tabs
        // instead of adding to them.
        pageTitles = emptyList()
        pagerFragments = emptyList()

        // The articles tab is left out only when the category is null or empty and the URL is also
        // null.
        val articlesFrag = if (data.articlesCategory.isNullOrEmpty() && data.articlesUrl == null) {
            null
        }
        else {
            ArticleListFragment.newInstance(data.articlesCategory, data.articlesUrl, data.isInFeedEnabled, if (data.isSasEnabled) data.programTitle else null, data.programTitle)
        }

        // A show whose type matches LONG always gets a videos tab, even when both its category and
        // its URL are missing.
        val videosFrag = if (data.type == ArticleReplayType.LONG.value) {
            VideoListFragment.newInstance(data.videosCategory, data.videosUrl, data.isInFeedEnabled, if (data.isSasEnabled) data.programTitle else null, data.programTitle)
        }
        else if (data.videosCategory.isNullOrEmpty() && data.videosUrl == null) {
            null
        }
        else {
            VideoListFragment.newInstance(data.videosCategory, data.videosUrl, data.isInFeedEnabled, if (data.isSasEnabled) data.programTitle else null, data.programTitle)
        }

        val podcastsFrag = if (data.hasPodcasts) {
            val programSingleChannelTitle = data.programSingleChannelTitle
            val programSingleChannelUrl = data.programSingleChannelUrl
            // A single-channel show, with both its title and URL present, opens its item list
            // directly. Otherwise the channel list is shown.
            if (programSingleChannelTitle != null && programSingleChannelUrl != null) {
                PodcastItemListFragment.newInstance(null, programSingleChannelTitle, data.programTitle, programSingleChannelUrl, null)
            }
            else {
                PodcastChannelListFragment.newInstance(null, data.programTitle)
            }
        }
        else {
            null
        }

        // Tabs are added in the order videos, articles, podcasts. Each title and fragment are
        // appended together so their indices line up.
        if (videosFrag != null) {

            pageTitles += getString(R.string.show_tab_label_videos)
            pagerFragments += videosFrag
            videosFrag.errorAndLoadingGravity = errorAndLoadingGravity
            videosFrag.isTabFragment = true
        }

        if (articlesFrag != null) {
            pageTitles += getString(R.string.show_tab_label_articles)
            pagerFragments += articlesFrag
            articlesFrag.errorAndLoadingGravity = errorAndLoadingGravity
            articlesFrag.isTabFragment = true
        }

        if (podcastsFrag != null) {
            pageTitles += getString(R.string.show_tab_label_podcasts)
            pagerFragments += podcastsFrag
            podcastsFrag.errorAndLoadingGravity = errorAndLoadingGravity
            podcastsFrag.isTabFragment = true
        }

        // The adapter is given childFragmentManager, so the tab fragments are attached to
        // this fragment's own manager.
        viewPager.adapter = ReplayFragmentPagerAdapter(childFragmentManager, pagerFragments, pageTitles)

        // indexOf returns -1 when the requested tab was not built, because the null fragment is
        // not in the list, and the page is then left unchanged. For example, "articles" with no
        // articles tab gives -1.
        when (arguments?.getString("select_tab")) {
            "videos" -> {
                val videoTabNumber = pagerFragments.indexOf<AbsFragment?>(videosFrag)
                if (videoTabNumber != -1) {
                    viewPager.setCurrentItem(videoTabNumber, true)
                }
            }
            "articles" -> {
                val articleTabNumber = pagerFragments.indexOf<AbsFragment?>(articlesFrag)
                if (articleTabNumber != -1) {
                    viewPager.setCurrentItem(articleTabNumber, true)
                }
            }
            "podcasts" -> {
                val podcastTabNumber = pagerFragments.indexOf(podcastsFrag)
                if (podcastTabNumber != -1) {
                    viewPager.setCurrentItem(podcastTabNumber, true)
                }
            }
        }
    }

    /**
     * A position indexes both lists. getPageTitle relies on titleList being at least as long as
     * fragmentList, which getCount uses as the page count.
     */
    class ReplayFragmentPagerAdapter(fragmentManager: FragmentManager,
                           private val fragmentList: List<Fragment>,
                           private val titleList: List<CharSequence>) : FragmentPagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            return fragmentList[position] }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }
    }
}
