/*
 * Linked-article reference read by Gson, with the id from key article and title from title, else 0
 * and null.
 */
package com.garberia.app.legacy.api.model.article

import com.google.gson.annotations.SerializedName
import com.garberia.domain.article.entity.LinkArticle

data class LinkArticleImpl (
    @SerializedName("article")
    override val articleId: Int = 0,

    @SerializedName("title")
    override val title: String? = null
) : LinkArticle
