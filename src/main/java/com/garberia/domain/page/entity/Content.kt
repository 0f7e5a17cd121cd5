package com.garberia.domain.page.entity

interface Content {

    /**
     * Identification properties.
     * Can only be of String types.
     */
    var title: String?

    var template: String?

    val elements: List<Element>?

    /**
     * Category info.
     */
    val categoryId: Int?

    var mIntTemplate: Int?

    /**
     * Getter enabling static matching (e.g. use in "when" statement)
     * Update mIntTemplate value as a one-time work
     */
    fun getIntTemplate(): Int = when {
        mIntTemplate != null -> mIntTemplate!!
        else                 -> {
            // An unknown or null template maps to 0, which equals DEFAULT, so the result is cached
            // and the lookup runs only once.
            mIntTemplate = templateLookupMap.get(template)
            if (mIntTemplate == null) {
                mIntTemplate = 0
            }
            mIntTemplate!!
        }
    }

    companion object {

        /**
         * Keys are matched exactly and case-sensitively, so "inFeed" and "liveVideo" must keep
         * their casing.
         */
        private val templateLookupMap = hashMapOf(
                "default" to DEFAULT,
                "paire" to PAIR,
                "filinfo" to NEWS_FEED,
                "event" to EVENT,
                "superevent" to SUPER_EVENT,
                "simple" to SIMPLE,
                "citation" to QUOTE,
                "slider" to SLIDER,
                "image" to IMAGE,
                "ad" to AD,
                "inFeed" to IN_FEED,
                "liveVideo" to LIVE_VIDEO)

        /**
         * Int objects enabling static matching (e.g. use in "when" statement)
         */
        const val DEFAULT = 0
        /**
         * These values are cached in mIntTemplate, so renumbering changes how already-resolved
         * contents are matched.
         */
        const val PAIR = 1
        const val NEWS_FEED = 2
        const val EVENT = 3
        const val SUPER_EVENT = 4
        const val SIMPLE = 5
        const val QUOTE = 6
        const val SLIDER = 7
        const val IMAGE = 8
        const val AD = 9
        const val IN_FEED = 10
        const val LIVE_VIDEO = 11
    }
}
