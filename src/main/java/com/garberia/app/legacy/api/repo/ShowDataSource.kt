/*
 * Fetches the show list asynchronously and reports the result through one of two lambdas. The
 * endpoint is first resolved to a complete URL. RemoteDataSourceHelper then supplies the web
 * service, endpoint, Cache-Control header and API key for the Retrofit call. Errors while building
 * the request, such as a missing endpoint, are thrown to the caller rather than passed to
 * failureLambda.
 */
package com.garberia.app.legacy.api.repo

import com.garberia.app.legacy.api.model.show.ShowListApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ShowDataSource {

    fun apiGetShowList(forceNetwork: Boolean,
                       successLambda: (ShowListApiResponse) -> Unit,
                       failureLambda: (Throwable) -> Unit) {

        val endpointCompleteUrl =
                getShowListCompleteUrl()

        val dataSourceHelper =
                RemoteDataSourceHelper
        val webService =
                dataSourceHelper.getWebServiceFromAbsoluteUrl(endpointCompleteUrl)
        val endpoint =
                dataSourceHelper.getEndpointFromAbsoluteUrl(endpointCompleteUrl)
        val cacheControl =
                dataSourceHelper.getCacheControlHeader(forceNetwork)
        val authKey =
                dataSourceHelper.getApiKey()

        webService.getShowList(endpoint, cacheControl, authKey).enqueue(
                object : Callback<ShowListApiResponse> {

                    override fun onResponse(call: Call<ShowListApiResponse>,
                                            response: Response<ShowListApiResponse>) {
                        // body() is null for non-2xx responses, so HTTP errors end as the "No
                        // shows received!" failure. If successLambda itself throws, the catch also
                        // calls failureLambda, so both lambdas can run.
                        try {
                            response.body()
                                    ?.let {
                                        successLambda(it)
                                    }
                                    ?: failureLambda(Exception("No shows received!"))
                        }
                        catch (e: Exception) {
                            failureLambda(e)
                        }
                    }

                    override fun onFailure(call: Call<ShowListApiResponse>, t: Throwable) {
                        failureLambda(t)
                    }
                }
        )
    }

    /**
     * A value starting with "http" is used unchanged, and anything else is prefixed with the API
     * base URL. A null endpoint throws IllegalStateException.
     */
    private fun getShowListCompleteUrl(): String {
        return RemoteDataSourceHelper
                .getShowListEndpoint()
                ?.let {
                    if (it.startsWith("http")) it else RemoteDataSourceHelper.getApiBaseUrl() + it
                }
                ?: throw IllegalStateException("Show List Endpoint not set!")
    }
}
