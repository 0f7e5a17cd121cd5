/*
 * Holds the id, title and subtitle of a Dailymotion live stream and builds one from a JSON string
 * with Gson. Fields are filled by their SerializedName keys, and keys absent from the JSON leave
 * them null.
 */
package com.garberia.app.legacy.api.model.video

import androidx.annotation.WorkerThread
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.garberia.domain.livevideo.DailymotionData
import java.lang.reflect.Type

class DailymotionDataImpl : DailymotionData{

    companion object {

        @WorkerThread
        @Throws(JsonSyntaxException::class)
        fun parse(jsonStr: String): DailymotionDataImpl? {

            var dailymotionDataImpl: DailymotionDataImpl? = null

            // Any exception thrown during parsing is caught here, so unreadable input makes the
            // method return null instead of throwing.
            try {
                val jsonType: Type = object : TypeToken<DailymotionDataImpl>() {

                }.type

                val gson = Gson()

                // Convert JSON string to Object
                dailymotionDataImpl = gson.fromJson<DailymotionDataImpl>(jsonStr, jsonType)
            } catch (e: Exception) { }

            return dailymotionDataImpl
        }
    }

    @SerializedName("live_id")
    override var liveId : String? = null

    @SerializedName("live_subtitle")
    override var liveSubtitle : String? = null

    @SerializedName("live_title")
    override var liveTitle : String? = null
}
