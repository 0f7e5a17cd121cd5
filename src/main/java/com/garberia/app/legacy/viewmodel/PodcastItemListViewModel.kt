/*
 * Binds a podcast channel's item list, then live playback data, to a mediator supplied by the
 * multiple-source base class. The channel load is added first; once it succeeds it is removed and
 * the podcast track source is added, and the first track emission also adds the podcast state
 * source. Each source added or removed is mirrored in listOfLiveDataProviders so that list matches
 * what the mediator observes.
 */
package com.garberia.app.legacy.viewmodel

import android.os.Bundle
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.repository.PodcastRepository
import com.garberia.app.legacy.viewmodel.base.AbsMultipleDataSourceViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.app.legacy.vo.Status
import com.garberia.domain.audio.entity.PodcastChannel

class PodcastItemListViewModel: AbsMultipleDataSourceViewModel() {
    
    private var channelDataLiveData: LiveData<Resource<PodcastChannel>>? = null
    /**
     * Stops the podcast state source from being added again, since every track emission runs the
     * same callback.
     */
    private var didAddPodcastStateSource: Boolean = false
    
    @MainThread
    override fun bindSourcesToMediator(mediatorLiveData: MediatorLiveData<Any>, bundle: Bundle, forceNetwork: Boolean) {
        val endpointUrl = bundle.getString("endpoint_url")
        val channelTitle = bundle.getString("channel_title")
        val programTitle = bundle.getString("program_title")
        
        channelDataLiveData = PodcastRepository.loadPodcastChannelItemList(endpointUrl, channelTitle, programTitle, 100, forceNetwork)
        channelDataLiveData?.let { channelLiveData ->
            mediatorLiveData.addSource(channelLiveData) {
                // Every channel emission, loading and errors included, is forwarded before its
                // status is checked.
                mediatorLiveData.value = it
                if (it?.status == Status.SUCCESS) {
                    mediatorLiveData.removeSource(channelLiveData)
                    listOfLiveDataProviders.remove(channelLiveData)
                    mediatorLiveData.addSource(AudioHelper.podcastTrackLiveData) { podcastTrack ->
                        mediatorLiveData.value = podcastTrack
                        if (!didAddPodcastStateSource) {
                            didAddPodcastStateSource = true
                            mediatorLiveData.addSource(AudioHelper.podcastStateLiveData) { podcastState ->
                                mediatorLiveData.value = podcastState
                            }
                            listOfLiveDataProviders.add(AudioHelper.podcastStateLiveData)
                        }
                    }
                    listOfLiveDataProviders.add(AudioHelper.podcastTrackLiveData)
                } else if (it?.status == Status.ERROR_CAN_RETRY || it?.status == Status.ERROR_BLOCKING) {
                    // On error the channel source is dropped without adding playback sources, so
                    // the error stays the mediator's last value.
                    mediatorLiveData.removeSource(channelLiveData)
                    listOfLiveDataProviders.remove(channelLiveData)
                }
            }
            listOfLiveDataProviders.add(channelLiveData)
        }
    }
}
