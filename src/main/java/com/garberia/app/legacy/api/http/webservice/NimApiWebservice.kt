/*
 * Declares the Retrofit calls for the content API, each sent to a caller-supplied relative path
 * substituted into the {endpoint_path} template. Each call carries a per-request Cache-Control
 * header and an x-api-key header, and most also take a query map whose entries become query
 * parameters. Calls returning Call are run by the caller with execute or enqueue, while the
 * suspend ones return the parsed body directly.
 */
package com.garberia.app.legacy.api.http.webservice

import com.garberia.app.legacy.api.model.article.ArticleListResponse
import com.garberia.app.legacy.api.model.article.DetailedArticleImpl
import com.garberia.app.legacy.api.model.audio.PodcastProgramImpl
import com.garberia.app.legacy.api.model.frequency.FrequencyListResponse
import com.garberia.app.legacy.api.model.page.PageResponse
import com.garberia.app.legacy.api.model.poll.PollAnswersImpl
import com.garberia.app.legacy.api.model.program.ProgramImpl
import com.garberia.app.legacy.api.model.program.ProgramListResponse
import com.garberia.app.legacy.api.model.show.ShowListApiResponse
import com.garberia.app.legacy.api.model.video.VideoImpl
import com.garberia.app.legacy.api.model.video.VideoListResponse
import com.garberia.app.legacy.api.model.wrapper.ApiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface NimApiWebservice {

    /**
     * Same request as getPrograms, but wrapped in a Call with the ApiResponse envelope around a
     * list of ProgramImpl instead of a ProgramListResponse.
     */
    @Deprecated("Use getPrograms")
    @GET("{endpoint_path}")
    fun deprecatedGetPrograms(@Path("endpoint_path") endpointPath: String,
                @Header("Cache-Control") cacheControl: String,
                @Header("x-api-key") apiKey: String?,
                @QueryMap options: Map<String, String>
    ): Call<ApiResponse<List<ProgramImpl>>>

    @GET("{endpoint_path}")
    fun getPodcastPrograms(@Path("endpoint_path") endpointPath: String,
                           @Header("Cache-Control") cacheControl: String,
                           @Header("x-api-key") apiKey: String?,
                           @QueryMap options: Map<String, String>
    ): Call<ApiResponse<List<PodcastProgramImpl>>>

    /**
     * Because this is a suspend function returning the body, a non-2xx status surfaces as a thrown
     * HttpException rather than a Response to inspect.
     */
    @GET("{endpoint_path}")
    suspend fun getPrograms(@Path("endpoint_path") endpointPath: String,
                            @Header("Cache-Control") cacheControl: String,
                            @Header("x-api-key") apiKey: String?,
                            @QueryMap options: Map<String, String>
    ): ProgramListResponse

    /**
     * Takes no query map, so the request carries only the path and the two headers.
     */
    @GET("{endpoint_path}")
    suspend fun getFrequencies(@Path("endpoint_path") endpointPath: String,
                      @Header("Cache-Control") cacheControl: String,
                      @Header("x-api-key") apiKey: String?
    ): FrequencyListResponse

    /**
     * getVideo and getArticle return one item inside ApiResponse, while the list calls below
     * deserialize straight into their own response types.
     */
    @GET("{endpoint_path}")
    fun getVideo(@Path("endpoint_path") endpointPath: String,
                 @Header("Cache-Control") cacheControl: String,
                 @Header("x-api-key") apiKey: String?,
                 @QueryMap options: Map<String, String>
    ): Call<ApiResponse<VideoImpl>>

    /**
     * A null apiKey makes Retrofit leave out the x-api-key header entirely rather than send an
     * empty value.
     */
    @GET("{endpoint_path}")
    fun getArticle(@Path("endpoint_path") endpointPath: String,
                   @Header("Cache-Control") cacheControl: String,
                   @Header("x-api-key") apiKey: String?,
                   @QueryMap options: Map<String, String>
    ): Call<ApiResponse<DetailedArticleImpl>>

    @GET("{endpoint_path}")
    fun getVideosList(@Path("endpoint_path") endpointPath: String,
                      @Header("Cache-Control") cacheControl: String,
                      @Header("x-api-key") apiKey: String?,
                      @QueryMap options: Map<String, String>
    ): Call<VideoListResponse>

    @GET("{endpoint_path}")
    fun getArticlesList(@Path("endpoint_path") endpointPath: String,
                      @Header("Cache-Control") cacheControl: String,
                      @Header("x-api-key") apiKey: String?,
                      @QueryMap options: Map<String, String>
    ): Call<ArticleListResponse>

    /**
     * Like getFrequencies, this call has no query map.
     */
    @GET ("{endpoint_path}")
    fun getShowList(@Path("endpoint_path") endpointPath: String,
                    @Header("Cache-Control") cacheControl: String,
                    @Header("x-api-key") apiKey: String?
    ):Call<ShowListApiResponse>

    @GET("{endpoint_path}")
    fun getPage(@Path("endpoint_path") endpointPath: String,
                @Header("Cache-Control") cacheControl: String,
                @Header("x-api-key") apiKey: String?,
                @QueryMap options: Map<String, String>
    ): Call<PageResponse>

    /**
     * Reads the same ApiResponse<PollAnswersImpl> shape that postPollAnswers returns.
     */
    @GET("{endpoint_path}")
    fun getPollAnswers(@Path("endpoint_path") endpointPath: String,
                     @Header("Cache-Control") cacheControl: String,
                     @Header("x-api-key") apiKey: String?,
                     @QueryMap options: Map<String, String>
    ): Call<ApiResponse<PollAnswersImpl>>

    /**
     * The three fixed headers are added to every call alongside the per-call Cache-Control and
     * x-api-key, and options travel as query parameters of the POST.
     */
    @POST("{endpoint_path}")
    @Headers("Content-Type: application/json",
            "Accept: application/json",
            "Content-Encoding: UTF-8")
    fun postPollAnswers(@Path("endpoint_path") endpointPath: String,
                     @Header("Cache-Control") cacheControl: String = "Cache-Control: max-age=300",
                     @Header("x-api-key") apiKey: String?,
                     @QueryMap options: Map<String, String>
    ): Call<ApiResponse<PollAnswersImpl>>
}
