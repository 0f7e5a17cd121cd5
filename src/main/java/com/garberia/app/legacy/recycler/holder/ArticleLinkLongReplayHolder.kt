/*
 * Shows a replay item's text and image in an article row. Its customUpdate does not call the
 * ArticleHolder binding, so only these two views are set for each item.
 */
package com.garberia.app.legacy.recycler.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garberia.R
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.image.glide.UrlCustomizer
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.article.entity.ArticleLinkReplay
import com.garberia.domain.remoteconf.entity.NimApiItem

class ArticleLinkLongReplayHolder
    (
    view: View,
    recyclerEventListener: RecyclerEventListener?
) : ArticleHolder(view, recyclerEventListener) {

    // Views
    private val replayTextView: TextView? = view.findViewById(R.id.replayTextView)
    // Either view may be absent from the layout, and each null view is skipped when binding.
    private val replayImageView: ImageView? = view.findViewById(R.id.replayImageView)

    // The cast fails for anything but an ArticleLinkReplay. The image loads with the default
    // placeholder and KEEP_RATIO sizing, not the KEEP_RATIO_WITH_MAX mode used by
    // ArticleImageHolder.
    override fun customUpdate(activity: Activity?, businessObject: NimApiItem) {
        val articleLinkReplay = businessObject as ArticleLinkReplay

        // Replay text
        replayTextView?.text = articleLinkReplay.text

        // Replay image
        replayImageView?.also { latestMediaImageView ->
            BitmapDownloader.loadBitmapIntoImageView(
                latestMediaImageView,
                articleLinkReplay.imageReplay,
                R.drawable.placeholder_logo,
                UrlCustomizer.SizeMode.KEEP_RATIO
            )
        }
    }

}
