package com.garberia.domain.remoteconf.entity

import com.garberia.domain.article.entity.Article
import com.garberia.domain.page.entity.Item
import java.io.Serializable

/**
 * Used to model items coming from the API.
 */
interface NimApiItem: Serializable {

    /**
     * Technical ID. See [interpretedTitle] for item title.
     */
    val itemId: Long

    /**
     * Item type.
     */
    val typeCode: Int

    /**
     * Item title.
     */
    val interpretedTitle: String?

    /**
     * Item tags.
     */
    val tags: String?
    
    val availableImageUrl: String?
        get() = null

    /**
     * Members with getters default to null or zero, so implementations only override the fields
     * their source provides.
     */
    val altImageUrl: String?
        get() = null

    val itemDate: Long
        get() = 0

    val itemEditDate: Long
        get() = 0

    val position: Int
        get() = 0

    val catcher: String?
        get() = null

    val keywords: String?
        get() = null

    val webArticleUrl: String?
        get() = null

    val videoId: Long
        get() = 0

    val videoDuration: Long
        get() = 0
        
    val categoryId: Long
        get() = 0

    val section: String?
        get() = null

    val categories: String?
        get() = null

    /**
     * Does it have a media? Media is an attachment related to the item.
     * Types 101 and 0 count as carrying a media, as does any item with a video id.
     */
    fun hasMedia(): Boolean {
        // Type 101 and type 0 count as media whatever the video id; otherwise any positive videoId
        // does, and the default of 0 yields false.
        return typeCode == Item.TYPE_MEDIA || typeCode == Article.TYPE_MEDIA || videoId > 0
    }

}
