package com.garberia.app.legacy.api.model.page

import com.google.gson.annotations.SerializedName

/**
 * Parent class for response of json as unique property
 */
open class PageResponse {

    /**
     * Any of error, message or page may be null; Gson leaves absent keys unset.
     */
    @SerializedName("error")
    var error: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("page")
    var page: PageImpl? = null

}
