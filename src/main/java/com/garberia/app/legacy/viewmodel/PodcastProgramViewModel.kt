/*
 * Loads one podcast program named by the bundle's endpoint URL and program title, honouring
 * forceNetwork; a missing key is passed on as null, and the repository result is cast unchecked to
 * the base class's type.
 */
package com.garberia.app.legacy.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.garberia.app.legacy.repository.PodcastRepository
import com.garberia.app.legacy.viewmodel.base.AbsResourceViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.audio.entity.PodcastProgram

class PodcastProgramViewModel: AbsResourceViewModel<PodcastProgram>() {
    
    override fun loadResourceFromRepo(bundle: Bundle, forceNetwork: Boolean): LiveData<Resource<PodcastProgram>> {
        val endpointUrl = bundle.getString("endpoint_url")
        val programTitle = bundle.getString("program_title")
        
        return PodcastRepository.loadPodcastProgram(endpointUrl, programTitle, forceNetwork) as LiveData<Resource<PodcastProgram>>
    }
}
