/*
 * Fetches the program list with a suspend web service call. It builds the request pieces from one
 * absolute URL and returns the programs property of the response, which may be null.
 */
package com.garberia.app.legacy.api.repo

import androidx.annotation.WorkerThread

import com.garberia.domain.programs.Program

/**
 * This class provides methods to get program data from the network
 */
object ProgramDataSource {

    @WorkerThread
    suspend fun apiGetProgramList(forceNetwork: Boolean): List<Program>? {
        val completeUrl = getProgramsCompleteUrl()
        val webservice = RemoteDataSourceHelper.getWebServiceFromAbsoluteUrl(completeUrl)
        val endpoint = RemoteDataSourceHelper.getEndpointFromAbsoluteUrl(completeUrl)
        val cacheControlHeader = RemoteDataSourceHelper.getCacheControlHeader(forceNetwork)
        val requestQueryMap = RemoteDataSourceHelper.getOrderedQueryMapFromAbsoluteUrl(completeUrl)
        val apiKey = RemoteDataSourceHelper.getApiKey()

        // There is no ApiRequest wrapper here. The response's programs value goes straight to the
        // caller, null included, and any exception from the call passes through.
        return webservice.getPrograms(
            endpoint, cacheControlHeader, apiKey, requestQueryMap
        ).programs
    }

    /**
     * A relative endpoint is appended to the API base URL, and one starting with "http" is used
     * unchanged. A missing endpoint throws IllegalStateException.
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
