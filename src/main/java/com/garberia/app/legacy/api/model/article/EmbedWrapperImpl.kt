package com.garberia.app.legacy.api.model.article

import com.garberia.domain.article.entity.ElementWrapper

/**
 * POJO used for webservices' articles and articles related to
 */
class EmbedWrapperImpl(
        override val type: String?,
        override val data: String?,
        override val source: String?
) : ElementWrapper.EmbedWrapper
