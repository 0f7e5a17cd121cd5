/*
 * Maps one show's JSON object onto the Show interface through Gson. Keys are named by
 * SerializedName, and properties without that annotation are read under their own names. Equality
 * and hashing come from a per-instance id taken lazily from a counter in the companion, not from
 * the fields, so two parses of the same JSON give unequal objects. parseArray turns a JSON array
 * string into a list of these.
 */
package com.garberia.app.legacy.api.model.show

import androidx.annotation.WorkerThread
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.garberia.domain.show.Show

data class ShowImpl(@SerializedName("thumbnail_img") override val thumbnailImage: String?,
                         @SerializedName("detail_img") override val detailImage: String?,
                         @SerializedName("program_title") override val programTitle: String,
                         @SerializedName("alternative_title") override val alternativeTitle: String?,
                         @SerializedName("title_icon") override val titleIcon: String?,
                         @SerializedName("schedule") override val schedule: String?,
                         @SerializedName("presenters") override val presenters: List<String>?,
                         @SerializedName("fb_url") override val fbUrl: String?,
                         @SerializedName("twitter_url") override val twitterUrl: String?,
                         @SerializedName("articles_category") override val articlesCategory: String?,
                         @SerializedName("articles_url") override val articlesUrl: String?,
                         @SerializedName("videos_category") override val videosCategory: String?,
                         @SerializedName("videos_url") override val videosUrl: String?,
                         @SerializedName("has_podcasts") override val hasPodcasts: Boolean,
                         @SerializedName("infeed_enabled") override val isInFeedEnabled: Boolean,
                         override val imageReplayApplication: String? = null,
                         override val descriptionImageRmcbfmplay: String? = null,
                         override val type: String? = null,
                         @SerializedName("sas_enabled") override var isSasEnabled : Boolean = false):Show {


    // These three are declared in the body, so copy() and the componentN functions leave them out,
    // and the toString below skips them too.
    override var programSingleChannelTitle: String? = null
    override var programSingleChannelUrl: String? = null
    override var programSummary: String? = null
    override fun toString(): String {
        return "ShowImpl(thumbnailImage=$thumbnailImage, detailImage=$detailImage, programTitle=$programTitle, alternativeTitle=$alternativeTitle, titleIcon=$titleIcon, schedule=$schedule, presenters=$presenters, fbUrl=$fbUrl, twitterUrl=$twitterUrl, articlesCategory=$articlesCategory, articlesUrl=$articlesUrl, videosCategory=$videosCategory, videosUrl=$videosUrl, hasPodcasts=$hasPodcasts, isInFeedEnabled=$isInFeedEnabled, imageReplayApplication=$imageReplayApplication, descriptionImageRmcbfmplay=$descriptionImageRmcbfmplay, type=$type, isSasEnabled=$isSasEnabled)"
    }

    // Zero marks that no id has been assigned yet; the first id the counter hands out is 452, so
    // an assigned id differs from this mark.
    private var generatedId = 0
    // Unique id assigned lazily on first access; drives equals and hashCode
    val id: Int
        get(){
            if (generatedId == 0){
                generatedId = newId()
            }
            return generatedId
        }

    override fun hashCode(): Int {
        return id
    }

    // Replaces the data-class field equality: an instance equals only itself or another ShowImpl
    // holding the same id, and reading other.id may assign that instance an id.
    override fun equals(other: Any?): Boolean {
        return other is ShowImpl && id == other.id
    }

    companion object{
        /**
         * Shared by all instances; newId adds one before returning, so successive calls give 452,
         * 453 and so on.
         */
        private var idGenerator = 451
        @Synchronized
        fun newId():Int{
            idGenerator += 1
            return idGenerator
        }

        @WorkerThread
        fun parseArray(replaysJsonArrayStr: String): List<ShowImpl> {
            // TypeToken keeps the generic element type that erasure would otherwise drop, so Gson
            // builds ShowImpl entries rather than plain maps.
            val type = object : TypeToken<ArrayList<ShowImpl>>() {}.type
            return try {
                Gson().fromJson<List<ShowImpl>>(replaysJsonArrayStr, type)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

}
