/*
 * Holds the image, progress indicator and play button of a video row. After the base styling it
 * sets the row's bottom margin from a dimension resource.
 */
package com.garberia.app.legacy.recycler.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garberia.R

class VideoViewHolder(itemView: View) : AbsStylableViewHolder(itemView) {

    val imageView: ImageView = itemView.findViewById(R.id.videoItemImageView)
    val progressBar: View = itemView.findViewById(R.id.videoProgressBar)
    val playBtn: View = itemView.findViewById(R.id.videoItemPlayBtn)

    override fun applyStyle(context: Context, cellType: Int, pageType: Int, zoomRatio: Float) {
        super.applyStyle(context, cellType, pageType, zoomRatio)

        val bottomMargin = context.resources.getDimensionPixelSize(R.dimen.article_video_bottom_margin)
        // The cast expects the row to carry RecyclerView.LayoutParams; any other params type
        // throws ClassCastException here.
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        params.bottomMargin = bottomMargin
        // Assigning the params back makes the view request a layout, so the new margin takes
        // effect.
        itemView.layoutParams = params
    }
}
