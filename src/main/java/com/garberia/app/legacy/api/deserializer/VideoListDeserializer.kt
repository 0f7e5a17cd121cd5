/*
 * Parses a video list response with the supplied Gson or a default one, then keeps only the videos
 * that Video.isVideoValid accepts.
 */
package com.garberia.app.legacy.api.deserializer

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.garberia.app.legacy.api.model.video.VideoListResponse
import com.garberia.domain.video.entity.Video

import java.lang.reflect.Type

/**
 * Deserializer for video list
 * */
class VideoListDeserializer(
    private val gsonParser: Gson? = null
) : JsonDeserializer<VideoListResponse> {

    companion object {
        val typeToken: Type get() {
            // Each read creates a new anonymous TypeToken subclass and returns its Type for
            // VideoListResponse.
            return object :
                TypeToken<VideoListResponse>() {}.type
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): VideoListResponse {

        val videoListResponse =
            (gsonParser ?: GsonBuilder().create())
                .fromJson(json, VideoListResponse::class.java)

        // A null videos list stays null; otherwise a new filtered list replaces it, e.g. five
        // videos with two rejected by isVideoValid leave three.
        videoListResponse?.videos =
            videoListResponse?.videos?.filter { video ->
                Video.isVideoValid(video)
            }

        return videoListResponse
    }

}
