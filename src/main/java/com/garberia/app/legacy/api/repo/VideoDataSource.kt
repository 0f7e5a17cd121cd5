/*
 * Loads video lists and single videos, synchronously for worker threads and asynchronously through
 * callbacks. Each method first resolves a complete URL, either a caller-supplied absolute one or a
 * configured template filled with a category or id. RemoteDataSourceHelper then derives the web
 * service, endpoint, query parameters, Cache-Control header and API key before the Retrofit call
 * is made. The synchronous methods throw on failure. The asynchronous ones route setup errors,
 * transport errors and empty bodies to failureLambda, and pass each received list through
 * NonApiObjectsInjector before calling successLambda.
 */
package com.garberia.app.legacy.api.repo

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.garberia.app.legacy.api.model.video.VideoListResponse
import com.garberia.app.legacy.api.model.video.VideoImpl
import com.garberia.domain.video.entity.Video
import com.garberia.domain.remoteconf.entity.NimApiItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

object VideoDataSource {

    private val logTag = VideoDataSource::class.java.simpleName

    /**
     * Blocks on execute(), so it must stay off the main thread. absoluteUrl wins over category
     * when both are given, and the call fails before any network work only when both are null.
     */
    @WorkerThread
    @Throws(IOException::class)
    fun apiGetVideoList(forceNetwork: Boolean,
                        category: String?,
                        absoluteUrl: String?,
                        page: Int): List<Video> {

        // If no url or category present, boohoo
        if (absoluteUrl == null && category == null) {
            throw IllegalArgumentException("No category or url arguments!")
        }

        // category!! cannot fail here, because the guard above ensures category is set whenever
        // absoluteUrl is null.
        val endpointCompleteUrl =
                absoluteUrl ?: getVideoListCompleteUrl(category!!)
        val dataSourceHelper =
                RemoteDataSourceHelper
        val webService =
                dataSourceHelper.getWebServiceFromAbsoluteUrl(endpointCompleteUrl)
        val endpoint =
                dataSourceHelper.getEndpointFromAbsoluteUrl(endpointCompleteUrl)
        val cacheControl =
                dataSourceHelper.getCacheControlHeader(forceNetwork)
        // The map is built from the URL's own query and then mutated below. Assigning "page"
        // replaces any page entry already in it, so the requested page always comes from the page
        // argument.
        val params =
                dataSourceHelper.getOrderedQueryMapFromAbsoluteUrl(endpointCompleteUrl)
        val authKey =
                dataSourceHelper.getApiKey()

        // Add missing params (pagination)
        params["page"] = page.toString()

        // Synchronously call the videos list endpoint
        webService.getVideosList(endpoint, cacheControl, authKey, params)
                .execute()
                .body()
                ?.let {
                    // This return is a non-local return out of apiGetVideoList through the inline
                    // lets. A null body, as for non-2xx responses, or a null videos list falls
                    // through to the generic exception below.
                    it.videos
                            ?.let {
                                return it
                            }
                }

        // Tough luck, no data!
        throw Exception("Failed to load videos!")
    }

    /**
     * Async counterpart of apiGetVideoList that passes argument and setup errors to failureLambda
     * instead of throwing. receivedItemCount, enableRecommendations and adTarget are used only in
     * the injection step.
     */
    @MainThread
    fun apiAsyncGetVideoListForPage(forceNetwork: Boolean,
                                    category: String?,
                                    absoluteUrl: String?,
                                    page: Int,
                                    receivedItemCount: Int,
                                    enableRecommendations: Boolean,
                                    adTarget: String?,
                                    successLambda: (List<Video>) -> Unit,
                                    failureLambda: (Throwable) -> Unit) {

        // If no url or category present, boohoo
        if (absoluteUrl == null && category == null) {
            failureLambda(IllegalArgumentException("No category or url arguments!"))
            // Without this return, setup would continue, category!! would throw, and the catch
            // below would call failureLambda a second time.
            return
        }

        // This try covers only the synchronous setup, such as a missing endpoint configuration;
        // the callbacks have their own try blocks.
        try {
            val endpointCompleteUrl =
                    absoluteUrl ?: getVideoListCompleteUrl(category!!)
            val dataSourceHelper =
                    RemoteDataSourceHelper
            val webService =
                    dataSourceHelper.getWebServiceFromAbsoluteUrl(endpointCompleteUrl)
            val endpoint =
                    dataSourceHelper.getEndpointFromAbsoluteUrl(endpointCompleteUrl)
            val cacheControl =
                    dataSourceHelper.getCacheControlHeader(forceNetwork)
            val params =
                    dataSourceHelper.getOrderedQueryMapFromAbsoluteUrl(endpointCompleteUrl)
            val authKey =
                    dataSourceHelper.getApiKey()

            // Add missing params (pagination)
            params["page"] = page.toString()

            // Retrieve data
            webService.getVideosList(endpoint, cacheControl, authKey, params).enqueue(
                    object : Callback<VideoListResponse> {

                        override fun onResponse(call: Call<VideoListResponse>, response: Response<VideoListResponse>) {
                            try {
                                response.body()
                                        ?.videos
                                        ?.let {
                                            // The same list object goes to injectItems and then to
                                            // successLambda, so whatever injectItems does to it is
                                            // what the caller receives. An exception from either
                                            // call lands in the catch and reaches failureLambda.
                                            NonApiObjectsInjector.injectItems(it as MutableList<NimApiItem>, Video::class, enableRecommendations, adTarget, receivedItemCount)
                                            successLambda(it)
                                        }
                                        ?: failureLambda(Exception("No videos received!"))
                            }
                            catch (e: Exception) {
                                failureLambda(e)
                            }
                        }

                        override fun onFailure(call: Call<VideoListResponse>, t: Throwable) {
                            failureLambda(t)
                        }
                    }
            )
        }
        catch (e: Exception) {
            failureLambda(e)
        }
    }

