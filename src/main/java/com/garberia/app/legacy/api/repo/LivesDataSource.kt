/*
 * Resolves the audio live URL, prefixing the API base URL to a relative endpoint and throwing when
 * no endpoint is configured.
 */
package com.garberia.app.legacy.api.repo

object LivesDataSource {

    fun apiGetAudioLiveUrl(): String {

        val endPoint = RemoteDataSourceHelper.getLiveUrlEndpointAndParams()
        return if (endPoint != null)
            if (!endPoint.startsWith("http")) RemoteDataSourceHelper.getApiBaseUrl() + endPoint else endPoint
        else
            throw IllegalStateException("Lives Endpoint not set!")

    }


}
