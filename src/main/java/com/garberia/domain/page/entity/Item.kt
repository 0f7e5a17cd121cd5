/*
 * Adapts a page item to NimApiItem by deriving each overridden value from mutable backing fields,
 * mostly through fallback chains. Title, catcher, section and image URL each return the first
 * candidate that TextHelper.isEmpty does not report as empty. typeCode resolves mType once through
 * typeLookupMap, falls back to TYPE_VIDEO when a video id is set, and caches the result in
 * mIntType. webArticleUrl then depends on that resolved type.
 */
package com.garberia.domain.page.entity

import com.garberia.domain.helper.TextHelper
import com.garberia.domain.remoteconf.entity.NimApiItem
import com.garberia.domain.video.entity.BrightcoveBrand

interface Item : NimApiItem {

    /**
     * Identification properties.
     * Can only be of simple types (String, int)
     */
    var title: String?

    var video: Long

    var article: Long

    var imageUrl: String?

    val linkedItems: List<LinkedItem>?

    val items: List<Item>?

    val image: Image?

    val brandId: Int?

    override val catcher: String?
        get() = when {
            // The order is chapo, then description, then chapoAlt, which is returned as is even
            // when it is empty or null.
            !TextHelper.isEmpty(chapo)      -> chapo
            !TextHelper.isEmpty(description)-> description
            else                            -> chapoAlt
        }

    var mTitleMobile: String?

    var mTitleAlt: String?

    override val interpretedTitle: String?
        get() = when {
            !TextHelper.isEmpty(mTitleMobile) -> mTitleMobile
            !TextHelper.isEmpty(mTitleAlt)    -> mTitleAlt
            else                              -> title
        }

    /**
     * titleCitation below maps an empty mTitleCitation to an empty string instead of passing it
     * through.
     */
    var mTitleCitation: String?

    val titleCitation: String?
        get() = if (!TextHelper.isEmpty(mTitleCitation)) mTitleCitation else ""

    var mPosition: Int

    override val position: Int
        get() = mPosition

    var mAltImageUrl: String?

    override val altImageUrl: String?
        get() = mAltImageUrl

    /**
     * Prefers the direct imageUrl and reads the nested image only when that is empty, yielding
     * null when neither exists.
     */
    override val availableImageUrl: String?
        get() = if (!TextHelper.isEmpty(imageUrl)) imageUrl else if (image != null) image!!.imageUrl else null

    var mIntType: Int?

    var mType: String?

    /**
     * Getter enabling static matching (e.g. use in "when" statement)
     * Update mIntType value as a one-time work
     */
    override val typeCode: Int
        get() {
            if (mIntType == null) {
                // Lookup uses the exact key, so case matters: "inFeed" maps to IN_FEED but
                // "infeed" yields null.
                mIntType = typeLookupMap[mType]
            }
            // An unmapped or null mType still becomes TYPE_VIDEO when video is non-zero, e.g.
            // video 42 gives 110.
            if (mIntType == null && video != 0L) {
                mIntType = TYPE_VIDEO
            }
            // Without a match nothing is cached, so the lookup reruns on every read and -1 is
            // returned.
            return if (mIntType != null) mIntType!! else -1
        }

    var chapo: String?

    var chapoAlt: String?

    var description: String?

    var mKeywords: String?

    override val keywords: String?
        get() = mKeywords

    var _categories: String?

    override val categories: String?
        get() = _categories

    override val categoryId: Long
        get() = sectionId.toLong()

    /**
     * A non-zero video id wins over article, e.g. video 7 and article 9 give 7.
     */
    override val itemId: Long
        get() = if (video != 0L) video else article

    val externalId: String?

    override val videoId: Long
        get() = video

    override val videoDuration: Long
        get() = mVideoDurationMs

    /**
     * mBeginDate is used only when mDate is zero.
     */
    override val itemDate: Long
        get() = if (mDate != 0L) mDate else mBeginDate

    var mBeginDate: Long

    var mDate: Long

    var mEditDate: Long

    override val itemEditDate: Long
        get() = mEditDate

    var mVideoDurationMs: Long

    /**
     * Reads typeCode, which may cache mIntType as a side effect; only webview items expose
     * longUrl.
     */
    override val webArticleUrl: String?
        get() = when (typeCode) {
            TYPE_WEBVIEW -> longUrl
            else         -> null
        }

    var longUrl: String?

    val sectionId: Int

    var mSection: String?

    var mSectionAlt: String?

    override val section: String?
        get() = if (!TextHelper.isEmpty(mSectionAlt)) mSectionAlt else mSection

    var mTags: String?

    override val tags: String?
        get() = mTags

    var copyrights: String?

    companion object {

        private val typeLookupMap = hashMapOf(
                "simple" to TYPE_SIMPLE,
                "media" to TYPE_MEDIA,
                "webview" to TYPE_WEBVIEW,
                "live" to TYPE_LIVE,
                "opinion" to TYPE_OPINION,
                "depeche" to TYPE_MESSAGE,
                "article" to TYPE_ARTICLE,
                "empty" to TYPE_EMPTY,
                "ad" to AD,
                "inFeed" to IN_FEED)

        /**
         * Int objects enabling static matching (e.g. use in "when" statement)
         */
        const val TYPE_SIMPLE = 100
        const val TYPE_MEDIA = 101
        const val TYPE_WEBVIEW = 102
        const val TYPE_LIVE = 103
        const val TYPE_OPINION = 104
        const val TYPE_MESSAGE = 105
        const val TYPE_ARTICLE = 106
        const val TYPE_VIDEO = 110
        const val TYPE_EMPTY = 111
        const val AD = 112
        const val IN_FEED = 113

        // Valid only when video is non-zero, externalId is non-null and non-empty, and
        // BrightcoveBrand accepts brandId.
        fun isVideoItemValid(item: Item): Boolean =
                item.video != 0L && (item.externalId?.isNotEmpty() == true && BrightcoveBrand.isBrandIdValid(
                        item.brandId))
    }
}
