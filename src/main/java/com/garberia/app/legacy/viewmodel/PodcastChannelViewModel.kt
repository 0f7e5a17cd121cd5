/*
 * Loads a single podcast channel picked by channel and program titles under an endpoint URL, all
 * read from the bundle, passing forceNetwork through.
 */
package com.garberia.app.legacy.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.garberia.app.legacy.repository.PodcastRepository
import com.garberia.app.legacy.viewmodel.base.AbsResourceViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.audio.entity.PodcastChannel

class PodcastChannelViewModel: AbsResourceViewModel<PodcastChannel>() {
    
    override fun loadResourceFromRepo(bundle: Bundle, forceNetwork: Boolean): LiveData<Resource<PodcastChannel>> {
        val endpointUrl = bundle.getString("endpoint_url")
        val channelTitle = bundle.getString("channel_title")
        val programTitle = bundle.getString("program_title")
        
        // The repository takes the channel title before the program title; its result is cast
        // unchecked to the type the base class expects.
        return PodcastRepository.loadPodcastChannelFromProgram(endpointUrl, channelTitle, programTitle, forceNetwork) as LiveData<Resource<PodcastChannel>>
    }
}
