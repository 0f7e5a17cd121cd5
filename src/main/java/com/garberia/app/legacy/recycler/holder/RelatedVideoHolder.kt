/*
 * Holds the views of one related-video row and passes its playback state into styling.
 * setIsPlaying and setHasBeenPlayed only store flags, which take effect at the next applyStyle
 * call, where ArticleItemsFormatter gets them together with the adapter's current overlay
 * visibility.
 */
package com.garberia.app.legacy.recycler.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.garberia.R
import com.garberia.app.legacy.recycler.ArticleItemsFormatter
import com.garberia.app.legacy.recycler.adapter.VideoArticleAdapter

class RelatedVideoHolder(
    itemView: View,
    private val mOverlayVisibilityProvider: VideoArticleAdapter.OverlayVisibilityProvider
) : AbsStylableViewHolder(itemView) {

    /**
     * Read only in applyStyle, so changing them changes nothing on screen until the style is
     * applied again.
     */
    private var mHasBeenPlayed: Boolean = false
    private var mIsPlaying: Boolean = false

    val imageView: ImageView = itemView.findViewById(R.id.relatedVideoImage)
    val titleTextView: TextView = itemView.findViewById(R.id.relatedVideoTitle)
    val durationTextView: TextView = itemView.findViewById(R.id.relatedVideoDuration)
    val playingTextView: TextView = itemView.findViewById(R.id.relatedVideoPlayingText)
    val overlay: View = itemView.findViewById(R.id.relatedVideoOverlay)
    var currentImageUrl: String? = null

    init {
        bindOverlayClickListener()
    }

    override fun applyStyle(context: Context, cellType: Int, pageType: Int, zoomRatio: Float) {
        super.applyStyle(context, cellType, pageType, zoomRatio)
        ArticleItemsFormatter.applyStyleToRelatedVideoContent(
            context, this, zoomRatio, mIsPlaying, mHasBeenPlayed, mOverlayVisibilityProvider.isOverlayVisible()
        )
    }

    fun setIsPlaying(isPlaying: Boolean) {
        mIsPlaying = isPlaying
    }

    fun setHasBeenPlayed(hasBeenPlayed: Boolean) {
        mHasBeenPlayed = hasBeenPlayed
    }

    private fun bindOverlayClickListener() {
        // A tap on the overlay runs the row's own click listener, so both share one handler; if
        // itemView has no listener, the tap does nothing.
        overlay.setOnClickListener {
            itemView.callOnClick()
        }
    }
}
