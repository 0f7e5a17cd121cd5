/*
 * Fetches one podcast channel, picked by channel title within a program, from PodcastDataSource;
 * ResourceCall.call runs callImpl on the IO dispatcher and publishes either the channel or the
 * failure.
 */
package com.garberia.app.legacy.repository

import com.garberia.app.legacy.api.model.audio.PodcastChannelImpl
import com.garberia.app.legacy.api.repo.PodcastDataSource

import java.io.IOException

class LoadPodcastChannelFromProgramCall(private val endpointUrl: String?, private val channelTitle: String?,
                                        private val programTitle: String?, private val forceNetwork: Boolean) :
        ResourceCall<PodcastChannelImpl>() {

    /**
     * A thrown IOException becomes a retryable error resource in ResourceCall.
     */
    @Throws(IOException::class)
    override fun callImpl(): PodcastChannelImpl {
        val podcastChannel: PodcastChannelImpl
        podcastChannel = PodcastDataSource.apiGetPodcastChannelFromProgram(endpointUrl, channelTitle, programTitle, forceNetwork)
        return podcastChannel
    }
}
