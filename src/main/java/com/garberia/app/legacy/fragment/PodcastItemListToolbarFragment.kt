/*
 * Hosts the podcast screen: it places a channel header fragment and the item list fragment inside
 * its layout and sets the toolbar and status bar colours for the screen. onCreateView builds both
 * children from this fragment's arguments. onViewCreated styles the toolbar and shows the channel
 * title, and onDestroyView puts the status bar back to the toolbar colour. onConfigurationChanged
 * resizes the layout split on non-tablet screens. The arguments use the same keys as
 * PodcastItemListFragment.newInstance, and item_to_play goes only to the list.
 */
package com.garberia.app.legacy.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.ConfigGateway
import com.garberia.app.legacy.helper.AppStatusBarHelper
import com.garberia.app.legacy.helper.AppToolBarHelper
import com.garberia.app.legacy.helper.ScreenTypeHelper

class PodcastItemListToolbarFragment : BaseFragment(R.layout.fragment_podcast_item_list) {

    /**
     * Holds the view inflated in onCreateView until onDestroyView clears it;
     * onConfigurationChanged reads it and does nothing when it is null.
     */
    private var rootView: View? = null

    /**
     * Read from the application instance when the fragment is constructed; it supplies the split
     * ratio used in onConfigurationChanged.
     */
    private val configProvider: ConfigGateway = AbsApplication.appInstance.configProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The child fragments are added on every view creation, replacing any that were restored;
        // the item to play is passed on once only.
        rootView = super.onCreateView(inflater, container, savedInstanceState)

        arguments?.let {
            val channelTitle = it.getString("channel_title")
            val programTitle = it.getString("program_title")
            val channelUrl = it.getString("channel_url")
            val channelItemToPlay = it.getString("item_to_play")
            it.remove("item_to_play")
            val endpointUrl = it.getString("endpoint_url")
            var fragment = PodcastItemListFragment.newInstance(
                endpointUrl,
                channelTitle,
                programTitle,
                channelUrl,
                channelItemToPlay
            )
            // The header receives only the endpoint and the two titles, not channel_url or
            // item_to_play.
            var headerFragment =
                PodcastChannelHeaderFragment.newInstance(
                    endpointUrl,
                    channelTitle,
                    programTitle
                )
            // Both replace calls are in one transaction, so the list and header containers are
            // filled together; commit schedules the transaction rather than running it at once.
            childFragmentManager
                .beginTransaction()
                .replace(R.id.podcastItemListFragment, fragment)
                .replace(R.id.podcastHeaderFragment, headerFragment)
                .commit()
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the podcast header colour set in onViewCreated and puts back
        // toolbar_background_color.
        AppStatusBarHelper.setAppStatusBarColor(this, R.color.toolbar_background_color)
        rootView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.context?.run {
            AppToolBarHelper.showCustomToolbarBackButton(
                this@PodcastItemListToolbarFragment,
                AppToolBarHelper.ToolbarBackButtonStyle.BACK,
                ContextCompat.getColor(this, android.R.color.white)
            )
            AppStatusBarHelper.setAppStatusBarColor(
                this@PodcastItemListToolbarFragment,
                R.color.podcast_header_action_bar_color
            )
            AppToolBarHelper.setAppToolbarBackgroundColor(
                this@PodcastItemListToolbarFragment,
                R.color.podcast_header_action_bar_color
            )

            // The title is set and shown only when channel_title is present; otherwise the toolbar
            // title is left untouched.
            arguments?.getString("channel_title")?.let { title ->
                AppToolBarHelper.setCustomToolbarTitle(this@PodcastItemListToolbarFragment, title)
                AppToolBarHelper.showCustomToolBarTitle(this@PodcastItemListToolbarFragment)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val fragmentContext = context ?: return
        // On non-tablet screens the guideline percentage is reread from config on each change; a
        // ratio of 0.4, for example, places the guideline at 40% of the parent. Tablets keep the
        // layout's value, and the method returns early when there is no context or rootView has no
        // such guideline.
        if (!ScreenTypeHelper.isTablet(fragmentContext)) {
            val guideline = rootView?.findViewById<Guideline>(R.id.podcastPageGuideline) ?: return
            val layoutParams = guideline.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.guidePercent = configProvider.getPodcastPageSplitRatio(fragmentContext)
            // Assigning layoutParams back makes the guideline apply the new percentage.
            guideline.layoutParams = layoutParams
        }
    }
    companion object {

        /**
         * Uses the same argument layout as PodcastItemListFragment.newInstance: endpoint_url is
         * stored only when non-null, and the keys must match those read in onCreateView and
         * onViewCreated.
         */
        fun newInstance(
            endpointUrl: String?,
            channelTitle: String?,
            programTitle: String?,
            channelUrl: String?,
            channelItemToPlay: String?
        ): PodcastItemListToolbarFragment {
            val podcastItemListFragment = PodcastItemListToolbarFragment()
            val arguments = Bundle()
            endpointUrl?.let {
                arguments.putString("endpoint_url", endpointUrl)
            }
            arguments.putString("channel_title", channelTitle)
            arguments.putString("program_title", programTitle)
            arguments.putString("item_to_play", channelItemToPlay)
            arguments.putString("channel_url", channelUrl)
            podcastItemListFragment.arguments = arguments
            return podcastItemListFragment
        }

    }
}
