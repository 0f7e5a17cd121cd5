/*
 * Holds a video list response: the deserialized videos plus error and message strings, each null
 * when absent.
 */
package com.garberia.app.legacy.api.model.video

import com.google.gson.annotations.SerializedName

open class VideoListResponse {

    @SerializedName("videos")
    var videos : List<VideoImpl>? = null

    @SerializedName("error")
    var error : String? = null

    @SerializedName("message")
    var message : String? = null
}
