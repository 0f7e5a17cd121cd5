/*
 * Parses a page response with the supplied or a default Gson, then prunes its content tree in
 * place from the bottom up: items, then elements, then contents. An element left with no items, or
 * with an empty type, is dropped. A content left with no elements is dropped too. An error during
 * pruning is logged and the response is returned with whatever reassignments had already happened.
 */
package com.garberia.app.legacy.api.deserializer

import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.garberia.app.legacy.api.model.page.PageResponse
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.page.entity.Item

import java.lang.reflect.Type

/**
 * Deserializer for page entity
 * */
class PageDeserializer(
    private val gsonParser: Gson? = null
) : JsonDeserializer<PageResponse>, Loggable {

    companion object {
        val typeToken: Type get() {
            return object :
                TypeToken<PageResponse>() {}.type
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PageResponse {
        val pageResponse =
            (gsonParser ?: GsonBuilder().create())
                .fromJson(json, PageResponse::class.java)

        try {
            // A null page skips pruning entirely; apply mutates the parsed objects and each map
            // hands back those same objects.
            pageResponse.page?.apply {
                contents =
                    contents
                        // Removing ‘ElementImpl’s that doesn’t have correct and valid JSON structure
                        ?.map { content ->
                            content.apply {
                                // Each element's items are reassigned before the element filter
                                // runs, so that filter sees the pruned list; null lists at any
                                // level become empty lists.
                                elements = elements
                                    ?.map { element ->
                                        element.apply {
                                            // An item survives if it has a nonzero video id that
                                            // Item.isVideoItemValid accepts, a nonzero article id,
                                            // or non-null categories. Short-circuiting means
                                            // isVideoItemValid is only called for nonzero video
                                            // ids. Video 0, article 0 and null categories drops
                                            // the item.
                                            items = items
                                                ?.filter { item ->
                                                    (item.video != 0L && Item.isVideoItemValid(item))
                                                            || item.article != 0L
                                                            || item.categories != null
                                                }
                                                ?.map { item ->
                                                    item.apply {
                                                        // Linked items need a non-blank id and title, and
                                                        // only the last survivor is flagged, e.g. [A, B with
                                                        // blank title, C] becomes [A, C] with C flagged.
                                                        val linkedItemsFiltered = linkedItems
                                                            ?.filter {
                                                                !it.getId().isNullOrBlank()
                                                                        && !it.getTitle().isNullOrBlank()
                                                            }
                                                        linkedItemsFiltered?.lastOrNull()?.isLastLinkedItem = true
                                                        linkedItems = linkedItemsFiltered
                                                    }
                                                }
                                                ?: arrayListOf()
                                        }
                                    }
                                    ?.filter { it.getType().isNotEmpty() && !it.items.isNullOrEmpty() }
                                    ?: arrayListOf()
                            }
                        }
                        ?.filter { content ->
                            content.elements.isNullOrEmpty().not()
                        }
                        ?: arrayListOf()
            }
        } catch (ex: Throwable) {
            // Throwable is caught, so even errors raised inside the validation helpers do not stop
            // the response from being returned.
            Log.e(logTag(), "Error while deserializing page", ex)
        }
        return pageResponse
    }
}
