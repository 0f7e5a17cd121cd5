package com.garberia.app.legacy.api.model.wrapper

import android.util.Log
import com.google.gson.annotations.SerializedName
import java.io.IOException
import retrofit2.Response

/**
 * Common wrapper for API responses
 */
open class ApiResponse<T> {


    /**
     * The embedded json object. See specification for variable name and content.
     */
    @SerializedName(value = "page", alternate = ["lives", "video", "detailedArticle", "qa", "programs", "session", "frequences"])
    var jsonEntity: T? = null
    /**
     * The property name and its alternates let one wrapper class read any of the listed response
     * shapes into the same field.
     */
    @SerializedName("error")
    var error: String? = null
    @SerializedName("message")
    var message: String? = null

    companion object {

        fun <T> extractApiResponse(response: Response<ApiResponse<T>>): ApiResponse<T>? {
            return response.body()
        }

        /**
         * Returns the embedded entity, or throws an IOException when the body or the entity is missing
         */
        fun <T> extractEntity(response: Response<ApiResponse<T>>): T {
            val apiResponse = response.body()
            if (apiResponse != null) {
                val entity = apiResponse.jsonEntity
                if (entity != null)
                    return entity
                Log.e("ApiResponse", "Response entity null !")
            } else {
                Log.e("ApiResponse", "Response body null !")
            }
            // Reached both when the body is null and when the entity is null, so callers get one
            // exception type for either case.
            throw IOException("request failed")
        }
    }


}
