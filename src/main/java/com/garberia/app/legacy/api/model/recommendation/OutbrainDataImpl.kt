/*
 * Recommendation settings built from a JSON string by parse, using Gson. The lists are stored as
 * the concrete ListInFeedDataImpl, which Gson can instantiate. They are exposed read-only through
 * getters typed with the ListInFeedData interface.
 */
package com.garberia.app.legacy.api.model.recommendation

import androidx.annotation.WorkerThread
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.garberia.domain.recommendation.ListInFeedData
import com.garberia.domain.recommendation.OutbrainData

class OutbrainDataImpl : OutbrainData {

    @SerializedName("article_widget_id")
    override var articleWidgetId: String? = null

    @SerializedName("infeed_home_list")
    private var _homeInFeedList: List<ListInFeedDataImpl> = emptyList()

    @SerializedName("infeed_general_list")
    private var _generalInFeedList: List<ListInFeedDataImpl> = emptyList()

    override val homeInFeedList: List<ListInFeedData>
        get() = _homeInFeedList

    override val generalInFeedList: List<ListInFeedData>
        get() = _generalInFeedList

    @SerializedName("article_recommandations_enabled")
    override var enableArticleRecommendations: Boolean = false

    companion object {

        @WorkerThread
        @Throws(JsonSyntaxException::class)
        fun parse(jsonStr: String): OutbrainDataImpl {
            val outbrainType = object : TypeToken<OutbrainDataImpl>() {}.type
            return Gson().fromJson(jsonStr, outbrainType)
        }
    }
}
