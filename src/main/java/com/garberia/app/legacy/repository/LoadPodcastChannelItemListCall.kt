/*
 * Loads a channel's items, capped at maxItems, as one PodcastChannel from PodcastDataSource, for
 * ResourceCall to run off the main thread.
 */
package com.garberia.app.legacy.repository

import com.garberia.app.legacy.api.model.audio.PodcastChannelImpl
import com.garberia.app.legacy.api.repo.PodcastDataSource
import com.garberia.domain.audio.entity.PodcastChannel

import java.io.IOException

class LoadPodcastChannelItemListCall(private val endpointUrl: String?, private val channelTitle: String?,
                                     private val programTitle: String?,
                                     private val forceNetwork: Boolean,
                                     private val maxItems: Int) :
        ResourceCall<PodcastChannel>() {

    /**
     * The return type is the concrete PodcastChannelImpl, narrower than the declared
     * PodcastChannel result, which Kotlin allows for overrides.
     */
    @Throws(IOException::class)
    override fun callImpl(): PodcastChannelImpl {
        val podcastChannel: PodcastChannelImpl
        podcastChannel = PodcastDataSource.apiGetPodcastItemListAsChannel(endpointUrl, channelTitle, programTitle, forceNetwork, maxItems)
        return podcastChannel
    }
}
