package com.garberia.domain.article.entity

interface ArticleRecyclerItem {

    var data: Any?
    val type: Int
    val source: String?

    companion object {
        const val TYPE_SECTION = 101
        const val TYPE_TITLE = 102
        const val TYPE_AUTHOR = 128

        const val TYPE_DATE = 104

        const val TYPE_CHAPO = 109
        const val TYPE_SMALL_INTERTITRE = 141
        const val TYPE_BIG_SECTION = 120
        const val TYPE_BLOCKQUOTE = 140
        const val TYPE_PARAGRAPH = 105
        const val TYPE_IMAGE = 108

        const val TYPE_ENCADRE = 121
        const val TYPE_LIVE = 122
        const val TYPE_POLL = 113
        const val TYPE_INTERTITRE = 117
        const val TYPE_VIDEO = 107
        const val TYPE_SECTION_SEPARATOR = 118

        const val TYPE_EMBED = 126
        const val TYPE_EMBED_BUTTON = 135

        const val TYPE_MAIN_IMAGE = 127
        const val TYPE_RELATED_VIDEO = 129

        const val TYPE_VIDEO_INFORMATION = 130
        const val TYPE_SHARE_BUTTON = 131

        const val TYPE_MELSADEX_AD = 500

        const val TYPE_UNKNOWN = 666

        // The range is inclusive, 101 to 500, so it covers every type above, including
        // TYPE_MELSADEX_AD, and excludes TYPE_UNKNOWN (666). A new type value outside this range is
        // not treated as a page item.
        fun isAPageItemType(itemType: Int) : Boolean {
            return itemType in TYPE_SECTION..TYPE_MELSADEX_AD
        }
    }
}
