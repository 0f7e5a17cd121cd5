/*
 * Turns a JSON object carrying a "type" discriminator into an ElementWrapper subtype, reading its
 * "element" field and, for videos, "payload" and, for embeds, "source". Nested image, encadre and
 * video objects are parsed by a new Gson instance per call, not through the context. Unknown types
 * become a string wrapper of the element. A missing type, or any exception raised while reading,
 * ends in StringWrapperImpl(null, null), so callers receive a wrapper object instead of an error.
 */
package com.garberia.app.legacy.api.deserializer

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.garberia.app.legacy.api.model.article.EmbedWrapperImpl
import com.garberia.app.legacy.api.model.article.EncadreImpl
import com.garberia.app.legacy.api.model.article.EncadreWrapperImpl
import com.garberia.app.legacy.api.model.article.ImageDetailImpl
import com.garberia.app.legacy.api.model.article.ImageDetailWrapperImpl
import com.garberia.app.legacy.api.model.article.LongWrapperImpl
import com.garberia.app.legacy.api.model.article.StringWrapperImpl
import com.garberia.app.legacy.api.model.article.VideoWrapperImpl
import com.garberia.app.legacy.api.model.video.VideoImpl
import com.garberia.domain.article.entity.ElementWrapper
import com.garberia.domain.article.entity.Encadre

import java.lang.reflect.Type

/**
 * Deserializer for element wrapper
 * */
class ElementWrapperDeserializer :
    JsonDeserializer<ElementWrapper<*>> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ElementWrapper<*>? {
        try {
            // A "type" key holding JSON null makes asString throw, and the outer catch then turns
            // that into the empty wrapper.
            val type = if (json.asJsonObject.get("type") != null) {
                json.asJsonObject.get("type").asString
            } else null
            if (type != null) {
                // Either of these may be null when the key is absent; only the branches that read
                // them can fail on that.
                val jsonElement = json.asJsonObject.get("element")
                val payload = json.asJsonObject.get("payload")
                when (type) {
                    "image" -> {
                        val imageDetail = Gson().fromJson(
                            jsonElement.toString(),
                            ImageDetailImpl::class.java
                        )

                        return ImageDetailWrapperImpl(
                            type, imageDetail
                        )
                    }
                    "encadre" -> {
                        val encadre = Gson().fromJson(
                            jsonElement.toString(),
                            EncadreImpl::class.java
                        ) as Encadre

                        return EncadreWrapperImpl(
                            type, encadre
                        )
                    }
                    "video" -> {
                        // The payload is used only when it is a JSON object that
                        // VideoImpl.isVideoPayloadJsonValid accepts; a payload that fails to parse
                        // is logged and treated as absent.
                        val videoPayload =
                            payload?.takeIf { it.isJsonObject }?.let { jsonPayload ->
                                try {
                                    if (VideoImpl
                                            .isVideoPayloadJsonValid(
                                                jsonPayload.asJsonObject
                                            )
                                    ) {
                                        Gson().fromJson(jsonPayload.toString(), VideoImpl::class.java)
                                    } else null
                                } catch (ex: JsonSyntaxException) {
                                    Log.e(
                                        ElementWrapperDeserializer::class.java.simpleName,
                                        "Failed to parse video details",
                                        ex
                                    )
                                    null
                                }
                            }
                        // Without a usable payload the element is read as a numeric id, e.g.
                        // element 12345 gives LongWrapperImpl("video", 12345); a non-numeric
                        // element throws and ends in the catch below.
                        return if (videoPayload != null)
                            VideoWrapperImpl(
                                type,
                                videoPayload
                            )
                        else LongWrapperImpl(
                            type,
                            jsonElement.asLong
                        )
                    }
                    "embed" -> return EmbedWrapperImpl(
                        type,
                        jsonElement.asString,
                        if (json.asJsonObject.get("source") != null
                            && !json.asJsonObject.get("source").isJsonNull
                        ) {
                            // The source is passed only when the key exists and is not JSON null;
                            // otherwise the third argument is null.
                            json.asJsonObject.get("source").asString ?: ""
                        } else null
                    )
                    else -> return StringWrapperImpl(
                        type,
                        jsonElement.asString
                    )
                }
            }
        } catch (ex: Exception) {
            // Every branch's parsing failures land here, e.g. an object where a string element is
            // expected.
            Log.e(ElementWrapperDeserializer::class.java.simpleName, "failed to parse element wrapper ", ex)
        }

        // Reached only when type is missing or after a caught exception, since every branch of the
        // when returns.
        return StringWrapperImpl(null, null)
    }
}
