/*
 * Fetches one podcast program by title, then calls ShowGatewayImpl.syncShowsAndPodcastPrograms
 * before returning it.
 */
package com.garberia.app.legacy.repository

import com.garberia.app.legacy.api.model.audio.PodcastProgramImpl
import com.garberia.app.legacy.api.repo.PodcastDataSource

import java.io.IOException

class LoadPodcastProgramCall(private val endpointUrl: String?, private val programTitle: String?,
                             private val forceNetwork: Boolean) : ResourceCall<PodcastProgramImpl>() {

    @Throws(IOException::class)
    override fun callImpl(): PodcastProgramImpl {
        val podcastProgram = PodcastDataSource.apiGetPodcastProgram(endpointUrl, programTitle, forceNetwork)
        // Runs after the fetch on the same worker thread; if it throws, the fetched program is
        // discarded and ResourceCall reports an error.
        ShowGatewayImpl.syncShowsAndPodcastPrograms()
        return podcastProgram
    }

}
