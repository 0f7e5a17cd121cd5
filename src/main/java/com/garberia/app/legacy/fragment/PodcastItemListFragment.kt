/*
 * Shows the items of one podcast channel as a list and turns taps on those items into playback
 * commands on AudioHelper. Its launch settings are string arguments written by newInstance and
 * read back by updatePlayback, autoPlayPodcastIfAny and the title getters. updateUiFromData routes
 * incoming data by type. A Resource holding a PodcastChannel rebuilds the list through
 * updateWrappers and createWrappersImpl, which stores the channel in currentPodcastChannel, and
 * may then start a requested item. An AudioTrack moves the adapter's selection, and a
 * PodcastAudioState redraws the selected row. Taps do nothing until a channel has been loaded,
 * because updatePlayback needs currentPodcastChannel.
 */
package com.garberia.app.legacy.fragment

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.garberia.R
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.audio.model.AudioTrackFactory
import com.garberia.app.legacy.audio.model.base.AudioStateImpl
import com.garberia.app.legacy.fragment.base.AbsListMultipleSourceFragment
import com.garberia.app.legacy.helper.PodcastHelper
import com.garberia.app.legacy.recycler.adapter.WrapperAdapter
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.app.legacy.recycler.wrapper.PodcastItemWrapper
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.app.legacy.viewmodel.PodcastItemListViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.audio.entity.AudioTrack
import com.garberia.domain.audio.entity.PodcastAudioState
import com.garberia.domain.audio.entity.PodcastChannel
import com.garberia.domain.audio.entity.PodcastItem
import java.util.LinkedList

class PodcastItemListFragment : AbsListMultipleSourceFragment() {

    private val vm: PodcastItemListViewModel by viewModels()

    /**
     * Set only by createWrappersImpl when it receives a PodcastChannel, and null until then;
     * playback, auto-play and selection lookups all read it.
     */
    private var currentPodcastChannel: PodcastChannel? = null

    override fun getMultipleDataSourceViewModelImpl(): PodcastItemListViewModel {
        return vm
    }

    override fun getTitle(): String? {
        return getChannelTitle()
    }

    override val actionBarTitle: String?
        get() = getTitle()

