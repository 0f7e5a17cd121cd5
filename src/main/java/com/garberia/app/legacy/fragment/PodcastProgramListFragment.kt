/*
 * Lists podcast programs, turning the view model's List of PodcastProgram into one
 * PodcastProgramWrapper per program for the adapter. A tap on a row opens one of three screens
 * through MainNavigationActivity, chosen from the tapped program. The "title" argument serves as
 * both fragment title and action bar title, and "endpoint_url" is passed on to the screens that
 * show channels.
 */
package com.garberia.app.legacy.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.fragment.base.AbsAdapterListResourceFragment
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.app.legacy.recycler.wrapper.PodcastProgramWrapper
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.app.legacy.viewmodel.PodcastProgramListViewModel
import com.garberia.domain.audio.entity.PodcastProgram
import java.util.LinkedList

class PodcastProgramListFragment : AbsAdapterListResourceFragment<List<PodcastProgram>>() {

    /**
     * The view model is scoped to this fragment through the viewModels() delegate and returned as
     * the resource view model.
     */
    private val vm: PodcastProgramListViewModel by viewModels()

    override fun getTitle(): String? = arguments?.getString("title")

    override val actionBarTitle: String?
        get() = getTitle()

    /**
     * Wrappers keep the order of the input list; an empty list gives an empty result.
     */
    override fun createWrappersImpl(data: List<PodcastProgram>): List<AbsWrapper<PodcastProgram>> {
        val result = LinkedList<AbsWrapper<PodcastProgram>>()
        for (program in data) {
            result.add(PodcastProgramWrapper(program))
        }
        return result
    }

    override fun getResourceViewModelImpl(): PodcastProgramListViewModel = vm

    override fun getRecyclerEventsListener(): RecyclerEventListener = object : RecyclerEventListener {
        override fun onRecyclerItemClick(caller: Any, businessObject: Any, extraBundle: Bundle?) {
            // Clicks that carry anything other than a PodcastProgram are ignored.
            if (businessObject is PodcastProgram) {
                // The branches are tried in order: a program with showId 12 opens ShowsScreen on
                // its "podcasts" tab with show_id 12, even if it also has a single channel; with
                // showId 0 or less, a single-channel program opens its items directly, and any
                // other program opens the channel list.
                if (businessObject.showId > 0) {
                    MainNavigationActivity.staticShowScreen(Bundle().apply {
                        putSerializable(Screen.ScreenId.name, Screen.ShowsScreen)
                        putInt("show_id", businessObject.showId)
                        putString("show_title", businessObject.title)
                        putString("select_tab", "podcasts")
                    })
                } else if (businessObject.hasSingleChannel()) {
                    MainNavigationActivity.staticShowScreen(Bundle().apply {
                        putSerializable(Screen.ScreenId.name, Screen.PodcastItemScreen)
                        putString("channel_title", businessObject.singleChannelTitle)
                        putString("program_title", businessObject.title)
                        putString("channel_url", businessObject.singleChannelUrl)
                        // "item_to_play" is stored explicitly as null, so the item screen opens
                        // without a preselected item.
                        putString("item_to_play", null)
                        // This is null when the fragment was created without an endpoint URL.
                        putString("endpoint_url", arguments?.getString("endpoint_url"))
                    })
                } else {
                    MainNavigationActivity.staticShowScreen(Bundle().apply {
                        putSerializable(Screen.ScreenId.name, Screen.PodcastChannelScreen)
                        putString("program_title", businessObject.title)
                        putString("endpoint_url", arguments?.getString("endpoint_url"))
                    })
                }
            }
        }
    }

    companion object {
        /**
         * Each key is added only when its value is non-null, so a missing title makes getTitle
         * return null.
         */
        fun newInstance(endpointUrl: String?, title: String?): PodcastProgramListFragment {
            return PodcastProgramListFragment().apply {
                arguments = Bundle().apply {
                    if (endpointUrl != null) {
                        putString("endpoint_url", endpointUrl)
                    }
                    if (title != null) {
                        putString("title", title)
                    }
                }
            }
        }
    }
}
