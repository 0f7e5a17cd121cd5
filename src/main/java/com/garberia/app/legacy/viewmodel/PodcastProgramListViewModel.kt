/*
 * Loads the podcast program list from the bundle's endpoint URL, honouring forceNetwork, and casts
 * the repository result unchecked to the list type the base class expects.
 */
package com.garberia.app.legacy.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.garberia.app.legacy.repository.PodcastRepository
import com.garberia.app.legacy.viewmodel.base.AbsResourceViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.audio.entity.PodcastProgram

class PodcastProgramListViewModel: AbsResourceViewModel<List<PodcastProgram>>() {
    
    override fun loadResourceFromRepo(bundle: Bundle, forceNetwork: Boolean): LiveData<Resource<List<PodcastProgram>>> {
        val endpointUrl = bundle.getString("endpoint_url")
        
        return PodcastRepository.loadPodcastProgramList(endpointUrl, forceNetwork) as LiveData<Resource<List<PodcastProgram>>>
    }
}
