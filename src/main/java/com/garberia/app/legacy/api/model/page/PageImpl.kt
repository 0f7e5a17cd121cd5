/*
 * Page that Gson parses from the JSON contents array; contents stays null when that key is
 * missing.
 */
package com.garberia.app.legacy.api.model.page

import com.google.gson.annotations.SerializedName
import com.garberia.domain.page.entity.Page

data class PageImpl(
    @SerializedName("contents")
    override var contents: List<ContentImpl>? = null

) : Page
