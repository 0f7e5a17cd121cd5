package com.garberia.app.legacy.api.repo

import android.content.Context
import android.net.ConnectivityManager
import android.net.UrlQuerySanitizer
import android.util.Base64
import android.util.Log

import androidx.annotation.WorkerThread

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.garberia.R
import com.garberia.app.legacy.api.deserializer.ArticleListDeserializer
import com.garberia.app.legacy.api.deserializer.ElementWrapperDeserializer
import com.garberia.app.legacy.api.deserializer.PageDeserializer
import com.garberia.app.legacy.api.deserializer.VideoListDeserializer
import com.garberia.app.legacy.api.http.ok.OkHttpClientFactory
import com.garberia.app.legacy.api.http.webservice.NimApiWebservice
import com.garberia.app.legacy.api.http.webservice.NimDirectStudioWebService
import com.garberia.app.legacy.api.model.wrapper.ApiResponse
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.article.entity.ElementWrapper

import java.io.IOException
import java.net.URLEncoder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Specific class for our web services. Handle parameter and converter.
 * Use retrofit2 (It must be prepared before any use)
 *
 * @see prepare
 */
internal object RemoteDataSourceHelper : Loggable {

    /**
     * Cache size for OkHttpClient
     */
    private const val CACHE_SIZE = 50 /* 50 Mo */ * 1024 /* 1 Ko */ * 1024 /* 1 Mo */ // in octets


    /**
     * Connection timeout set on OkHttpClient
     */
    private const val CONNECT_TIMEOUT_SECONDS: Long = 30

    /**
     * Read timeout set on OkHttpClient
     */
    private const val READ_TIMEOUT_SECONDS: Long = 30

    /**
     * Message used for execution failed
     */
    const val FAILED_REQUEST_MESSAGE = "request failed"

    /**
     * Gson converter instance cache
     */
    private var sGson: Gson? = null

    /**
     * Gson converter instance
     */
    val gson: Gson
        get() {
            // The lazy creation is not synchronized. Two first calls racing on different threads
            // may each build an instance, and the last assignment wins.
            if (sGson == null) {
                val builder = GsonBuilder()

                // Each list deserializer is registered against its own type token, so it applies
                // only to that exact generic type, while ElementWrapper is matched by class.
                builder.registerTypeAdapter(
                    ArticleListDeserializer.typeToken,
                    ArticleListDeserializer()
                )
                builder.registerTypeAdapter(
                    VideoListDeserializer.typeToken,
                    VideoListDeserializer()
                )
                builder.registerTypeAdapter(
                    PageDeserializer.typeToken,
                    PageDeserializer()
                )
                builder.registerTypeAdapter(
                    ElementWrapper::class.java,
                    ElementWrapperDeserializer()
                )

                sGson = builder.create()
            }

            return sGson!!
        }
    /**
     * OkHttpClient instance cache
     */
    private var sOkHttpClient: OkHttpClient? = null

    /**
     * Application context instance
     */
    private var applicationContext: Context? = null

    /**
     * ConnectivityManager cache
     */
    private var connectivityManager: ConnectivityManager? = null

    /**
     * Base API URL base
     *
     * @see apiBaseUrl
     */
    private var baseApiServiceUrl: String? = null

    /**
     * Api key used to fetch data
     */
    private var apiKey: String? = null
        /**
         * Only prepare can change the key, so every request reads the value from the last prepare
         * call.
         */
        private set

    /**
     * NimApiWebservice instance cache
     */
    private var apiWebservice: NimApiWebservice? = null

    /**
     * NimDirectStudioWebService instance cache
     */
    private var nimDirectStudioWebService: NimDirectStudioWebService? = null

    /**
     * Direct studio WebService URL
     */
    private var directStudioWebServiceUrl: String? = null

    /**
     * Retrofit instance cache
     */
    private var retrofit: Retrofit? = null

    /**
     * Dynamic home endpoint with all params necessary.
     */
    private var dynamicHomeEndpointAndParams: String? = null

    /**
     * These endpoints stay null until prepare runs and are replaced on every prepare call.
     */
    private var articleListEndpointAndParams: String? = null
    private var podcastProgramListEndpoint: String? = null
    private var programListEndpoint: String? = null
    private var articleEndpointAndParams: String? = null
    private var videoEndpointAndParams: String? = null
    private var videoListEndpointAndParams: String? = null
    private var lastVideosEndpointAndParams: String? = null
    private var livesEndpointAndParams: String? = null
    private var liveUrlEndpointAndParams: String? = null
    private var frequenciesEndpoint: String? = null
    private var showListEndpoint: String? = null
    private var pollGetAnswersEndpoint: String? = null
    private var pollPostAnswersEndpoint: String? = null

