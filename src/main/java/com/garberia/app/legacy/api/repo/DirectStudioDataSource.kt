/*
 * Posts a message to the direct studio webservice, creating that webservice on first use and
 * building the basic auth header and data string through RemoteDataSourceHelper.
 */
package com.garberia.app.legacy.api.repo

object DirectStudioDataSource {

    suspend fun apiPostDirectStudioMessage(
            pseudo: String,
            uuid: String,
            email: String,
            phone: String,
            message: String): Boolean {

        // Verify the values
        if (RemoteDataSourceHelper.getDirectStudioWebServiceUrl() == null)
            // A direct studio URL must be configured before any message can be sent.
            throw IllegalStateException("NimRepository not created !")

        // Create webservice if not created yet
        if (RemoteDataSourceHelper.getNimDirectStudioWebService() == null)
            RemoteDataSourceHelper.createsDirectStudioWebService()

        // getting webservice
        val webService = RemoteDataSourceHelper.getNimDirectStudioWebService() ?: throw Exception("Failed to create webservice !")

        val auth = RemoteDataSourceHelper.getDirectStudioBasicAuth()
        val data = RemoteDataSourceHelper.getDirectStudioDataStringFromParams(
                pseudo,
                uuid,
                email,
                phone,
                message)

        // A 429 (too many requests) response is also treated as a success
        val response = webService.sendMessage(auth, data)
        // Any other non-successful status throws with its code, so callers never receive false.
        if (response.isSuccessful || response.code() == 429)
            return true
        else
            throw Exception("Failed to post direct studio message! http status code = ${response.code()}")

    }


}
