package com.garberia.app.legacy.api.model.page

import com.google.gson.annotations.SerializedName
import com.garberia.domain.page.entity.LinkedItem

/**
 * Gson fills the annotated fields from JSON; itemType and isLastLinkedItem have no annotation, so
 * they keep their defaults until set in code.
 */
data class LinkedItemImpl(
    @SerializedName("id")
    override val id: String? = null,

    @SerializedName("title")
    override val title: String? = null,

    @SerializedName("tags")
    override val mTags: String? = null,

    @SerializedName("type")
    override var type: String? = null,

    @SerializedName("url")
    override var url: String? = null,

    @SerializedName("section_id")
    override val sectionId: Int? = null,

    override var itemType: Int? = null,

    override var isLastLinkedItem: Boolean = false,

) :
    LinkedItem
