/*
 * Shows the podcast player screen and styles its toolbar. When the player is not in live mode and
 * a podcast and channel are both set, onCreateView reads the current podcast's URLs and titles
 * from AudioHelper and places a PodcastPlayerFragment in the fragmentContainer. On each resume,
 * the toolbar back button style comes from the "back_button_style_down" argument, the title comes
 * from the current channel title, and the header gets the podcast colour.
 */
package com.garberia.app.clean.ui.audioplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.fragment.PodcastPlayerFragment
import com.garberia.app.legacy.helper.AppToolBarHelper

class AudioPlayerFragment : BaseFragment(R.layout.fragment_toolbar) {
    private var childFragment: PodcastPlayerFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (!AudioHelper.isPlayingLive && AudioHelper.hasPodcast && AudioHelper.hasChannel) {
            //recuperation des donnees
            val podcastProgramTitle: String? = AudioHelper.currentPodcastProgramTitle
            val podcastChannelTitle: String? = AudioHelper.currentPodcastChannelTitle
            val podcastUrl = AudioHelper.currentPodcastUrl
            val podcastEndPointUrl = AudioHelper.currentPodcastEndpointUrl
            // Only the stream URL and the two titles must be non-null, and the endpoint URL is
            // passed on even when null; if any of the three is missing, the container stays empty.
            if(podcastUrl!= null && podcastChannelTitle!=null && podcastProgramTitle!=null){
                val fragment: PodcastPlayerFragment = PodcastPlayerFragment.newInstance(podcastEndPointUrl,podcastUrl,podcastChannelTitle,podcastProgramTitle)
                // Uses replace so that a player fragment already in the container is swapped out
                // rather than stacked under the new one.
                childFragmentManager.beginTransaction().replace(R.id.fragmentContainer,fragment).commit()
                childFragment=fragment
            }
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        view?.context?.let { context ->
            val showDownButton = arguments?.getBoolean("back_button_style_down")
            AppToolBarHelper.showCustomToolbarBackButton(
                fragment = this,
                backBtnStyle = if (showDownButton == true) {
                    AppToolBarHelper.ToolbarBackButtonStyle.DOWN
                } else {
                    AppToolBarHelper.ToolbarBackButtonStyle.BACK
                },
                color = (ContextCompat.getColor(context, R.color.podcast_player_title))
            )

            // The toolbar title is only set and shown when a channel title exists; otherwise it is
            // left as it was.
            AudioHelper.currentPodcastChannelTitle?.let {
                AppToolBarHelper.setCustomToolbarTitle(this, it, R.color.podcast_player_title)
                AppToolBarHelper.showCustomToolBarTitle(this)
            }
            AppToolBarHelper.setAppToolbarBackgroundColor(this, R.color.podcast_player_header_color)
        }
    }
}
