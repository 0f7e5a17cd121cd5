/*
 * Gives callers one entry point per podcast query: each method builds the matching ResourceCall
 * subclass and returns the LiveData from call(). That LiveData starts as loading and later holds
 * success or a retryable error. A new call object, and so a new background job, is made on every
 * request; nothing is cached here.
 */
package com.garberia.app.legacy.repository

import androidx.lifecycle.LiveData

import com.garberia.app.legacy.api.model.audio.PodcastChannelImpl
import com.garberia.app.legacy.api.model.audio.PodcastProgramImpl
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.audio.entity.PodcastChannel

object PodcastRepository {
    const val MAX_PODCAST_ITEMS_FOR_LISTS = 100

    /**
     * call() sets the LiveData value directly, so these methods must be invoked on the main
     * thread.
     */
    fun loadPodcastChannelList(endpointUrl: String?, programTitle: String?, forceNetwork: Boolean): LiveData<Resource<List<PodcastChannelImpl>>> {
        val call = LoadPodcastChannelListCall(endpointUrl, programTitle, forceNetwork)
        return call.call()
    }

    fun loadPodcastChannelFromProgram(endpointUrl: String?, channelTitle: String?, programTitle: String?, forceNetwork: Boolean): LiveData<Resource<PodcastChannelImpl>> {
        val call = LoadPodcastChannelFromProgramCall(endpointUrl, channelTitle, programTitle, forceNetwork)
        return call.call()
    }

    fun loadPodcastProgram(endpointUrl: String?, programTitle: String?, forceNetwork: Boolean): LiveData<Resource<PodcastProgramImpl>> {
        val call = LoadPodcastProgramCall(endpointUrl, programTitle, forceNetwork)
        return call.call()
    }

    fun loadPodcastProgramList(endpointUrl: String?, forceNetwork: Boolean): LiveData<Resource<List<PodcastProgramImpl>>> {
        val call = LoadPodcastProgramListCall(endpointUrl, forceNetwork)
        return call.call()
    }

    fun loadPodcastChannelItemList(endpointUrl: String?, channelTitle: String?, programTitle: String?,
                                   maxItems: Int, forceNetwork: Boolean): LiveData<Resource<PodcastChannel>> {
        // The constructor takes forceNetwork before maxItems, the reverse of this method's
        // parameters, so the two are swapped here.
        val call = LoadPodcastChannelItemListCall(endpointUrl, channelTitle, programTitle, forceNetwork, maxItems)
        return call.call()
    }
}
