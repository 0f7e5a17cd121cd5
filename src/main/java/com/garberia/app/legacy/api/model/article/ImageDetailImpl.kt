/*
 * Gson fills this ImageDetail from the image_* JSON keys; since every parameter has a default, a
 * missing key leaves the text null and width or height 0.
 */
package com.garberia.app.legacy.api.model.article

import com.google.gson.annotations.SerializedName
import com.garberia.domain.article.entity.ImageDetail

data class ImageDetailImpl (
    @SerializedName("image_caption")
    override val caption: String? = null,

    @SerializedName("image_copyright")
    override val copyright: String? = null,

    @SerializedName("image_url")
    override val url: String? = null,

    @SerializedName("image_width")
    override val width: Int = 0,

    @SerializedName("image_height")
    override val height: Int = 0
) : ImageDetail
