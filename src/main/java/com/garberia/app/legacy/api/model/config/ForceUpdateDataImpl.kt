/*
 * Describes a forced-update rule read from JSON: a minimum SDK, a from/to version range and a list
 * of specific versions, filled in by Gson through the companion's parse.
 */
package com.garberia.app.legacy.api.model.config

import androidx.annotation.WorkerThread
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.garberia.domain.forceupdate.ForceUpdateData

class ForceUpdateDataImpl : ForceUpdateData {
    @SerializedName(value = "current_min_sdk")
    override var currentMinSdk: Int = 0

    @SerializedName(value = "to_version")
    override var toVersion: Int = 0

    @SerializedName(value = "from_version")
    override var fromVersion: Int = 0

    @SerializedName(value = "specific_versions")
    override val specificVersions: List<Int> = emptyList()

    companion object {
        @WorkerThread
        @Throws(JsonSyntaxException::class)
        fun parse(jsonStr: String): ForceUpdateDataImpl {
            // Gson uses the no-argument constructor, so keys absent from the JSON keep 0 or the
            // empty list; malformed JSON throws JsonSyntaxException.
            val type = object : TypeToken<ForceUpdateDataImpl>() {}.type
            return Gson().fromJson(jsonStr, type)
        }
    }
}