    /**
     * Read access to the values that prepare sets.
     */
    internal fun getApiKey() = apiKey
    internal fun getNimDirectStudioWebService() = nimDirectStudioWebService
    internal fun getDirectStudioWebServiceUrl() = directStudioWebServiceUrl
    internal fun getDynamicHomeEndpointAndParams() = dynamicHomeEndpointAndParams
    internal fun getArticleListEndpointAndParams() = articleListEndpointAndParams
    internal fun getPodcastProgramListEndpoint() = podcastProgramListEndpoint
    internal fun getProgramListEndpoint() = programListEndpoint
    internal fun getArticleEndpointAndParams() = articleEndpointAndParams
    internal fun getVideoEndpointAndParams() = videoEndpointAndParams
    internal fun getVideoListEndpointAndParams() = videoListEndpointAndParams
    internal fun getLastVideosEndpointAndParams() = lastVideosEndpointAndParams
    internal fun getLivesEndpointAndParams() = livesEndpointAndParams
    internal fun getLiveUrlEndpointAndParams() = liveUrlEndpointAndParams
    internal fun getFrequenciesEndpoint() = frequenciesEndpoint
    internal fun getShowListEndpoint() = showListEndpoint
    internal fun getPollGetAnswersEndpoint() = pollGetAnswersEndpoint
    internal fun getPollPostAnswersEndpoint() = pollPostAnswersEndpoint

    /**
     * Base URL for the API
     *
     * @see prepare
     */
    @Throws(IllegalStateException::class)
    internal fun getApiBaseUrl(): String {
        return baseApiServiceUrl.toString()
    }

    /**
     * OkHttpClient instance, created on first use
     */
    private val okHttpClient: OkHttpClient
        get() {
            // Needs prepare to have set applicationContext first. Otherwise the dereference throws
            // NullPointerException on first access.
            if (sOkHttpClient == null) {
                sOkHttpClient = OkHttpClientFactory.createOkHttpClient(
                    applicationContext!!,
                    connectivityManager,
                    CONNECT_TIMEOUT_SECONDS,
                    READ_TIMEOUT_SECONDS,
                    CACHE_SIZE
                )
            }

            return sOkHttpClient!!
        }

    /**
     * Strategy class used to execute web service call
     *
     * @param T Object model executed by web service
     */
    private class Request<T> {

        /**
         * Execute a web service call from a given call. If call failed or response null ,
         * an IOException is thrown
         *
         * @param call Web service call
         * @return Object model fetched
         * @throws IOException          if call failed or response is null
         */
        @Throws(IOException::class, IllegalStateException::class)
        @WorkerThread
        internal fun execute(call: Call<T>): T {
            // This blocks the calling thread, which is why execute is restricted to worker
            // threads.
            val response = call.execute()

            // An unsuccessful HTTP status gives a null body, so error responses end up in the
            // IOException below together with empty ones.
            if (response != null) {
                val body = response.body()
                if (body != null) {
                    return body
                } else {
                    Log.e(RemoteDataSourceHelper.logTag(), "Response entity null ! response = $response")
                }
            } else {
                Log.e(RemoteDataSourceHelper.logTag(), "Response null !")
            }

            // Reached only when there is no usable body. Every failure surfaces as the same
            // IOException message.
            throw IOException(RemoteDataSourceHelper.FAILED_REQUEST_MESSAGE)
        }
    }

    /**
     * Strategy class used to execute web service with ApiResponse object as return. fetch the
     * content of this wrapper if call and the response isn't null or failed
     *
     * @param T Object model inside ApiResponse executed by web service
     */
    internal class ApiRequest<T> {

        /**
         * {@see Request#execute}. Extract entity if all is ok
         *
         * @return Object model fetched
         * @throws IOException          if call failed or response is null
         */
        @Throws(IOException::class, IllegalStateException::class)
        @WorkerThread
        internal fun execute(call: Call<ApiResponse<T>>): T {
            // Unwrapping, and any failure inside the ApiResponse wrapper, is left to
            // extractEntity.
            val response = call.execute() ?: throw IOException("Response null !")

            return ApiResponse.extractEntity(response)
        }
    }

