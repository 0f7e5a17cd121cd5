package com.garberia.app.legacy.article.recommendations

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * Once installed on the RecyclerView, this component supports injecting recommendations from
 * third-party vendors onto the view.
 */
interface RecommendationsInjector {
    /**
     * Provides why are we injecting onto a RecyclerView instance.
     */
    companion object {
        /**
         * Item view types reserved for recommendation rows, so they must stay distinct from the
         * host adapter's own view types.
         */
        const val CONTENT_TYPE_ARTICLE = 20
        const val CONTENT_TYPE_VIDEO = 21
        const val CONTENT_TYPE_SLIDE = 22

        /**
         * Item view type returned when no recommendation item type is available.
         */
        const val UNKNOWN_RECOMMENDATION_ITEM_TYPE = -56
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    /**
     * originalItemCount is the host adapter's count before recommendations, letting the injector
     * map a position to its own feed.
     */
    fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, originalItemCount: Int)
    fun getItemViewType(position: Int, originalItemCount: Int): Int
    fun getItemCount(): Int
}
