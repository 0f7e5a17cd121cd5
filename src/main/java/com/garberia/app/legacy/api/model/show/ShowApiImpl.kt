/*
 * Holds one show as Gson parses it from JSON, and turns it into the domain Show type. The data
 * class implements ShowApi with the raw fields. asShow builds a ShowImpl from those fields, so
 * callers parse first and then call asShow to get the model the rest of the app uses.
 */
package com.garberia.app.legacy.api.model.show

import com.google.gson.annotations.SerializedName
import com.garberia.domain.show.Show
import com.garberia.domain.show.ShowApi

data class ShowApiImpl(
    @SerializedName("articles_category")
    override val articlesCategory: List<Int>?,
    @SerializedName("bandeau_img_mobile")
    override val bandeauImgMobile: String?,
    @SerializedName("bandeau_img_web")
    override val bandeauImgWeb: String?,
    @SerializedName("description")
    override val description: String?,
    @SerializedName("detail_img")
    override val detailImg: String?,
    @SerializedName("fb_url")
    override val fbUrl: String?,
    @SerializedName("has_podcasts")
    override val hasPodcasts: Boolean,
    @SerializedName("image_replay_application")
    override val imageReplayApplication: String?,
    @SerializedName("description_image_rmcbfmplay")
    override val descriptionImageRmcbfmplay: String?,
    @SerializedName("ordre")
    override val ordre: Int?,
    @SerializedName("presenters")
    override val presenters: List<String>?,
    @SerializedName("program_title")
    override val programTitle: String,
    @SerializedName("schedule")
    override val schedule: String?,
    @SerializedName("thumbnail_img")
    override val thumbnailImg: String?,
    @SerializedName("title_icon")
    override val titleIcon: String?,
    @SerializedName("titre_application")
    override val titreApplication: String?,
    @SerializedName("twitter_url")
    override val twitterUrl: String?,
    @SerializedName("type")
    override val type: String?,
    @SerializedName("url_redirection")
    override val urlRedirection: String?,
    @SerializedName("videos_category")
    override val videosCategory: List<Int>?
) : ShowApi {
    // Category id lists become comma-joined strings: [12, 7, 30] gives "12,7,30", an empty list
    // gives an empty string and a null list stays null.
    fun asShow(): Show {
        // Arguments are positional, so their order must follow ShowImpl's constructor; the literal
        // null and false values are fixed and are not read from the JSON.
        return ShowImpl(
            thumbnailImg,
            detailImg,
            programTitle,
            null,
            titleIcon,
            schedule,
            presenters,
            fbUrl,
            twitterUrl,
            articlesCategory?.joinToString(separator = ",") { it.toString() },
            null,
            videosCategory?.joinToString(separator = ",") { it.toString() },
            null,
            hasPodcasts,
            false,
            imageReplayApplication,
            descriptionImageRmcbfmplay,
            type,
            false
        )
    }

}
