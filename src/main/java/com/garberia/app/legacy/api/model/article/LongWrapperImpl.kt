/*
 * Pairs a type string with a Long payload as an ElementWrapper element.
 */
package com.garberia.app.legacy.api.model.article

import com.garberia.domain.article.entity.ElementWrapper

internal class LongWrapperImpl(
    override val type: String,
    override val data: Long
) : ElementWrapper.LongWrapper
