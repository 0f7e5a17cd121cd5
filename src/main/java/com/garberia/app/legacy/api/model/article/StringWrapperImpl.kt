/*
 * Pairs a type and a String payload, both nullable, as an ElementWrapper element.
 */
package com.garberia.app.legacy.api.model.article

import com.garberia.domain.article.entity.ElementWrapper

internal class StringWrapperImpl(
    override val type: String?,
    override val data: String?
) : ElementWrapper.StringWrapper