    /**
     * Initialize some member for RemoteDataSourceHelper as context, apiKey, etc.
     *
     * @param context Application context
     * @param baseApiServiceUrl Base URL for the API
     * @param apiKey Api key needed to call web service
     * @param directStudioWebServiceUrl Direct Studio WebService URL
     * @param dynamicHomeUrl Dynamic home endpoint with params
     * @param articleListUrl Article List endpoint with params
     * @param podcastListUrl Program List endpoint
     * @param programListUrl Program list endpoint with all parameters for get offline program models
     * @param articleUrl Article endpoint without id article
     * @param videoUrl Video endpoint without id video
     * @param videoListUrl Video list endpoint with params
     * @param lastVideosUrl Last video list endpoint with params
     * @param liveUrl Live list endpoint with params
     * @param urlLiveUrl Live url endpoint with params
     * @param frequenciesUrl Frequencies endpoint with params
     * @param pollAnswersGetUrl Poll endpoint getting the poll answers
     * @param pollAnswersPostUrl Poll Endpoint posting the answers
     * @param showListUrl Show list endpoint
     * @param reset If we need to clear all instance cache
     */
    fun prepare(
        context: Context,
        baseApiServiceUrl: String,
        apiKey: String?,
        directStudioWebServiceUrl: String,
        dynamicHomeUrl: String,
        articleListUrl: String,
        podcastListUrl: String,
        programListUrl: String,
        articleUrl: String,
        videoUrl: String,
        videoListUrl: String,
        lastVideosUrl: String,
        liveUrl: String,
        urlLiveUrl: String,
        frequenciesUrl: String,
        pollAnswersGetUrl: String,
        pollAnswersPostUrl: String,
        showListUrl: String,
        reset: Boolean
    ) {
        // Only the two web service caches are dropped. Retrofit, OkHttpClient and Gson stay
        // cached, so a changed base URL takes effect only when checkWebServiceState next recreates
        // the main web service.
        if (reset) {
            apiWebservice = null
            nimDirectStudioWebService = null
        }

        //// REGION MEMBERS
        applicationContext = context.applicationContext
        // Read once here and handed to the OkHttpClient factory when the client is first built, so
        // a later prepare does not update an already created client.
        connectivityManager =
            applicationContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        this.baseApiServiceUrl = baseApiServiceUrl
        this.apiKey = apiKey
        this.directStudioWebServiceUrl = directStudioWebServiceUrl
        this.dynamicHomeEndpointAndParams = dynamicHomeUrl
        this.articleListEndpointAndParams = articleListUrl
        this.articleEndpointAndParams = articleUrl
        this.videoListEndpointAndParams = videoListUrl
        this.podcastProgramListEndpoint = podcastListUrl
        this.programListEndpoint = programListUrl
        this.lastVideosEndpointAndParams = lastVideosUrl
        this.videoEndpointAndParams = videoUrl
        this.livesEndpointAndParams = liveUrl
        this.liveUrlEndpointAndParams = urlLiveUrl
        this.frequenciesEndpoint = frequenciesUrl
        this.pollGetAnswersEndpoint = pollAnswersGetUrl
        this.pollPostAnswersEndpoint = pollAnswersPostUrl
        this.showListEndpoint = showListUrl
    }

    /**
     * Get web service instance from a full absolute URL. Should not be used during execution for
     * performance performance
     *
     * @param pageAbsoluteUrl Full absolute URL
     * @return Web service
     */
    @Throws(IllegalArgumentException::class)
    internal fun getWebServiceFromAbsoluteUrl(pageAbsoluteUrl: String): NimApiWebservice {
        // Fails with IllegalStateException before prepare has set a base URL, and otherwise builds
        // the shared client and Gson on first use so the throwaway Retrofit below can reuse them.
        checkWebServiceState()
        // Keeps everything up to and including the last slash, so "api.com/test/page.json?p=1"
        // gives the base "api.com/test/", which Retrofit accepts because a base URL must end with
        // "/". A query that itself contains a slash would move the cut into the query.
        val baseUrl: String = pageAbsoluteUrl.substringBeforeLast("/") + "/"

        // The appended "/" makes this string at least one character long, so this branch is always
        // taken and the exception below is never thrown from here.
        if (baseUrl.isNotEmpty()) {
            // A new Retrofit is built for every call because the base URL changes with each page.
            // It shares the cached OkHttpClient, and with it the cache and timeouts.
            val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .build()

            return retrofit.create(NimApiWebservice::class.java)
        } else {
            throw IllegalArgumentException("URL $pageAbsoluteUrl is not valid!")
        }
    }

    /**
     * Extract endpoint from a full absolute url
     *
     * Example : api.com/test/page.json?p=1 -> page.json
     *
     * @param pageAbsoluteUrl Full absolute URL
     * @return endpoint path
     */
    internal fun getEndpointFromAbsoluteUrl(pageAbsoluteUrl: String): String {
        // Drops the path first, then the query: "api.com/test/page.json?p=1" gives "page.json". A
        // URL with no query keeps the whole last segment.
        return pageAbsoluteUrl.substringAfterLast("/")
            .substringBefore("?")
    }

