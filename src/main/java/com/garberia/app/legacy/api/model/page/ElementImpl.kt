/*
 * Page element parsed by Gson that keeps type private, exposes it through getType() and leaves it
 * an empty string when the key is absent.
 */
package com.garberia.app.legacy.api.model.page

import com.google.gson.annotations.SerializedName
import com.garberia.domain.page.entity.Element

data class ElementImpl(
        @SerializedName("items")
        override var items: List<ItemImpl>? = null,
        @SerializedName("type")
        private val type: String = "",
        override var mIntType: Int? = null) : Element {
    override fun getType() = type
}
