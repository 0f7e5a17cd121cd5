/*
 * Holds an article's detail as read from the webservice, with Gson filling each annotated property
 * from the JSON key named in its SerializedName. Objects can also be built without JSON through
 * the nested factory, which sets eight properties on a fresh instance and leaves the rest at their
 * declared defaults: null for nullable ones and 0 for the two Int dates.
 */
package com.garberia.app.legacy.api.model.article

import com.google.gson.annotations.SerializedName
import com.garberia.domain.article.entity.DetailedArticle
import com.garberia.domain.article.entity.ElementWrapper

/**
 * POJO used for the response to the request to the article detail webservice
 */
class DetailedArticleImpl : DetailedArticle {

    @SerializedName("article")
    override var articleId: Long? = null
    @SerializedName("title")
    override var title: String? = null
    @SerializedName("title_mobile")
    override var titleMobile: String? = null
    @SerializedName("type")
    override var type: String? = null

    /**
     * The only writable property without a SerializedName key; neither the factory nor any other
     * code here sets it, so it starts as null.
     */
    override var itemType: Int? = null
    @SerializedName("chapo")
    override var chapo: String? = null
    @SerializedName("long_url")
    override var longUrl: String? = null
    @SerializedName("author")
    override var _author: String? = null
    @SerializedName("section_alt")
    override var sectionAlt: String? = null
    @SerializedName("section")
    override var mSection: String? = null
    @SerializedName("title_alt")
    override var titleAlt: String? = null
    @SerializedName("alt_image_url")
    override var _altImageUrl: String? = null
    @SerializedName("subsection")
    override var subSection: String? = null
    /**
     * Non-null Int defaulting to 0, so when the JSON has no date key the value stays 0 rather than
     * null.
     */
    @SerializedName("date")
    override var date: Int = 0
    @SerializedName("edit_date")
    override var editDate: Int = 0
    @SerializedName("tags")
    override var _tags: String? = null
    @SerializedName("keywords")
    override var _keywords: String? = null
    @SerializedName("image_url")
    override var imageUrl: String? = null
    @SerializedName("image")
    override var image: ImageDetailImpl? = null
    @SerializedName("contents")
    override var contents: List<ElementWrapper<*>>? = null
    /**
     * Read-only and fixed at null by its initialiser, so neither the factory nor a caller can
     * assign it.
     */
    override val linksArticles: List<LinkArticleImpl>? = null

    object NonJsonDetailedArticleFactory {

        /**
         * Creates a Detailed Article
         */
        fun createDetailedArticle(
                title: String?,
                author: String?,
                section: String?,
                imageUrl: String?,
                image: ImageDetailImpl?,
                date: Int,
                editDate: Int,
                contents: List<ElementWrapper<*>>?
        ): DetailedArticleImpl {
            // Starts from the no-arg constructor, so articleId, titleMobile, type, chapo, longUrl
            // and the other properties not set below stay null.
            val detailedArticleImpl = DetailedArticleImpl()
            detailedArticleImpl.title = title
            detailedArticleImpl._author = author
            detailedArticleImpl.mSection = section
            detailedArticleImpl.imageUrl = imageUrl
            detailedArticleImpl.image = image
            detailedArticleImpl.date = date
            detailedArticleImpl.editDate = editDate
            detailedArticleImpl.contents = contents
            return detailedArticleImpl
        }
    }
}
