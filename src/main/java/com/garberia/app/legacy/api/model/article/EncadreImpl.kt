package com.garberia.app.legacy.api.model.article

import com.google.gson.annotations.SerializedName
import com.garberia.domain.article.entity.Encadre

/**
 * POJO used for webservices' articles and articles related to
 */
data class EncadreImpl (
        @SerializedName("title")
        override var title: String? = null,
        @SerializedName("text")
        override var htmlText: String? = null
) : Encadre
