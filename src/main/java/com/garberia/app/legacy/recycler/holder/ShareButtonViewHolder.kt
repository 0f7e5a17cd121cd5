/*
 * A text holder for the article share button. It runs the parent's style pass, then applies the
 * share button font style, scaled by the zoom ratio.
 */
package com.garberia.app.legacy.recycler.holder

import android.content.Context
import android.view.View

import com.garberia.R
import com.garberia.app.legacy.recycler.ArticleItemsFormatter
import com.garberia.domain.article.entity.ArticleRecyclerItem

class ShareButtonViewHolder(itemView: View) : TextViewHolder(itemView) {

    override fun applyStyle(
            context: Context,
            cellType: Int,
            pageType: Int,
            zoomRatio: Float
    ) {
        super.applyStyle(context, cellType, pageType, zoomRatio)
        // With any other cell type, only the parent's styling applies.
        if (cellType == ArticleRecyclerItem.TYPE_SHARE_BUTTON) {
            ArticleItemsFormatter.applyStyleToShareButton(context, textView, R.style.ArticleShareButtonFontFlavor, zoomRatio)
        }
    }
}
