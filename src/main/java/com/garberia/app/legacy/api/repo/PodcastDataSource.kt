/*
 * Fetches podcast programs from a remote endpoint and answers program, channel and channel-item
 * lookups from a shared map keyed by lowercased program title. Each network call builds one
 * absolute URL, then gets the web service, endpoint, cache control header, ordered query map and
 * API key from RemoteDataSourceHelper, and runs the call through ApiRequest.
 * apiGetPodcastProgramList replaces the map. The program, channel-list and channel lookups call it
 * only when the map is empty and the titles they need are non-null. Channel items come separately
 * from a channel URL through NimPodcastsWebService.
 */
package com.garberia.app.legacy.api.repo

import androidx.annotation.WorkerThread

import com.garberia.app.legacy.api.http.webservice.NimPodcastsWebService
import com.garberia.app.legacy.api.model.audio.PodcastChannelImpl
import com.garberia.app.legacy.api.model.audio.PodcastItemImpl
import com.garberia.app.legacy.api.model.audio.PodcastProgramImpl
import com.garberia.app.legacy.api.model.program.ProgramImpl
import com.garberia.domain.programs.Program

import java.io.IOException
import java.util.Locale

object PodcastDataSource {
    private val logTag: String = PodcastDataSource::class.java.simpleName

    /**
     * Empty until apiGetPodcastProgramList runs, then rebuilt as a whole on each such call.
     * Lookups never refresh a map that is already filled.
     */
    private var podcastProgramsMap: HashMap<String, PodcastProgramImpl> = hashMapOf()

    /**
     * Fetches the general program list and leaves the podcast map untouched. forceNetwork only
     * affects the cache control header that RemoteDataSourceHelper returns.
     */
    @Deprecated("Use ProgramDataSource.apiGetProgramList")
    @WorkerThread
    fun apiGetProgramList(
        forceNetwork: Boolean,
    ): List<Program> {
        val completeUrl = getProgramsCompleteUrl()
        val webservice = RemoteDataSourceHelper.getWebServiceFromAbsoluteUrl(completeUrl)
        val endpoint = RemoteDataSourceHelper.getEndpointFromAbsoluteUrl(completeUrl)
        val cacheControlHeader = RemoteDataSourceHelper.getCacheControlHeader(forceNetwork)
        val requestQueryMap = RemoteDataSourceHelper.getOrderedQueryMapFromAbsoluteUrl(completeUrl)
        val apiKey = RemoteDataSourceHelper.getApiKey()
        val retriever = RemoteDataSourceHelper.ApiRequest<List<ProgramImpl>>()
        return retriever.execute(
            webservice.deprecatedGetPrograms(
                endpoint, cacheControlHeader, apiKey, requestQueryMap
            )
        )
    }

    @WorkerThread
    fun apiGetPodcastProgramList(
        endpointUrl: String?,
        forceNetwork: Boolean
    ): List<PodcastProgramImpl> {
        // A null endpointUrl falls back to the configured podcast program endpoint. A relative
        // path gets the API base URL put in front of it.
        val completeUrl = getPodcastProgramsCompleteUrl(endpointUrl)
        val webservice = RemoteDataSourceHelper.getWebServiceFromAbsoluteUrl(completeUrl)
        val endpoint = RemoteDataSourceHelper.getEndpointFromAbsoluteUrl(completeUrl)
        val cacheControlHeader = RemoteDataSourceHelper.getCacheControlHeader(forceNetwork)
        val requestQueryMap = RemoteDataSourceHelper.getOrderedQueryMapFromAbsoluteUrl(completeUrl)
        val apiKey = RemoteDataSourceHelper.getApiKey()
        val retriever = RemoteDataSourceHelper.ApiRequest<List<PodcastProgramImpl>>()
        val podcastPrograms = retriever.execute(
            webservice.getPodcastPrograms(
                endpoint, cacheControlHeader, apiKey, requestQueryMap
            )
        )

        // The reassignment below puts a new map in place, so old entries are gone either way. If
        // two programs share a lowercased title, the later one in the list wins.
        podcastProgramsMap.clear()
        // Programs are indexed by their lowercased title
        podcastProgramsMap = podcastPrograms.associateBy({
            // The lookups below lowercase with the same default locale, so keys match: "Morning
            // Show" is stored as "morning show" and is found by "MORNING SHOW".
            it.title.lowercase(Locale.getDefault())
        }, {
            it
        }) as HashMap<String, PodcastProgramImpl>

        return podcastPrograms
    }

