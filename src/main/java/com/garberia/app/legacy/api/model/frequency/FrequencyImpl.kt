/*
 * Gson-mapped frequency record for the domain Frequency, mapping the keys freqValeur and freqVille
 * to English property names.
 */
package com.garberia.app.legacy.api.model.frequency

import com.google.gson.annotations.SerializedName
import com.garberia.domain.frequency.entity.Frequency

class FrequencyImpl : Frequency {
    @SerializedName("freqValeur")
    override val frequencyValue: String? = null

    /**
     * Stays 0.0 when the key is absent from the JSON.
     */
    @SerializedName("latitude")
    override val latitude: Double = 0.toDouble()

    @SerializedName("longitude")
    override val longitude: Double = 0.toDouble()

    @SerializedName("freqVille")
    override val townName: String? = null

}