    /**
     * Same flow as apiAsyncGetVideoListForPage, but against the configured last-videos endpoint.
     * It takes no category or absolute URL, so no argument guard is needed.
     */
    @MainThread
    fun apiAsyncGetLastVideoListForPage(forceNetwork: Boolean,
                                        page: Int,
                                        receivedItemCount: Int,
                                        enableRecommendations: Boolean,
                                        adTarget: String?,
                                        successLambda: (List<Video>) -> Unit,
                                        failureLambda: (Throwable) -> Unit) {

        try {
            val endpointCompleteUrl =
                    getLastVideosCompleteUrl()
            val dataSourceHelper =
                    RemoteDataSourceHelper
            val webService =
                    dataSourceHelper.getWebServiceFromAbsoluteUrl(endpointCompleteUrl)
            val endpoint =
                    dataSourceHelper.getEndpointFromAbsoluteUrl(endpointCompleteUrl)
            val cacheControl =
                    dataSourceHelper.getCacheControlHeader(forceNetwork)
            // The map holds only the page and is not parsed from the URL, unlike the other
            // methods, so query parameters on the configured endpoint are not copied into it.
            val params =
                    linkedMapOf("page" to page.toString())
            val authKey =
                    dataSourceHelper.getApiKey()

            // Retrieve data
            webService.getVideosList(endpoint, cacheControl, authKey, params).enqueue(
                    object : Callback<VideoListResponse> {

                        override fun onResponse(call: Call<VideoListResponse>, response: Response<VideoListResponse>) {
                            try {
                                response.body()
                                        ?.videos
                                        ?.let {
                                            // Injection and callback handling mirror the category
                                            // list request above.
                                            NonApiObjectsInjector.injectItems(it as MutableList<NimApiItem>, Video::class, enableRecommendations, adTarget, receivedItemCount)
                                            successLambda(it)
                                        }
                                        ?: failureLambda(Exception("No videos received!"))
                            }
                            catch (e: Exception) {
                                failureLambda(e)
                            }
                        }

                        override fun onFailure(call: Call<VideoListResponse>, t: Throwable) {
                            failureLambda(t)
                        }
                    }
            )
        }
        catch (e: Exception) {
            failureLambda(e)
        }
    }

    /**
     * Synchronous single-video fetch in which the id is turned into a string to fill the endpoint
     * template. Setup errors, such as a missing endpoint, are thrown straight to the caller.
     */
    @WorkerThread
    fun apiGetVideo(forceNetwork: Boolean,
                    videoId: Long): Video {

        val endpointCompleteUrl =
                getVideoCompleteUrl(videoId.toString())
        val dataSourceHelper =
                RemoteDataSourceHelper
        val webService =
                dataSourceHelper.getWebServiceFromAbsoluteUrl(endpointCompleteUrl)
        val endpoint =
                dataSourceHelper.getEndpointFromAbsoluteUrl(endpointCompleteUrl)
        val cacheControl =
                dataSourceHelper.getCacheControlHeader(forceNetwork)
        val params =
                dataSourceHelper.getOrderedQueryMapFromAbsoluteUrl(endpointCompleteUrl)
        val authKey =
                dataSourceHelper.getApiKey()

        return RemoteDataSourceHelper.ApiRequest<VideoImpl>().execute(webService.getVideo(endpoint, cacheControl, authKey, params))
    }

    /**
     * Absolute configured URLs are used unchanged, and relative ones are prefixed with the API
     * base URL. A null value throws IllegalStateException, which the async caller's try turns into
     * a failureLambda call.
     */
    private fun getLastVideosCompleteUrl(): String {
        return RemoteDataSourceHelper
                .getLastVideosEndpointAndParams()
                ?.let {
                    if (it.startsWith("http")) it else RemoteDataSourceHelper.getApiBaseUrl() + it
                }
                ?: throw IllegalStateException("Last Videos Endpoint not set!")
    }

    private fun getVideoListCompleteUrl(category: String): String {
        return RemoteDataSourceHelper
                .getVideoListEndpointAndParams()
                ?.let {
                    // %s is replaced only in relative templates, and an absolute configured URL is
                    // returned as is. For example, "videos/%s?limit=20" with category "news"
                    // becomes base URL + "videos/news?limit=20".
                    if (it.startsWith("http")) it else RemoteDataSourceHelper.getApiBaseUrl() + it.replace("%s", category)
                }
                ?: throw IllegalStateException("Video List Endpoint not set!")
    }

    private fun getVideoCompleteUrl(videoId: String): String {
        return RemoteDataSourceHelper
                .getVideoEndpointAndParams()
                ?.let {
                    // The same rule applies to ids: a relative template "video/%s" with id 42
                    // becomes base URL + "video/42".
                    if (it.startsWith("http")) it else RemoteDataSourceHelper.getApiBaseUrl() + it.replace("%s", videoId)
                }
                ?: throw IllegalStateException("Video Endpoint not set!")
    }
}
