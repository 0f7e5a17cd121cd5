/*
 * Loads the channel list of one podcast program, reading the endpoint URL and program title from
 * the bundle and passing forceNetwork through.
 */
package com.garberia.app.legacy.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.garberia.app.legacy.repository.PodcastRepository
import com.garberia.app.legacy.viewmodel.base.AbsResourceViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.audio.entity.PodcastChannel

class PodcastChannelListViewModel: AbsResourceViewModel<List<PodcastChannel>>() {
    
    override fun loadResourceFromRepo(bundle: Bundle, forceNetwork: Boolean): LiveData<Resource<List<PodcastChannel>>> {
        val endpointUrl = bundle.getString("endpoint_url")
        val programTitle = bundle.getString("program_title")
        
        // Either string is null if its key is missing; the repository result is cast unchecked to
        // the list type the base class expects.
        return PodcastRepository.loadPodcastChannelList(endpointUrl, programTitle, forceNetwork) as LiveData<Resource<List<PodcastChannel>>>
    }
}
