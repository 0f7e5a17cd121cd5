/*
 * Gson-bound analytics identifiers: parse reads a JSON string into one instance, and each field
 * stays an empty string when its key is absent.
 */
package com.garberia.app.legacy.api.model.analytics

import androidx.annotation.WorkerThread
import com.google.gson.annotations.SerializedName
import com.garberia.domain.analytics.entity.EvdevioData

class EvdevioDataImpl : EvdevioData {

    companion object {
        @WorkerThread
        fun parse(jsonStr: String): EvdevioDataImpl? {
            // Any exception from Gson, including malformed JSON, is caught and turned into a null
            // result, so callers must handle null instead of a thrown error.
            return try {
                val type = object : com.google.gson.reflect.TypeToken<EvdevioDataImpl>() {}.type
                com.google.gson.Gson().fromJson(jsonStr, type)
            } catch (e: Exception) {
                null
            }
        }
    }

    @SerializedName("serial")
    override var serial: String = ""

    @SerializedName("level1")
    override var level1: String = ""

    @SerializedName("level3")
    override var level3: String = ""

    @SerializedName("net_measurement")
    override var netMeasurement: String = ""
}
