/*
 * Parses an article list response with the supplied Gson, or a freshly built default one, and then
 * keeps only the articles whose articleId is not null.
 */
package com.garberia.app.legacy.api.deserializer

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.garberia.app.legacy.api.model.article.ArticleListResponse

import java.lang.reflect.Type

/**
 * Deserializer for article list
 * */
class ArticleListDeserializer(
    private val gsonParser: Gson? = null
) : JsonDeserializer<ArticleListResponse> {

    companion object {
        /**
         * Each read builds a new anonymous TypeToken subclass and returns its Type for
         * ArticleListResponse.
         */
        val typeToken: Type get() {
            return object :
                TypeToken<ArticleListResponse>() {}.type
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ArticleListResponse {

        // GsonBuilder().create() registers no custom adapters, so without a supplied parser
        // ArticleListResponse is mapped purely by reflection.
        val articleListResponse =
            (gsonParser ?: GsonBuilder().create())
                .fromJson(json, ArticleListResponse::class.java)

        // A null articles list stays null; otherwise filter returns a new list, e.g. three
        // articles with one null articleId leave two.
        articleListResponse?.articles =
            articleListResponse?.articles
                ?.filter { it.articleId != null }

        return articleListResponse
    }
}
