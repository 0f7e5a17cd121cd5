/*
 * Holds one linked item that Gson parses from the JSON keys id, title, tags, type, url and
 * section_id, and exposes its private fields through the LinkedItem getters below.
 */
package com.garberia.app.legacy.api.model.page

import com.google.gson.annotations.SerializedName
import com.garberia.domain.page.entity.LinkedItem

data class LinkedItemImpl(
    @SerializedName("id")
    private val id: String? = null,

    @SerializedName("title")
    private val title: String? = null,

    @SerializedName("tags")
    override val mTags: String? = null,

    @SerializedName("type")
    private var type: String? = null,

    @SerializedName("url")
    private var url: String? = null,

    @SerializedName("section_id")
    private val sectionId: Int? = null,

    override var itemType: Int? = null,

    override var isLastLinkedItem: Boolean = false,

) :
    LinkedItem {
    override fun getId() = id
    override fun getTitle() = title
    override fun getType() = type
    override fun getUrl() = url
    override fun getSectionId() = sectionId
}
