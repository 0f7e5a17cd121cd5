/*
 * Ad-server settings read from JSON by Gson, with snake_case keys mapped to properties through
 * SerializedName. The companion parse turns a JSON string into an instance and returns null when
 * parsing fails instead of throwing.
 */
package com.garberia.app.legacy.api.model.ad

import androidx.annotation.WorkerThread
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.google.gson.annotations.SerializedName
import com.garberia.domain.ad.entity.FreeWheelData

class FreeWheelDataImpl : FreeWheelData {
    @SerializedName("network_id")
    override var networkId: Int = 0

    @SerializedName("profile")
    override var profile: String = ""

    @SerializedName("url")
    override var url: String = ""

    @SerializedName("custom_id")
    override var customId: String = ""

    @SerializedName("vod_site_id")
    override var vodSiteId: String = ""

    @SerializedName("live_site_id")
    override var liveSiteId: String = ""

    companion object {

        /**
         * Catches every Exception, so malformed JSON yields null rather than the declared
         * JsonSyntaxException; keys absent from the JSON leave their properties at their initial
         * values.
         */
        @WorkerThread
        @Throws(JsonSyntaxException::class)
        fun parse(jsonStr: String): FreeWheelDataImpl? {
            return try {
                val listType = object : TypeToken<FreeWheelDataImpl>() {

                }.type

                Gson().fromJson<FreeWheelDataImpl>(jsonStr, listType)
            } catch (e: Exception) {
                null
            }
        }
    }
}
