/*
 * Binds everything the player screen observes to one mediator from the multiple-source base class:
 * a podcast channel's item list plus the audio helper's state, track, buffer position and play
 * position streams. Each source is added once, forwards every value unchanged and is recorded in
 * listOfLiveDataProviders. All five are added together and none is removed after the channel
 * loads, so observers must tell the mixed value types apart.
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
import com.garberia.domain.audio.entity.PodcastChannel

class PodcastPlayerViewModel: AbsMultipleDataSourceViewModel() {
    
    private var channelDataLiveData: LiveData<Resource<PodcastChannel>>? = null
    
    
    @MainThread
    override fun bindSourcesToMediator(mediatorLiveData: MediatorLiveData<Any>, bundle: Bundle, forceNetwork: Boolean) {
        val endpointUrl = bundle.getString("endpoint_url")
        val channelTitle = bundle.getString("channel_title")
        val programTitle = bundle.getString("program_title")
        
        channelDataLiveData = PodcastRepository.loadPodcastChannelItemList(endpointUrl, channelTitle, programTitle, 100, forceNetwork)
        // The field is a nullable var, so it is asserted non-null here even though it was just
        // assigned.
        mediatorLiveData.addSource(channelDataLiveData!!) {
            mediatorLiveData.value = it
        }
        listOfLiveDataProviders.add(channelDataLiveData)
    
        mediatorLiveData.addSource(AudioHelper.podcastStateLiveData) { podcastState ->
            mediatorLiveData.value = podcastState
        }
        listOfLiveDataProviders.add(AudioHelper.podcastStateLiveData)
        
        mediatorLiveData.addSource(AudioHelper.podcastTrackLiveData) { podcastTrack ->
            mediatorLiveData.value = podcastTrack
        }
        listOfLiveDataProviders.add(AudioHelper.podcastTrackLiveData)
        
        mediatorLiveData.addSource(AudioHelper.bufferPositionLiveData) { bufferPosition ->
            mediatorLiveData.value = bufferPosition
        }
        listOfLiveDataProviders.add(AudioHelper.bufferPositionLiveData)
    
        mediatorLiveData.addSource(AudioHelper.playPositionLiveData) { playPosition ->
            mediatorLiveData.value = playPosition
        }
        listOfLiveDataProviders.add(AudioHelper.playPositionLiveData)
    }
}
