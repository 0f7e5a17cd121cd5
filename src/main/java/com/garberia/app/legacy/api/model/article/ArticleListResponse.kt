package com.garberia.app.legacy.api.model.article

import com.google.gson.annotations.SerializedName

/**
 * POJO used for the response to the request to the articles' list webservice
 */
open class ArticleListResponse {

    /**
     * All three fields stay null when the matching JSON key is absent, so callers must null-check
     * articles before iterating.
     */
    @SerializedName("error")
    var error: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("articles")
    var articles: List<ArticleImpl>? = null
}
