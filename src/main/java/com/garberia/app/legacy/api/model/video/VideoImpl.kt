/*
 * Maps a video JSON object onto the Video interface through Gson, and offers a check that a raw
 * JsonObject has the fields a usable video needs before it is deserialized. The check requires
 * keywords and title to be present, id_ext to be a non-empty primitive, and brand_id to be a
 * primitive that BrightcoveBrand accepts. NonJsonVideoFactory builds a video from a numeric id
 * alone and leaves every other field at its default.
 */
package com.garberia.app.legacy.api.model.video

import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.garberia.domain.video.entity.BrightcoveBrand
import com.garberia.domain.video.entity.Video

open class VideoImpl : Video {

    companion object {

        fun isVideoPayloadJsonValid(jsonObject: JsonObject) : Boolean {

            // Only absence is rejected for keywords and title; an explicit JSON null is stored as
            // JsonNull, not null, so it passes.
            if (jsonObject.get("keywords") == null)
                return false

            if (jsonObject.get("title") == null)
                return false

            // A missing, null or non-primitive id_ext fails, as does an empty one.
            val idExtElement = jsonObject.get("id_ext")
            if (idExtElement == null || !idExtElement.isJsonPrimitive || TextUtils.isEmpty(idExtElement.asString))
                return false

            // A null or non-primitive brand_id fails; asInt throws if brand_id is a non-numeric string.
            val brandIdElement = jsonObject.get("brand_id") ?: return false
            if (!brandIdElement.isJsonPrimitive)
                return false
            if (!BrightcoveBrand.Companion.isBrandIdValid(brandIdElement.asInt))
                return false

            return true
        }
    }

    /**
     * vidId is the only var, so the factory can assign it after construction; the val properties
     * keep their initial defaults unless Gson fills them.
     */
    @SerializedName("video")
    override var vidId : Long? = null

    @SerializedName("video_url")
    override val videoUrl : String? = null

    @SerializedName("video_duration_ms")
    override val videoDurationMs: Int = 0

    @SerializedName("long_url")
    override val longUrl : String? = null

    @SerializedName("id_ext")
    override val externalId : String? = null

    /**
     * brandId is nullable, so a payload without brand_id leaves it null rather than 0.
     */
    @SerializedName("brand_id")
    override val brandId : Int? = null

    @SerializedName("section_id")
    override val sectionId : Int = 0

    @SerializedName("keywords")
    override val mKeywords : String? = null

    @SerializedName("description")
    override val description : String? = null

    @SerializedName("title")
    override val title : String? = null

    @SerializedName("title_mobile")
    override val titleMobile : String? = null

    @SerializedName("author")
    override val _author : String? = null

    @SerializedName("image")
    override val image : String? = null

    @SerializedName("begin_date")
    override val beginDate: Int = 0

    @SerializedName("frame_height")
    override val frameHeight: Int = 0

    @SerializedName("frame_width")
    override val frameWidth: Int = 0

    @SerializedName("diffusion_mode")
    override val diffusionMode: String? = null

    @SerializedName("section")
    override val _section: String? = null

    @SerializedName("section_alt")
    override val sectionAlt: String? = null

    @SerializedName("title_alt")
    override val titleAlt: String? = null


    override fun toString(): String {
        return "image : " + image + " / externalId : " + externalId + " / brandId : " + brandId +
                " / videoDurationMs : " + videoDurationMs + " / mKeywords : " + mKeywords +
                " / title : " + title + " / videoUrl : " + videoUrl + " / diffusionMode : " + diffusionMode
    }

    object NonJsonVideoFactory {

        /**
         * For example, createVideo(42) returns a VideoImpl whose vidId is 42, with null strings
         * and zero ints elsewhere.
         */
        fun createVideo(videoId: Long): VideoImpl {
            val videoImpl = VideoImpl()
            videoImpl.vidId = videoId
            return videoImpl
        }
    }
}
