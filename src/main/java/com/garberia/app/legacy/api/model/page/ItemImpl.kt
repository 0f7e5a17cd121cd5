/*
 * Gson model of one page item for the domain Item, carrying text fields, dates, media identifiers,
 * nested linked items, child items and an image. Each property except mIntType and mPosition maps
 * to one JSON key. NonJsonItemFactory builds an item where only mIntType is set and every other
 * property keeps its default.
 */
package com.garberia.app.legacy.api.model.page

import com.google.gson.annotations.SerializedName
import com.garberia.domain.page.entity.Item

open class ItemImpl : Item {

    // Set in code, not read from JSON
    override var mIntType: Int? = null

    @SerializedName("type")
    override var mType: String? = null

    // Set in code, not read from JSON
    override var mPosition: Int = 0


    @SerializedName("section")
    override var mSection: String? = null


    @SerializedName("section_id")
    override val sectionId: Int = 0

    @SerializedName("id_ext")
    override val externalId: String? = null

    @SerializedName("categories")
    override var _categories: String? = null

    @SerializedName("title")
    override var title: String? = null

    @SerializedName("brand_id")
    override val brandId: Int? = null


    @SerializedName("long_url")
    override var longUrl: String? = null

    @SerializedName("chapo")
    override var chapo: String? = null

    @SerializedName("description")
    override var description: String? = null

    @SerializedName("copyrights")
    override var copyrights: String? = null

    @SerializedName("tags")
    override var mTags: String? = null

    @SerializedName("keywords")
    override var mKeywords: String? = null

    @SerializedName("image_url")
    override var imageUrl: String? = null

    @SerializedName("alt_image_url")
    override var mAltImageUrl: String? = null

    @SerializedName("chapo_alt")
    override var chapoAlt: String? = null

    @SerializedName("section_alt")
    override var mSectionAlt: String? = null

    /**
     * Long fields such as dates and durations stay 0 when their key is missing, because the no-arg
     * constructor runs before Gson fills the fields.
     */
    @SerializedName("edit_date")
    override var mEditDate: Long = 0

    @SerializedName("begin_date")
    override var mBeginDate: Long = 0

    @SerializedName("title_citation")
    override var mTitleCitation: String? = null

    @SerializedName("title_mobile")
    override var mTitleMobile: String? = null

    @SerializedName("titre_alt")
    override var mTitleAlt: String? = null

    @SerializedName("date")
    override var mDate: Long = 0

    @SerializedName("video_duration_ms")
    override var mVideoDurationMs: Long = 0

    @SerializedName("linked")
    override var linkedItems: List<LinkedItemImpl>? = null

    /**
     * Items can nest, since each child is again an ItemImpl with its own items list.
     */
    @SerializedName("items")
    override var items: List<ItemImpl>? = null

    @SerializedName("image")
    override var image: ImageImpl? = null

    @SerializedName("article")
    override var article: Long = 0

    @SerializedName("video")
    override var video: Long = 0

    object NonJsonItemFactory {

        /**
         * For example, createItemFromType(3) returns an item with mIntType 3 and mPosition 0, with
         * null or 0 in every other property.
         */
        fun createItemFromType(type: Int): ItemImpl {

            val item = ItemImpl()

            item.mIntType = type

            return item

        }

    }

}
