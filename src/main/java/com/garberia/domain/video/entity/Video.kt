/*
 * Describes a video item and adapts its raw fields to the NimApiItem contract through default
 * getters. Titles and sections fall back between alternate fields, and a null ID becomes 0. Dates
 * stored in seconds are converted to milliseconds. isVideoValid combines checks on the ID, the
 * external ID and the brand, using BrightcoveBrand's shared list.
 */
package com.garberia.domain.video.entity

import com.garberia.domain.helper.TextHelper
import com.garberia.domain.page.entity.Item
import com.garberia.domain.remoteconf.entity.NimApiItem

@Suppress("PropertyName", "ConstructorParameterNaming")
interface Video : NimApiItem {
    val description: String?
    var vidId: Long?
    val title: String?

    val videoUrl: String?
    val beginDate: Int
    val sectionId: Int
    val _section: String?
    val sectionAlt:String?

    val frameWidth: Int

    val frameHeight: Int

    val diffusionMode: String?

    val image: String?

    val externalId: String?

    val videoDurationMs: Int

    val longUrl: String?

    val _author: String?

    val brandId: Int?

    val mKeywords: String?

    val titleAlt: String?

    val titleMobile: String?

    override val catcher: String?
        get() = description

    override val keywords: String?
        get() = mKeywords

    override val categoryId: Long
        get() = sectionId.toLong()

    override val typeCode: Int
        get() = Item.TYPE_VIDEO

    /**
     * When TextHelper reports sectionAlt as non-empty, it wins; otherwise _section is used, and
     * that may be null.
     */
    override val section: String?
        get() = if (!TextHelper.isEmpty(sectionAlt)) sectionAlt else  _section

    override val itemId: Long
        get() = vidId ?: 0L

    override val interpretedTitle: String?
        get() {
            // The order is titleMobile, then titleAlt, then title, and a null title becomes an
            // empty string.
            return when {
                !TextHelper.isEmpty(titleMobile) -> titleMobile
                !TextHelper.isEmpty(titleAlt) -> titleAlt
                else -> title ?: ""
            }
        }

    override val availableImageUrl: String?
        get() = image

    override val itemDate: Long
        get() = beginDate.toLong()

    override val itemEditDate: Long
        get() = beginDate.toLong()

    fun getAuthor(): String = _author ?: ""

    override val videoId: Long
        get() = vidId ?: 0L

    override val videoDuration: Long
        get() = videoDurationMs.toLong()

    /**
     * beginDate is treated as seconds, so 1700 becomes 1,700,000 ms. itemDate is a Long, so the
     * multiplication happens in Long.
     */
    fun getDateInMs(): Long {
        return itemDate * 1000
    }

    fun getEditDateInMs(): Long {
        return itemEditDate * 1000
    }

    override val tags: String?
        get() = ""

    companion object {
        /**
         * All three checks must hold. brandId must appear in BrightcoveBrand.brightcoveBrandList,
         * so that list must already be assigned.
         */
        fun isVideoValid(video: Video): Boolean {
            return video.vidId != null
                    && !video.externalId.isNullOrEmpty()
                    && BrightcoveBrand.isBrandIdValid(video.brandId)
        }
    }
}
