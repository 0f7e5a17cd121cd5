/*
 * Shows a list of article items in a RecyclerView and, when a RecommendationsInjector is set, adds
 * recommendation rows after them. Positions below the article count go to the subclass hooks
 * ending in Impl. Positions at or past that count go to the injector, which is given the article
 * count so it can offset its own indexes. View holders are created by view type: a type that is
 * not a page item type goes to the injector. Recycle, attach and detach callbacks reach the
 * subclass hooks only for article positions. ArticleAdapterHost is the LifecycleOwner that
 * receives click and display events from the article holders.
 */
package com.garberia.app.legacy.recycler.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.garberia.app.legacy.article.recommendations.RecommendationsInjector
import com.garberia.app.legacy.recycler.holder.ImageViewHolder
import com.garberia.app.legacy.recycler.holder.PollArticleViewHolder
import com.garberia.app.legacy.recycler.holder.VideoViewHolder
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.article.entity.ArticleRecyclerItem
import com.garberia.domain.video.entity.Video

/**
 * Subclasses create and bind only article rows. The context and host are internal so those
 * subclasses and their holders can reach them.
 */
abstract class AbsArticleAdapter(internal val context: Context, internal val articleAdapterHost: ArticleAdapterHost) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Loggable {
    /**
     * A null list counts as zero articles in the item count and gives view type 0 in the type
     * lookup.
     */
    open var articleRecyclerItems: List<ArticleRecyclerItem>? = null

    /**
     * While this is null, the item count covers only articles, and no position or view type is
     * sent to recommendations.
     */
    private var recommendationsInjector: RecommendationsInjector? = null

    private val originalItemCount: Int
        get() = if (articleRecyclerItems == null) 0 else articleRecyclerItems!!.size

    private val recommendationItemCount: Int
        get() = if (recommendationsInjector != null) recommendationsInjector!!.getItemCount() else 0

    /**
     * Only stores the reference. The count, type and bind paths read it on their next call, and
     * nothing here notifies RecyclerView.
     */
    fun setRecommendationsInjector(recommendationsInjector: RecommendationsInjector?) {
        this.recommendationsInjector = recommendationsInjector
    }

    abstract fun onCreateViewHolderImpl(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindViewHolderImpl(viewHolder: RecyclerView.ViewHolder, position: Int)

    open fun onViewRecycledImpl(holder: RecyclerView.ViewHolder) {}

    open fun onViewAttachedToWindowImpl(holder: RecyclerView.ViewHolder) {}

    open fun onViewDetachedFromWindowImpl(holder: RecyclerView.ViewHolder) {}

    /**
     * Ids are plain positions, so an item's id changes when it moves. For example, an item shifted
     * from position 3 to 4 gets id 4.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * With 5 articles and an injector, position 5 returns injector.getItemViewType(5, 5). Position
     * 2 returns articleRecyclerItems[2].type, or 0 if that item is null.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!isRecommendationPosition(position)) {
            if (articleRecyclerItems == null) 0 else articleRecyclerItems!![position]?.type ?: 0
        } else {
            recommendationsInjector!!.getItemViewType(position, originalItemCount)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isRecommendationPosition(position)) {
            onBindRecommendationViewHolder(holder, position)
        } else {
            onBindViewHolderImpl(holder, position)
        }
    }

    /**
     * Payloads are dropped, so a partial update always does a full rebind through the two-argument
     * overload.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        onBindViewHolder(holder, position)
    }

    /**
     * Routing is by type, not by position. Recommendation view types must not be page item types,
     * or their holders would be built by the subclass instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (isRecommendationViewType(viewType)) {
            onCreateRecommendationViewHolder(parent, viewType)
        } else {
            onCreateViewHolderImpl(parent, viewType)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // adapterPosition is -1 when a holder has no position. Since -1 is below the article
        // count, such holders are treated as articles and the subclass hook runs.
        if (!isRecommendationPosition(holder.adapterPosition)) {
            onViewRecycledImpl(holder)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (!isRecommendationPosition(holder.adapterPosition)) {
            onViewAttachedToWindowImpl(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (!isRecommendationPosition(holder.adapterPosition)) {
            onViewDetachedFromWindowImpl(holder)
        }
    }

    /**
     * Recommendation holders report false, so RecyclerView does not reuse them after a failed
     * recycle. Article holders keep the default behaviour.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return if (!isRecommendationPosition(holder.adapterPosition)) {
            super.onFailedToRecycleView(holder)
        } else {
            false
        }
    }

    /**
     * For example, 5 articles and 3 recommendation items give 8 rows.
     */
    override fun getItemCount(): Int {
        return originalItemCount + recommendationItemCount
    }

    /**
     * A position counts as a recommendation only if an injector is set. Without one, positions
     * past the article count are still treated as articles.
     */
    private fun isRecommendationPosition(position: Int): Boolean {
        return position >= originalItemCount && recommendationsInjector != null
    }

    private fun isRecommendationViewType(viewType: Int): Boolean {
        return !ArticleRecyclerItem.isAPageItemType(viewType) && recommendationsInjector != null
    }

    private fun onBindRecommendationViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (recommendationsInjector != null) {
            recommendationsInjector!!.onBindViewHolder(holder, position, originalItemCount)
        }
    }

    private fun onCreateRecommendationViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return recommendationsInjector!!.onCreateViewHolder(parent, viewType)
    }

    /**
     * Callbacks that article view holders use to report clicks and to hand images, videos, polls
     * and embedded web content to the host for loading.
     */
    interface ArticleAdapterHost : LifecycleOwner {
        fun onRelatedVideoClicked(relatedVideo: Video)

        fun onArticleVideoItemClick(video: Video)

        fun onLiveClick(articleLiveBrandKey: String)

        fun onImageClick(articleId: Long)

        fun onEmbedButtonClicked(urlToOpen: String)

        fun onEmbeddedWebviewDisplayed(context: Context, containerView: ViewGroup, progressView: View, webviewContent: String, position: Int)

        fun onShareButtonClick()

        fun onImageDisplayed(context: Context, imageView: ImageView, imageUrl: String)

        fun onImageViewHolderDisplayed(imageViewHolder: ImageViewHolder, imageUrl: String)

        fun onVideoDisplayed(context: Context, videoViewHolder: VideoViewHolder, video: Video)

        fun onVideoWithPayloadDisplayed(context: Context, recyclerItem: ArticleRecyclerItem, videoViewHolder: VideoViewHolder, video: Video)

        fun onVideoDisplayed(recyclerItem: ArticleRecyclerItem, context: Context, videoViewHolder: VideoViewHolder, videoId: Long)

        fun onPollDisplayed(context: Context, pollArticleViewHolder: PollArticleViewHolder, questionId: Long)

    }
}
