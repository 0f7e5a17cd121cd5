package com.garberia.app.legacy.recycler.adapter

import android.content.Context
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garberia.R
import com.garberia.app.legacy.helper.DateHelper
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import com.garberia.app.legacy.recycler.holder.AbsStylableViewHolder
import com.garberia.app.legacy.recycler.holder.RelatedVideoHolder
import com.garberia.app.legacy.recycler.holder.TextViewHolder
import com.garberia.app.legacy.recycler.holder.VideoDescriptionHolder
import com.garberia.domain.article.entity.ArticleRecyclerItem
import com.garberia.domain.video.entity.Video

import java.util.Date

/**
 * Adapter displaying a video associated with an article.
 * It manages the [Video] and its related videos in distinct ViewHolders.
 */
class VideoArticleAdapter(context: Context, articleAdapterHost: ArticleAdapterHost) : AbsArticleAdapter(context, articleAdapterHost) {

    /**
     * Indicates whether the related videos overlay is visible.
     */
    var isRelatedVideosOverlayVisible:Boolean = true
        private set

    /**
     * The [Video] to display, and their related videos.
     */
    override var articleRecyclerItems: List<ArticleRecyclerItem>?
        get() = super.articleRecyclerItems
        set(value) {
            // The new list is written to super first so the read below goes through the overridden
            // getter and sees the stored list.
            super.articleRecyclerItems = value
            val list = articleRecyclerItems

            // An empty or null list leaves the previous playing video in place; only a non-empty
            // list replaces it.
            if (list != null && list.isNotEmpty()) {
                // getting the video to play (the first element of the list argument passed to this method)
                currentlyPlayingVideo = list[0].data as Video?

                // marking the video to play as already played
                currentlyPlayingVideo?.let { updatePlayingVideoState(it) }
            }
        }



    /**
     * Set from the first list item, from a related video click, or lazily from the description
     * item when still null.
     */
    private var currentlyPlayingVideo: Video? = null
    /**
     * Keyed by video id; an absent id reads as not played. The previously playing video is marked
     * when another one takes its place.
     */
    private val videosPlayed = LongSparseArray<Boolean>()


    override fun onBindViewHolderImpl(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val type = articleRecyclerItems?.get(position)?.type
        val data = articleRecyclerItems?.get(position)?.data

        if (type != null) {
            when (type) {
                // binding a related video element
                ArticleRecyclerItem.TYPE_RELATED_VIDEO -> {
                    if (data is Video) {
                        val video = data
                        (viewHolder as RelatedVideoHolder).let {
                            // initializing the view with the current related video values
                            it.titleTextView.text = video.title
                            it.durationTextView.text = DateHelper.getFormattedDurationMs(video.videoDuration)
                            // Marks a video as played only after another video replaced it, so the
                            // one currently playing is not shown as played.
                            it.setHasBeenPlayed(videosPlayed.get(video.itemId) ?: false)
                            it.setIsPlaying(currentlyPlayingVideo?.itemId == video.itemId)

                            // Downloading the image if necessary
                            val imageUrl = video.availableImageUrl
                            // Skips reloading when the holder already shows this URL; a null URL
                            // keeps whatever image the recycled holder had.
                            if (imageUrl != null && imageUrl != it.currentImageUrl) {
                                articleAdapterHost.onImageDisplayed(context, it.imageView, imageUrl)
                                it.currentImageUrl = imageUrl
                            }

                            // handling click events
                            viewHolder.itemView.setOnClickListener {
                                articleAdapterHost.onRelatedVideoClicked(video)
                                // Runs after the host callback, so the host sees the click before
                                // the playing state changes.
                                updatePlayingVideoState(video)

                                // we hide the related videos overlay if needed,
                                // then we update the rendering of all elements
                                if (isRelatedVideosOverlayVisible) {
                                    // hideOverlay already refreshes the whole list, so only the
                                    // other branch needs its own range notification.
                                    hideOverlay()
                                } else {
                                    notifyItemRangeChanged(0, itemCount)
                                }
                            }
                        }
                    }

                }

                // binding the description of the video to display
                ArticleRecyclerItem.TYPE_VIDEO_INFORMATION -> {
                    if (data is Video) {
                        // Only fills an empty slot, so the description keeps showing the playing
                        // video rather than the item's own data.
                        if (currentlyPlayingVideo == null) {
                            currentlyPlayingVideo = data
                        }

                        (viewHolder as VideoDescriptionHolder).let {
                            it.title.text = currentlyPlayingVideo!!.title
                            it.description.text = currentlyPlayingVideo!!.description
                            it.dateText.text = DateHelper.getFormattedArticleDate(context, Date(currentlyPlayingVideo!!.getDateInMs()),
                                    Date(currentlyPlayingVideo!!.getEditDateInMs()), R.string.article_date, R.string.article_edit_date)
                        }
                    }
                }

            }
        }

        if (viewHolder is AbsStylableViewHolder && type != null) {
            // Applied to every stylable holder, after any type-specific binding.
            viewHolder.applyStyle(context, type, 201, PreferencesHelperImpl.getCurrentZoomRatio(context))
        }
    }

    override fun onCreateViewHolderImpl(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the last three digits of the view type choose the holder; for example 2129 and 129
        // both build a RelatedVideoHolder. Unknown types fall back to a paragraph holder.
        return when (viewType % 1000) {
            ArticleRecyclerItem.TYPE_RELATED_VIDEO -> RelatedVideoHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_article_related_video, viewGroup, false), object : OverlayVisibilityProvider {
                // Read on each call, so holders see the current overlay state rather than the
                // value at creation.
                override fun isOverlayVisible() = isRelatedVideosOverlayVisible
            })
            ArticleRecyclerItem.TYPE_VIDEO_INFORMATION -> VideoDescriptionHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_article_video_description, viewGroup, false))

            else -> TextViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_article_paragraph, viewGroup, false))
        }
    }

    /**
     * Hides the related videos overlay and updates the RecyclerView.
     */
    fun hideOverlay() {
        isRelatedVideosOverlayVisible = false
        // A full refresh is needed because every related video holder reads the overlay flag.
        notifyDataSetChanged()
    }

    /** The first vertical scroll of the list hides the related videos overlay. */
    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (isRelatedVideosOverlayVisible && dy != 0) hideOverlay()
    }

    /**
     * Updates the currently playing video and the already played videos.
     */
    private fun updatePlayingVideoState(newPlayingVideo: Video) {
        // we mark the old `currentlyPlayingVideo` as played, just before updating the current one
        if (currentlyPlayingVideo != null) {
            // Records the outgoing video before it is replaced; the first call has nothing to
            // record.
            videosPlayed.put(currentlyPlayingVideo!!.itemId, true)
        }

        currentlyPlayingVideo = newPlayingVideo
    }

    interface OverlayVisibilityProvider {
        fun isOverlayVisible(): Boolean
    }
}
