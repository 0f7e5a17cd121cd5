/*
 * Defines an article entity whose derived getters choose among fallback fields. They pick the
 * section, title and image URL from the first non-empty candidate. They compute the type code
 * lazily from the type string and convert the stored date values to milliseconds.
 */
package com.garberia.domain.article.entity

import com.garberia.domain.helper.TextHelper
import com.garberia.domain.remoteconf.entity.NimApiItem

interface Article : NimApiItem {

    /**
     * When null, itemId reports 0.
     */
    var articleId : Long?

    // alias of articleId
    override val itemId: Long get() = articleId ?: 0L

    var longUrl : String?

    var mSection : String?
    var sectionAlt : String?
    override val section: String? // alias of sectionAlt.orMSection
        get() = if (!TextHelper.isEmpty(sectionAlt)) sectionAlt else mSection

    var subSection : String?

    var titleMobile : String?
    var titleAlt : String?
    var title : String?
    // uses titleMobile.orTitleAlt.orTitle
    override val interpretedTitle: String?
        get() = when {
            // The first non-empty field wins. For example, an empty titleMobile with titleAlt "X"
            // gives "X". If all three are empty the result is "", never null.
            !TextHelper.isEmpty(titleMobile) -> titleMobile
            !TextHelper.isEmpty(titleAlt) -> titleAlt
            !TextHelper.isEmpty(title) -> title
            else -> ""
        }

    var chapo : String?
    override val catcher: String? // alias of chapo
        get() = chapo

    var imageUrl : String?
    val image : ImageDetail?
    override val altImageUrl: String?
        get() = _altImageUrl
    var _altImageUrl : String?
    override val availableImageUrl: String?
        get() = if (!TextHelper.isEmpty(imageUrl)) imageUrl else image?.url

    val imageFileName: String?
        get() {
            // Takes the text after the last "/". For example, ".../img/a.jpg" gives "a.jpg", and a
            // URL with no slash gives the whole URL.
            availableImageUrl?.let { url ->
                val split = url.split("/")
                if (split.isNotEmpty())
                    return split[split.size - 1]
            }
            return null
        }

    var date : Int
    var editDate : Int
    override val itemDate: Long get() = date.toLong()
    /**
     * Multiplies itemDate by 1000, e.g. 1700 becomes 1700000; editDateInMs works the same way.
     */
    val dateInMs: Long
        get() = itemDate * 1000L
    override val itemEditDate: Long get() = editDate.toLong()
    val editDateInMs: Long
        get() = itemEditDate * 1000L

    var type: String?
    var itemType : Int? // values of TYPE_SIMPLE / TYPE_MEDIA (0) / TYPE_WEBVIEW computed from [type] value
    override val typeCode: Int get() {
        // Lazy load of the type
        if (itemType == null) {
            // The match ignores case. A recognized type is cached in itemType. Any other type
            // leaves itemType null, so the check runs again on each call and the result is
            // TYPE_SIMPLE.
            when {
                "media".equals(type, true) -> itemType = TYPE_MEDIA
                "webview".equals(type, true) -> itemType = TYPE_WEBVIEW
            }
        }
        return itemType ?: TYPE_SIMPLE
    }
    override val webArticleUrl: String?
        get() =
            when {
                // Only a webview article exposes longUrl; every other type gives null.
                typeCode == TYPE_WEBVIEW -> longUrl
                else -> null
            }

    var _tags : String?
    override val tags: String?
        get() = _tags

    var _keywords : String?
    override val keywords: String?
        get() = _keywords

    companion object {
        const val TYPE_SIMPLE = -1
        const val TYPE_MEDIA = 0
        const val TYPE_WEBVIEW = 1
    }
}
