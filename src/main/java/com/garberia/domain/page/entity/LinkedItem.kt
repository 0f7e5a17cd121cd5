/*
 * Maps a linked item's getter-based fields onto NimApiItem, converting ids to Long and defaulting
 * absent ones to zero.
 */
package com.garberia.domain.page.entity

import com.garberia.domain.remoteconf.entity.NimApiItem

interface LinkedItem : NimApiItem {

    /**
     * Identification properties.
     * Can only be of simple types (String, int)
     */
    fun getId(): String?

    fun getType(): String?

    fun getTitle(): String?

    fun getSectionId(): Int?

    var itemType: Int?

    override val typeCode: Int
        get() {

            if (itemType == null) {
                // Matching ignores case; only media and webview are cached in itemType, and
                // anything else returns TYPE_SIMPLE uncached on each read.
                if ("media".equals(getType(), ignoreCase = true)) {
                    itemType = Item.TYPE_MEDIA
                } else if ("webview".equals(getType(), ignoreCase = true)) {
                    itemType = Item.TYPE_WEBVIEW
                }
            }
            return if (itemType != null) itemType!! else Item.TYPE_SIMPLE
        }

    override val tags: String?
        get() = mTags

    fun getUrl(): String?

    var isLastLinkedItem: Boolean

    val mTags: String?

    override val categoryId: Long
        get() {
            val id = getSectionId()
            // A null section id gives category 0.
            return if (id != null) id.toLong() else 0
        }

    override val itemId: Long
        get() {
            val id = getId()
            // String.toLong throws NumberFormatException for a non-numeric id; a null id gives 0.
            return if (id != null) id.toLong() else 0
        }

    override val webArticleUrl: String?
        get() = getUrl()

    override val interpretedTitle: String?
        get() = getTitle()
}