    /**
     * Extract query params from a full absolute url and order it
     *
     * Example : api.com/test/page.json?p=1&a=b -> {p:1, a:b}
     *
     * @param pageAbsoluteUrl Full absolute URL
     * @return query map
     */
    internal fun getOrderedQueryMapFromAbsoluteUrl(pageAbsoluteUrl: String): LinkedHashMap<String, String> {
        // Parameters come back in URL order. Inserting them into a LinkedHashMap keeps that order,
        // and a repeated key keeps its first position but takes the value of its last occurrence,
        // so "a=1&b=2&a=3" gives {a:3, b:2}.
        val sanitizer = UrlQuerySanitizer()
        sanitizer.setAllowUnregisteredParamaters(true)
        sanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal())
        sanitizer.parseUrl(pageAbsoluteUrl)
        val parameters = sanitizer.parameterList
        val map = LinkedHashMap<String, String>()

        parameters.forEach {
            map[it.mParameter] = it.mValue
        }

        return map
    }

    /**
     * Creates web service instance
     *
     * @see baseApiServiceUrl
     */
    @Throws(IllegalStateException::class)
    private fun createApiWebservice() {
        // The Retrofit instance is kept alongside the web service, but the service is what
        // checkWebServiceState tests to decide whether to rebuild it.
        retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .baseUrl(getApiBaseUrl())
            .build()

        apiWebservice = retrofit?.create(NimApiWebservice::class.java)
    }

    /**
     * Creates direct studio web service instance
     *
     * @see directStudioWebServiceUrl
     */
    @Throws(IllegalStateException::class)
    internal fun createsDirectStudioWebService() {
        // Unlike the main API, this instance uses a plain Gson without the custom deserializers
        // and Retrofit's default client, not the cached OkHttpClient. It needs prepare to have run
        // first, or the URL dereference throws.
        nimDirectStudioWebService = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(directStudioWebServiceUrl!!)
            .build()
            .create(NimDirectStudioWebService::class.java)
    }

    /**
     * Checker before all execution from web service . Should be called before accessing
     * [apiWebservice]
     */
    @Throws(IllegalStateException::class)
    private fun checkWebServiceState() {
        // A null base URL is rejected here, before createApiWebservice can hand it to Retrofit.
        if (baseApiServiceUrl == null) {
            throw IllegalStateException("Base URL not set!")
        }

        // Built lazily on first use and rebuilt only after a reset in prepare cleared it.
        if (apiWebservice == null) {
            createApiWebservice()
        }
    }

    /**
     * Get the data string to post for direct studio web service
     *
     * @param pseudo Pseudo value
     * @param idToken Id token value
     * @param email Email value
     * @param telephone Telephone value
     * @param message Message value
     *
     * @return form data string
     */
    internal fun getDirectStudioDataStringFromParams(
        pseudo: String,
        idToken: String,
        email: String,
        telephone: String,
        message: String,
    ): RequestBody {
        // Values are URL-encoded in UTF-8 and sent as text/plain, so any "&" or "=" inside a value
        // stays part of that value.
        return "pseudo=${URLEncoder.encode(pseudo, "UTF-8")}&email=${URLEncoder.encode(email, "UTF-8")}&message=${URLEncoder.encode(message, "UTF-8")}&telephone=${URLEncoder.encode(telephone, "UTF-8")}&idToken=${URLEncoder.encode(idToken, "UTF-8")}".toRequestBody("text/plain".toMediaTypeOrNull())
    }

    /**
     * Get the header needed for cache control of response
     *
     * @param forceNetwork if true, cache disabled, 5 minutes cache otherwise
     *
     * @return max-age header for cache
     */
    fun getCacheControlHeader(forceNetwork: Boolean): String {
        // For example, forceNetwork=true gives "max-age=0" and false gives "max-age=300", that is
        // 5 minutes.
        return "max-age=${if (forceNetwork) 0L else 300L}"
    }

    /**
     * Get the authorization needed for Direct Studio request
     *
     * @return String basic authorization
     */
    internal fun getDirectStudioBasicAuth(): String {
        // Needs prepare to have set applicationContext first, or this throws NullPointerException.
        val credentials = applicationContext!!.getString(R.string.direct_studio_credentials)
        // NO_WRAP keeps the Base64 output on one line, because a line break inside a header value
        // would make the header invalid.
        val authHeader =
            "Basic " + Base64.encodeToString(credentials.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        return authHeader
    }

}
