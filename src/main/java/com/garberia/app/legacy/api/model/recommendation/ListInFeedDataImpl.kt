/*
 * One in-feed entry read by Gson, mapping the JSON keys after_position and widget_id.
 */
package com.garberia.app.legacy.api.model.recommendation

import com.google.gson.annotations.SerializedName
import com.garberia.domain.recommendation.ListInFeedData

class ListInFeedDataImpl : ListInFeedData {

    @SerializedName("after_position")
    override var afterPosition: Int = 0

    /**
     * Reading widgetId before Gson or a caller sets it throws.
     */
    @SerializedName("widget_id")
    override lateinit var widgetId: String
}