    /**
     * Takes the base adapter, casting it to WrapperAdapter (a ClassCastException if it is anything
     * else), and turns off enableOnClickSelection before returning it; in this class the selected
     * row is moved by updatePodcastTrack.
     */
    override fun createAdapterImpl(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return (super.createAdapterImpl() as WrapperAdapter<*>).apply {
            enableOnClickSelection = false
        } as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun getBackgroundColorResId(): Int? {
        return R.color.screen_background_color
    }

    /**
     * Builds one PodcastItemWrapper per item, in channel order. Any other data, or a channel whose
     * podcastItems is null, yields an empty list. A PodcastChannel argument also becomes
     * currentPodcastChannel as a side effect, so the list rows and playback refer to the same
     * channel.
     */
    override fun createWrappersImpl(data: Any?): MutableList<AbsWrapper<*>> {
        return LinkedList<AbsWrapper<*>>().apply {
            if (data is PodcastChannel) {
                currentPodcastChannel = data
                data.podcastItems?.forEach {
                    add(PodcastItemWrapper(it))
                }
            }
        }
    }

    override fun updateUiFromData(data: Any?) {
        super.updateUiFromData(data)
        // A Resource whose data is not a PodcastChannel does nothing here beyond the super call.
        when (data) {
            is PodcastAudioState -> {
                updatePodcastAudioState(data)
            }
            is AudioTrack -> {
                updatePodcastTrack(data)
            }
            is Resource<*> -> {
                if (data.data is PodcastChannel) {
                    // The list is rebuilt first because autoPlayPodcastIfAny searches
                    // currentPodcastChannel, which createWrappersImpl sets during updateWrappers.
                    updateWrappers(data.data)
                    autoPlayPodcastIfAny()
                    onMandatoryDataLoaded()
                }
            }
        }
    }

    override fun getRecyclerEventsListener(): RecyclerEventListener {
        return (object : RecyclerEventListener {
            override fun onRecyclerItemClick(caller: Any, businessObject: Any, extraBundle: Bundle?) {
                // A tap is ignored when the fragment has no context or the tapped object is not a
                // PodcastItem.
                context?.run {
                    if (businessObject is PodcastItem) {
                        updatePlayback(this, businessObject)
                    }
                }
            }
        })
    }

    /**
     * Toggles or starts playback for the tapped item. When AudioHelper reports the same podcast
     * URL, playing or preparing pauses it (or stops it when hasPodcast is false), paused resumes
     * it, stopped restarts it, and any other state does nothing. A different item starts new
     * playback with the whole channel as the playlist. Nothing happens unless channel_title,
     * program_title and currentPodcastChannel are all set; endpoint_url may be null.
     */
    private fun updatePlayback(it: Context, podcastItem: PodcastItem) {
        val channelTitle = arguments?.getString("channel_title")
        val programTitle = arguments?.getString("program_title")
        val endpointUrl = arguments?.getString("endpoint_url")

        val audioHelper = AudioHelper
        val playerAudioState = audioHelper.currentAudioState

        if(channelTitle != null && programTitle != null && currentPodcastChannel != null) {
            if (audioHelper.isSamePodcast(podcastItem.url)) {
                when (playerAudioState) {
                    AudioStateImpl.PLAYING, AudioStateImpl.PREPARING -> {
                        if(audioHelper.hasPodcast) {
                            audioHelper.pause(it)
                        } else {
                            audioHelper.stop(it)
                        }
                    }
                    AudioStateImpl.PAUSED -> {
                        audioHelper.resume(it)
                    }
                    AudioStateImpl.STOPPED -> {
                        // Restarting a stopped track builds the same track and playlist as the
                        // different-item branch below.
                        val audioTrack = AudioTrackFactory
                            .createPodcastAudioTrack(
                                programTitle,
                                currentPodcastChannel?.title,
                                podcastItem.title,
                                podcastItem.url,
                                podcastItem.durationMs,
                                podcastItem.link,
                                podcastItem.imageUrl
                            )
                        // The playlist is built from every item of the current channel, and the
                        // tapped item's track is passed separately.
                        audioHelper.playPodcast(
                            it,
                            endpointUrl,
                            audioTrack,
                            PodcastHelper.createAudioPlaylistFromPodcastItems(
                                programTitle,
                                currentPodcastChannel?.title,
                                currentPodcastChannel!!.podcastItems!!
                            ),
                            true
                        )
                    }else -> { }
                }
            } else {
                val audioTrack = AudioTrackFactory
                    .createPodcastAudioTrack(
                        programTitle,
                        currentPodcastChannel?.title,
                        podcastItem.title,
                        podcastItem.url,
                        podcastItem.durationMs,
                        podcastItem.link,
                        podcastItem.imageUrl
                    )
                audioHelper.playPodcast(
                    it,
                    endpointUrl,
                    audioTrack,
                    PodcastHelper.createAudioPlaylistFromPodcastItems(
                        programTitle,
                        currentPodcastChannel?.title,
                        currentPodcastChannel!!.podcastItems!!
                    ),
                    true
                )
            }
        }
    }

    /**
     * Plays the item named by item_to_play. Matching is by substring: the first item whose
     * non-empty guid contains the argument wins, so an argument "42" would match a guid
     * "item-42-x". With no argument, no match or no context it returns early and keeps the
     * argument, so a later channel load can try again. On a match the argument is removed before
     * playback, so a reload of the channel does not play it a second time.
     */
    private fun autoPlayPodcastIfAny() {
        val podCastToPlayGuid = arguments?.getString("item_to_play")
        if(podCastToPlayGuid.isNullOrEmpty()) {
            return
        }
        val podcastItem: PodcastItem? = currentPodcastChannel?.podcastItems?.find { !it.guid.isNullOrEmpty() && it.guid!!.contains(podCastToPlayGuid) }
        if(podcastItem == null) {
            return
        }
        if(context == null) {
            return
        }
        arguments?.remove("item_to_play")
        updatePlayback(context!!, podcastItem)
    }

    /**
     * Replaces all rows, redraws the whole list and scrolls back to the top. Any exception,
     * including a failed adapter cast, ends in showError(false) instead of propagating.
     */
    private fun updateWrappers(data: Any?) {
        try {
            val wrapperAdapter = recyclerView.adapter as WrapperAdapter<Any?>
            wrapperAdapter.setWrappers(createWrappersImpl(data))
            recyclerView.adapter?.notifyDataSetChanged()
            recyclerView.smoothScrollToPosition(0)
        } catch (e: Exception) {
            showError(false)
        }
    }

    /**
     * Sends the audio state as a change payload to the selected row only; nothing happens when
     * there is no adapter or no selection. The notify is posted to the RecyclerView, so it runs
     * later from the view's message queue.
     */
    private fun updatePodcastAudioState(audioState: PodcastAudioState) {
        (recyclerView.adapter as WrapperAdapter<*>?)?.run {
            val selectedPosition = selectedPosition
            selectedPosition?.let {
                recyclerView.post {
                    notifyItemChanged(selectedPosition.toInt(), audioState)
                }
            }
        }
    }
    /**
     * Moves the adapter selection to the first channel item whose url equals the track's url; for
     * example, a track matching the third item selects index 2. Without a context, adapter,
     * channel, track url or match, the selection stays as it was.
     */
    private fun updatePodcastTrack(podcastTrack: AudioTrack) {
        context?.let {
            val adapter = recyclerView.adapter as WrapperAdapter<*>?
            val channel = currentPodcastChannel
            if(adapter != null && channel != null && podcastTrack.url != null) {
                val indexToSelect = channel.podcastItems?.indexOfFirst { it.url == podcastTrack.url } ?: -1
                if(indexToSelect > -1) {
                    adapter.updateSelectedPosition(indexToSelect)
                }
            }
        }
    }

    fun getChannelTitle(): String? {
        return arguments?.getString("channel_title")
    }

    fun getProgramTitle(): String? {
        return arguments?.getString("program_title")
    }

    fun getChannelUrl(): String? {
        return arguments?.getString("channel_url")
    }

    companion object {
        /**
         * endpoint_url is stored only when it is non-null, while the other keys are always
         * written, possibly as null. These key names must match those read by the getters,
         * updatePlayback and autoPlayPodcastIfAny.
         */
        fun newInstance(
            endpointUrl: String?,
            channelTitle: String?,
            programTitle: String?,
            channelUrl: String?,
            channelItemToPlay: String?
        ): PodcastItemListFragment {
            val podcastItemListFragment = PodcastItemListFragment()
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