    @WorkerThread
    @Throws(IOException::class)
    fun apiGetPodcastProgram(
        endpointUrl: String?,
        programTitle: String?,
        forceNetwork: Boolean
    ): PodcastProgramImpl {
        // A filled map is used as is, even when forceNetwork is true, so a title missing from it
        // throws instead of triggering a refetch. A null title skips the fetch and misses in the
        // lookup, because every key comes from a program title, so the call throws IOException.
        if (programTitle != null && podcastProgramsMap.isEmpty()) {
            apiGetPodcastProgramList(endpointUrl, forceNetwork)
        }
        return podcastProgramsMap[programTitle?.lowercase(Locale.getDefault())]
            ?: throw IOException("Failed to get podcast program!")
    }

    @WorkerThread
    @Throws(IOException::class)
    fun apiGetPodcastChannelList(
        endpointUrl: String?,
        programTitle: String?,
        forceNetwork: Boolean
    ): List<PodcastChannelImpl> {
        // Same refill rule as apiGetPodcastProgram. It throws IOException when the program is
        // absent or the channel result is null.
        if (programTitle != null && podcastProgramsMap.isEmpty()) {
            apiGetPodcastProgramList(endpointUrl, forceNetwork)
        }
        return podcastProgramsMap[programTitle?.lowercase(Locale.getDefault())]?.getChannels()
            ?: throw IOException("Failed to get podcast channel list!")
    }

    @WorkerThread
    @Throws(IOException::class)
    fun apiGetPodcastChannelFromProgram(
        endpointUrl: String?, channelTitle: String?, programTitle: String?,
        forceNetwork: Boolean
    ): PodcastChannelImpl {
        // The fetch needs both titles. A null channelTitle makes the let yield null, which goes
        // straight to the IOException.
        if (channelTitle != null && programTitle != null && podcastProgramsMap.isEmpty()) {
            apiGetPodcastProgramList(endpointUrl, forceNetwork)
        }
        return channelTitle?.let { title ->
            podcastProgramsMap[programTitle?.lowercase(Locale.getDefault())]?.getChannel(
                title
            )
        } ?: throw IOException("Failed to get podcast channel from program!")
    }

    @WorkerThread
    @Throws(Exception::class)
    fun apiGetPodcastChannelItemList(
        forceNetwork: Boolean,
        channelUrl: String,
        maxItems: Int
    ): ArrayList<PodcastItemImpl> {
        // Does not use the program map. maxItems and forceNetwork pass straight to the loader, and
        // its exceptions pass to the caller.
        return NimPodcastsWebService.loadChannelItemsFromUrl(channelUrl, maxItems, forceNetwork)
    }

    @WorkerThread
    @Throws(IOException::class)
    fun apiGetPodcastItemListAsChannel(
        endpointUrl: String?,
        channelTitle: String?,
        programTitle: String?,
        forceNetwork: Boolean,
        maxItems: Int
    ): PodcastChannelImpl {
        // This may fetch the program list first. A failed lookup throws IOException here, before
        // any items are loaded.
        val selectedPodcastChannel =
            apiGetPodcastChannelFromProgram(endpointUrl, channelTitle, programTitle, forceNetwork)
        // The loaded items are copied into a new ArrayList and replace whatever podcastItems the
        // returned channel held.
        selectedPodcastChannel.podcastItems =
            ArrayList(NimPodcastsWebService.loadChannelItemsFromUrl(selectedPodcastChannel.url, maxItems, forceNetwork))
        return selectedPodcastChannel
    }

    /**
     * A value starting with "http" is used as is, and anything else is appended to the API base
     * URL. For example, "podcasts/list" becomes base + "podcasts/list". It throws
     * IllegalStateException when neither the argument nor the configured endpoint is set.
     */
    private fun getPodcastProgramsCompleteUrl(endpointUrl: String? = null): String {
        val endpointPart1 = endpointUrl ?: RemoteDataSourceHelper.getPodcastProgramListEndpoint()
        val endpointPart2 = if (endpointPart1 != null) {
            if (!endpointPart1.startsWith("http")) {
                "${RemoteDataSourceHelper.getApiBaseUrl()}$endpointPart1"
            } else {
                endpointPart1
            }
        } else {
            null
        }
        return endpointPart2 ?: throw IllegalStateException("Podcast Programs Endpoint not set!")
    }

    /**
     * Same resolution as getPodcastProgramsCompleteUrl, but always from the configured program
     * list endpoint, with no override.
     */
    private fun getProgramsCompleteUrl(): String {
        val endpointPart1 = RemoteDataSourceHelper.getProgramListEndpoint()
        val endpointPart2 = if (endpointPart1 != null) {
            if (!endpointPart1.startsWith("http")) {
                "${RemoteDataSourceHelper.getApiBaseUrl()}$endpointPart1"
            } else {
                endpointPart1
            }
        } else {
            null
        }
        return endpointPart2 ?: throw IllegalStateException("Programs Endpoint not set!")
    }
}
