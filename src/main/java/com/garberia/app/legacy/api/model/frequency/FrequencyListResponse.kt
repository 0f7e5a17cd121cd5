/*
 * Response envelope for a frequency list, from which Gson fills error, message and the frequences
 * array as FrequencyImpl objects.
 */
package com.garberia.app.legacy.api.model.frequency

import com.google.gson.annotations.SerializedName

open class FrequencyListResponse {
    @SerializedName("error")
    var error: String? = null
    @SerializedName("message")
    var message: String? = null
    @SerializedName("frequences")
    var frequencies: List<FrequencyImpl>? = null

}
