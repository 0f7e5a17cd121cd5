/*
 * Pairs a type string with an ImageDetail payload as an ElementWrapper.ImageDetailWrapper element.
 */
package com.garberia.app.legacy.api.model.article

import com.garberia.domain.article.entity.ElementWrapper
import com.garberia.domain.article.entity.ImageDetail

internal class ImageDetailWrapperImpl(
    override val type: String,
    override val data: ImageDetail
) : ElementWrapper.ImageDetailWrapper
