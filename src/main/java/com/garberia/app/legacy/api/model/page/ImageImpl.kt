/*
 * Gson model holding one image URL for the domain Image.
 */
package com.garberia.app.legacy.api.model.page

import com.google.gson.annotations.SerializedName
import com.garberia.domain.page.entity.Image

class ImageImpl : Image {

    @SerializedName("image_url")
    override var imageUrl: String? = null

}
