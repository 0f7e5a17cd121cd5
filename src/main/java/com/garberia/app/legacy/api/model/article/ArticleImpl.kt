/*
 * Gson-bound article record in which each property is filled from its JSON key. Int fields default
 * to 0 and nullable fields stay null when a key is absent.
 */
package com.garberia.app.legacy.api.model.article

import com.google.gson.annotations.SerializedName
import com.garberia.domain.article.entity.Article

class ArticleImpl : Article {

    /**
     * Not read from the JSON.
     */
    override var itemType: Int? = null

    /**
     * The numeric id comes from the key article, not from a key named after the property.
     */
    @SerializedName("article")
    override var articleId: Long? = null

    @SerializedName("type")
    override var type: String? = null

    @SerializedName("date")
    override var date: Int = 0

    @SerializedName("section")
    override var mSection: String? = null

    @SerializedName("section_alt")
    override var sectionAlt: String? = null

    @SerializedName("subsection")
    override var subSection: String? = null

    @SerializedName("title")
    override var title: String? = null

    @SerializedName("title_alt")
    override var titleAlt: String? = null

    @SerializedName("title_mobile")
    override var titleMobile: String? = null

    @SerializedName("chapo")
    override var chapo: String? = null

    /**
     * Typed as the concrete ImageDetailImpl so that Gson builds the nested image object from its
     * own fields.
     */
    @SerializedName("image")
    override var image: ImageDetailImpl? = null

    @SerializedName("long_url")
    override var longUrl: String? = null

    /**
     * The underscore-prefixed properties keep the string values as Gson reads them from the JSON.
     */
    @SerializedName("tags")
    override var _tags: String? = null

    @SerializedName("keywords")
    override var _keywords: String? = null

    @SerializedName("image_url")
    override var imageUrl: String? = null

    @SerializedName("alt_image_url")
    override var _altImageUrl: String? = null

    @SerializedName("edit_date")
    override var editDate: Int = 0
}
