/*
 * Loads frequencies from a configured endpoint that may be absolute or relative to the API base
 * URL. The full URL is split into a service base and a path for the request.
 */
package com.garberia.app.clean.plugins.webData

import com.garberia.app.legacy.api.model.frequency.FrequencyImpl
import com.garberia.app.legacy.api.repo.RemoteDataSourceHelper
import com.garberia.domain.frequency.FrequenciesGateway

import java.io.IOException

import kotlin.text.startsWith

class FrequenciesGatewayImpl : FrequenciesGateway {

    override suspend fun loadFrequencies(forceRefresh: Boolean): List<FrequencyImpl> {
        val endpoint = getFrequenciesCompleteUrl()
        return RemoteDataSourceHelper.getWebServiceFromAbsoluteUrl(endpoint)
            .getFrequencies(
                endpointPath = RemoteDataSourceHelper.getEndpointFromAbsoluteUrl(endpoint),
                cacheControl = RemoteDataSourceHelper.getCacheControlHeader(forceRefresh),
                apiKey = RemoteDataSourceHelper.getApiKey()
            ).let {
                // A response without frequencies becomes an IOException carrying the server's
                // error, else its message, else a fixed text.
                it.frequencies
                    ?: throw IOException(it.error ?: it.message ?: "Failed to load frequencies")
            }
    }

    private fun getFrequenciesCompleteUrl(): String =
        RemoteDataSourceHelper
            .getFrequenciesEndpoint()
            ?.let {
                if (it.startsWith("http")) it
                else RemoteDataSourceHelper.getApiBaseUrl() + it
            } ?: throw IllegalStateException("Frequencies Endpoint not set!")

    override fun terminate() {

    }

}
