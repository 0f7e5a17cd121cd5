/*
 * Fetches a program's channel list through PodcastDataSource, passing forceNetwork through
 * unchanged; ResourceCall.call wraps the list or any exception in a Resource delivered on the main
 * thread.
 */
package com.garberia.app.legacy.repository

import com.garberia.app.legacy.api.model.audio.PodcastChannelImpl
import com.garberia.app.legacy.api.repo.PodcastDataSource

import java.io.IOException

class LoadPodcastChannelListCall(private val endpointUrl: String?, private val programTitle: String?, private val forceNetwork: Boolean) :
        ResourceCall<List<PodcastChannelImpl>>() {

    @Throws(IOException::class)
    override fun callImpl(): List<PodcastChannelImpl> {
        val podcastChannelList: List<PodcastChannelImpl>
        podcastChannelList = PodcastDataSource.apiGetPodcastChannelList(endpointUrl, programTitle, forceNetwork)
        return podcastChannelList
    }
}
