/*
 * Hosts the podcast program header and the channel list as child fragments, both built from the
 * same program title and optional endpoint URL in its arguments. Creating the view places the two
 * children into their containers. Once the view exists, it styles the toolbar and status bar with
 * the podcast header color, a white back button and the program title. Destroying the view sets
 * the status bar back to the toolbar background color.
 */
package com.garberia.app.legacy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.helper.AppStatusBarHelper
import com.garberia.app.legacy.helper.AppToolBarHelper

class PodcastChannelListToolbarFragment : BaseFragment(R.layout.fragment_podcast_channel_list_toolbar) {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        arguments?.let {

            val programTitle = it.getString("program_title")
            val endpointUrl = it.getString("endpoint_url")

            // Without a program title no child fragments are added, because both factories need
            // it.
            programTitle?.let { p ->
                val headerFragment = PodcastChannelListFragment.newInstance(endpointUrl, p)
                // Despite the variable names, the program header goes into the header container
                // and the channel list into the list container.
                val fragment = PodcastProgramHeaderFragment.newInstance(endpointUrl, p)

                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.podcastHeaderFragment, fragment)
                transaction.replace(R.id.podcastChannelListFragment, headerFragment)
                // commit schedules the transaction rather than running it at once, so the children
                // appear after this method returns.
                transaction.commit()
            }

        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The context is needed to resolve the white color for the back button.
        view.context?.let {
            AppToolBarHelper.showCustomToolbarBackButton(this,
                    AppToolBarHelper.ToolbarBackButtonStyle.BACK,
                    ContextCompat.getColor(it, android.R.color.white))

            AppStatusBarHelper.setAppStatusBarColor(this,
                    R.color.podcast_header_action_bar_color)

            AppToolBarHelper.setAppToolbarBackgroundColor(this,
                    R.color.podcast_header_action_bar_color)

            // The title is set and shown only when the program_title argument is present;
            // otherwise the toolbar title is left as it was.
            arguments?.getString("program_title")?.let {
                AppToolBarHelper.setCustomToolbarTitle(this, it)
                AppToolBarHelper.showCustomToolBarTitle(this)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This undoes the podcast header color set in onViewCreated for the screens shown after
        // this one.
        AppStatusBarHelper.setAppStatusBarColor(this,
                R.color.toolbar_background_color)
    }

    companion object {

        fun newInstance(endpointUrl: String?, programTitle: String): PodcastChannelListToolbarFragment {
            val fragment = PodcastChannelListToolbarFragment()
            val args = Bundle()
            args.putString("program_title", programTitle)
            // When the URL is absent the key is left out, and reading it back still yields null.
            if (endpointUrl != null) {
                args.putString("endpoint_url", endpointUrl)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
