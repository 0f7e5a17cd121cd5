/*
 * Pairs a type string with a Video payload as an ElementWrapper.VideoWrapper element.
 */
package com.garberia.app.legacy.api.model.article

import com.garberia.domain.article.entity.ElementWrapper
import com.garberia.domain.video.entity.Video

internal class VideoWrapperImpl(
    override val type: String,
    override val data: Video
) : ElementWrapper.VideoWrapper
