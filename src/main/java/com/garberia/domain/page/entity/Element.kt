package com.garberia.domain.page.entity

import java.util.Locale

interface Element {

    /**
     * Property.
     * Can only be of simple types (String)
     */
    fun getType(): String

    val items: List<Item>?

    var mIntType: Int?

    /**
     * Getter enabling static matching (e.g. use in "when" statement)
     * Update mIntType value as a one-time work
     */
    fun getIntType(): Int = when {
        mIntType != null -> mIntType!!
        else             -> {
            // Unknown or null types cache as UNKNOWN (-1), so an unmatched type is never looked up
            // again.
            mIntType = mapType(getType())
            mIntType!!
        }
    }

    companion object {

        /**
         * Int objects enabling static matching (e.g. use in "when" statement)
         */
        const val UNKNOWN = -1
        const val ARTICLE = 0
        const val LIVE_ARTICLE = 1
        /**
         * There is no 2; values need not be contiguous.
         */
        const val OPINION = 3
        const val REPLAY = 4
        const val VIDEO = 5

        /**
         * Map String type representation to the type values above
         */
        private val sTypeLookupMap: Map<String, Int> = hashMapOf(
                "article" to ARTICLE,
                "articletest" to ARTICLE,
                "article_live" to LIVE_ARTICLE,
                "live" to LIVE_ARTICLE,
                "article_opinion" to OPINION,
                "emission_detail_bloc" to REPLAY,
                "video" to VIDEO
        )

        /**
         * Lowercasing with the default locale can change letters under some locales, e.g. "I"
         * under Turkish rules does not become "i".
         */
        private fun mapType(typeStr: String?) =
                if (typeStr == null) UNKNOWN else sTypeLookupMap[typeStr.toLowerCase(Locale.getDefault())]
                        ?: UNKNOWN
    }
}
