/*
 * Holds one Brightcove brand configuration read from JSON under the SerializedName keys, and turns
 * a JSON array string into a list of such brands with Gson. Equality and hash code use brandId
 * alone, so hash collections and comparisons tell brands apart only by that number.
 */
package com.garberia.app.legacy.api.model.video

import androidx.annotation.WorkerThread
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.garberia.domain.video.entity.BrightcoveBrand
import java.io.Serializable

data class BrightcoveBrandImpl(
    @SerializedName("brand_identifier")
    override var brandId: Int = 0,

    @SerializedName("client_identifier")
    override var clientId: String? = null,

    @SerializedName("live_video_identifier")
    override var liveVideoId: String? = null,

    @SerializedName("live_video_vertical_identifier")
    override var verticalLiveVideoId: String? = null,

    @SerializedName("live_player_policy_key")
    override var livePlayerPolicyKey: String? = null,

    @SerializedName("vod_player_policy_key")
    override var vodPlayerPolicyKey: String? = null,

    @SerializedName("article_live_brand_key")
    override var articleLiveBrandKey: String? = null

) : BrightcoveBrand, Serializable {
    /**
     * Returns brandId itself; for example, brand 7 hashes to 7. This stays consistent with equals,
     * which also ignores every other field.
     */
    override fun hashCode(): Int {
        return brandId
    }

    override fun equals(other: Any?): Boolean {
        return other is BrightcoveBrandImpl && this.brandId == other.brandId
    }

    companion object {

        /**
         * Parsing runs on the calling thread, which the annotation marks as a background one, and
         * malformed JSON reaches the caller as JsonSyntaxException.
         */
        @WorkerThread
        @Throws(JsonSyntaxException::class)
        fun parseArray(brandsJsonArrayStr: String):  List<BrightcoveBrandImpl> {

            // The anonymous TypeToken subclass keeps the ArrayList element type at runtime, so
            // Gson builds BrightcoveBrandImpl objects rather than generic maps.
            val listType = object : TypeToken<ArrayList<BrightcoveBrandImpl>>() {

            }.type

            val gson = Gson()

            // Convert JSON string to Object
            return gson.fromJson<List<BrightcoveBrandImpl>>(brandsJsonArrayStr, listType)
        }
    }
}
