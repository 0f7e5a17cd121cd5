/*
 * Turns the fragment arguments into a podcast screen. The arguments go to the view model's
 * getData, and its LiveData result picks the target: null leads to the program list, a
 * PodcastChannel to its item list, and a PodcastProgram to a show screen, a single-channel item
 * list or a channel list. Each open method hides the progress bar, then replaces the child in
 * fragmentContainer.
 */
package com.garberia.app.clean.ui.podcast

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garberia.R
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.fragment.PodcastChannelListToolbarFragment
import com.garberia.app.legacy.fragment.PodcastItemListToolbarFragment
import com.garberia.app.legacy.fragment.PodcastProgramListToolbarFragment
import com.garberia.app.legacy.utils.Loggable
import com.garberia.app.legacy.viewmodel.PodcastDeeplinkViewModel
import com.garberia.domain.audio.entity.PodcastChannel
import com.garberia.domain.audio.entity.PodcastProgram

/**
 * Host for the podcast navigation flow: resolves the deeplink arguments and
 * shows the matching program, channel or item list as a child fragment.
 */
class PodcastFragment : Fragment(R.layout.fragment_podcast), Loggable {

    /**
     * Owned by the fragment rather than its view, so the view model outlives view re-creation.
     */
    private val vm by viewModels<PodcastDeeplinkViewModel>()
    /**
     * Set in onViewCreated before any result can arrive, because every open method reads it first.
     */
    private lateinit var progressBar: View

    override fun logTag() = super.logTag()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.progressBar)
        arguments?.let {
            // A result of any other type matches no branch and leaves the progress bar showing.
            vm.podcastLiveData.observe(viewLifecycleOwner) { result ->
                when {
                    result == null -> openPodcastProgramList()
                    // Only this branch forwards "item_to_play"; it may be null when the arguments
                    // lack it, and it is forwarded once, so a later result does not play it again.
                    result is PodcastChannel -> {
                        openPodcastItemList(result, it.getString("item_to_play"))
                        it.remove("item_to_play")
                    }
                    result is PodcastProgram -> openPodcastChannelList(result)
                }
            }
            // Called after the observer is registered, so the result of this request reaches it.
            // The observer stops with the view lifecycle.
            vm.getData(it)
        } ?: openPodcastProgramList()
    }

    private fun openPodcastItemList(podcastChannel: PodcastChannel, itemToPlay: String? = null) {
        progressBar.isVisible = false
        val fragment = PodcastItemListToolbarFragment.newInstance(null,
                podcastChannel.title, podcastChannel.parentProgramTitle, podcastChannel.url, itemToPlay)
        childFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment)
                .commit()
    }

    /**
     * Checks in order, and a positive showId wins. For example, showId 7 opens the shows screen
     * even for a single-channel program, while showId 0 with one channel opens its item list
     * directly.
     */
    private fun openPodcastChannelList(podcastProgram: PodcastProgram) {
        progressBar.isVisible = false
        if (podcastProgram.showId > 0) {
            val extras = Bundle()
            extras.putSerializable(Screen.ScreenId.name, Screen.ShowsScreen)
            extras.putInt("show_id", podcastProgram.showId)
            extras.putString("show_title", podcastProgram.title)
            extras.putString("select_tab", "podcasts")
            // Hands navigation to the activity with the "podcasts" tab selected; no child fragment
            // is added here.
            MainNavigationActivity.staticShowScreen(extras)
        } else if (podcastProgram.hasSingleChannel()) {
            val fragment = PodcastItemListToolbarFragment.newInstance(null,
                    podcastProgram.singleChannelTitle, podcastProgram.title,
                    podcastProgram.singleChannelUrl, null)
            childFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment)
                    .commit()
        } else {
            val fragment = PodcastChannelListToolbarFragment.newInstance(null, podcastProgram.title)
            childFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment)
                    .commit()
        }
    }

    /**
     * Without arguments, only the progress bar is hidden and the container stays empty.
     */
    private fun openPodcastProgramList() {
        progressBar.isVisible = false
        arguments?.let {
            val title = it.getString("title")
            val endpoint_url = it.getString("endpoint_url")
            val fragment = PodcastProgramListToolbarFragment.newInstance(endpoint_url, title)
            childFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment)
                    .commit()
        }
    }
}
