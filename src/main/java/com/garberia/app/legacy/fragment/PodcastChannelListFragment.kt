/*
 * Lists the channels of one podcast program, with the title taken from the program_title argument
 * and the data from the channel list view model. Each channel becomes a wrapper for the base
 * adapter list. A click on a channel opens the podcast item screen through the main navigation
 * activity, passing the channel's details along with this fragment's own endpoint URL.
 */
package com.garberia.app.legacy.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.fragment.base.AbsAdapterListResourceFragment
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.app.legacy.recycler.wrapper.PodcastChannelWrapper
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.app.legacy.viewmodel.PodcastChannelListViewModel
import com.garberia.domain.audio.entity.PodcastChannel
import java.util.LinkedList

class PodcastChannelListFragment : AbsAdapterListResourceFragment<List<PodcastChannel>>() {

	private val vm: PodcastChannelListViewModel by viewModels()

	override fun getTitle(): String? = arguments?.getString("program_title")

	override val actionBarTitle: String?
		get() = getTitle()

	override fun getResourceViewModelImpl() = vm

	/**
	 * Channels keep their incoming order, one wrapper each, so an empty list yields an empty
	 * wrapper list.
	 */
	override fun createWrappersImpl(data: List<PodcastChannel>): MutableList<AbsWrapper<PodcastChannel>> {
		val result = LinkedList<AbsWrapper<PodcastChannel>>()
		data.forEach { result.add(PodcastChannelWrapper(it)) }
		return result
	}

	override fun getRecyclerEventsListener(): RecyclerEventListener = object : RecyclerEventListener {
			override fun onRecyclerItemClick(caller: Any, businessObject: Any, extraBundle: Bundle?) {
				// Clicks whose business object is not a PodcastChannel are ignored.
				if (businessObject is PodcastChannel) {
					MainNavigationActivity.staticShowScreen(Bundle().apply {
						// The screen id goes under Screen.ScreenId.name, the key the navigation
						// bundle carries it under.
						putSerializable(Screen.ScreenId.name, Screen.PodcastItemScreen)
						putString("channel_title", businessObject.title)
						putString("program_title", businessObject.parentProgramTitle)
						putString("channel_url", businessObject.url)
						// A null item_to_play opens the item screen without choosing an item to
						// play.
						putString("item_to_play", null)
						// The endpoint URL is forwarded from this fragment's arguments rather than
						// from the channel, so it is null when none was given here.
						putString("endpoint_url", this@PodcastChannelListFragment.arguments?.getString("endpoint_url"))
					})
				}
			}
		}

	companion object {

		fun newInstance(endpointUrl: String?, programTitle: String): PodcastChannelListFragment {
			val fragment = PodcastChannelListFragment()
			val args = Bundle()
			args.putString("program_title", programTitle)
			if (endpointUrl != null) {
				args.putString("endpoint_url", endpointUrl)
			}
			fragment.arguments = args
			return fragment
		}
	}
}
