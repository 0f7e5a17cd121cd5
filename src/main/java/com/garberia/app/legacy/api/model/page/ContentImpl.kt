/*
 * Gson model of a page content block for the domain Content, whose elements array deserializes
 * into ElementImpl objects.
 */
package com.garberia.app.legacy.api.model.page

import com.google.gson.annotations.SerializedName
import com.garberia.domain.page.entity.Content

open class ContentImpl : Content {

    @SerializedName("title")
    override var title: String? = null

    @SerializedName("template")
    override var template: String? = null

    /**
     * Declared val, so only Gson's reflection fills it and code cannot reassign it.
     */
    @SerializedName("category_id")
    override val categoryId: Int? = null

    @SerializedName("elements")
    override var elements: List<ElementImpl>? = null

    override var mIntTemplate: Int? = null

}
