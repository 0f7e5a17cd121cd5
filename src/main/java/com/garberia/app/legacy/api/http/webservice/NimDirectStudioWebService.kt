/*
 * Declares a Retrofit call that posts a caller-built body to directMessage with a per-call
 * Authorization header. It returns the full Response, so the status and error body can be read
 * without an exception.
 */
package com.garberia.app.legacy.api.http.webservice

import com.garberia.app.legacy.api.model.wrapper.ApiResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface NimDirectStudioWebService {

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("directMessage")
    suspend fun sendMessage (@Header("Authorization") auth: String, @Body data: RequestBody )
    : Response<ApiResponse<Any>>

    /**
     * Seven string codes, DM01 to DM07, each used once; MISSING_PARAMETER_CODE is DM01 even though
     * it is listed last.
     */
    companion object {

        const val AUTH_ERROR_CODE  = "DM02"
        const val INCORRECT_ID_CODE  = "DM03"
        const val MESSAGE_TOO_LONG_CODE  = "DM04"
        const val UNAUTHORIZED_CHARACTERS_CODE  = "DM05"
        const val UNREADABLE_CHARACTERS_CODE  = "DM06"
        const val MESSAGE_SPAM_CODE  = "DM07"
        const val MISSING_PARAMETER_CODE  = "DM01"
    }
}
