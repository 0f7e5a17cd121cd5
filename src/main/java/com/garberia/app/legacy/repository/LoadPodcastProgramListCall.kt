/*
 * Fetches the podcast program list, then calls ShowGatewayImpl.syncShowsAndPodcastPrograms, so an
 * exception from either step becomes the call's error resource instead of the list.
 */
package com.garberia.app.legacy.repository

import com.garberia.app.legacy.api.model.audio.PodcastProgramImpl
import com.garberia.app.legacy.api.repo.PodcastDataSource

class LoadPodcastProgramListCall(private val endpointUrl: String?, private val forceNetwork: Boolean) :
        ResourceCall<List<PodcastProgramImpl>>() {

    override fun callImpl(): List<PodcastProgramImpl> {
        val podcastProgramList: List<PodcastProgramImpl>
        podcastProgramList = PodcastDataSource.apiGetPodcastProgramList(endpointUrl, forceNetwork)
        ShowGatewayImpl.syncShowsAndPodcastPrograms()
        return podcastProgramList
    }
}
