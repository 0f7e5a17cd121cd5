package com.garberia.app.legacy.recycler.holder

import android.content.Context
import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.ArticleItemsFormatter
import com.garberia.domain.article.entity.ArticleRecyclerItem

class EmbedButtonViewHolder(itemView: View) : TextViewHolder(itemView) {
    /**
     * Update the UI for a given display mode
     * @param context
     * @param cellType
     * @param pageType
     * @param zoomRatio
     */
    override fun applyStyle(context: Context, cellType: Int, pageType: Int, zoomRatio: Float) {
        super.applyStyle(context, cellType, pageType, zoomRatio)
        // Embed button as link cell type
        if (cellType == ArticleRecyclerItem.TYPE_EMBED_BUTTON) {
            // Only cell type 135 gets the embed button font flavor; any other type keeps the base
            // style.
            ArticleItemsFormatter.applyStyleToEmbedButton(context, textView, R.style.ArticleEmbedButtonFontFlavor, zoomRatio)
        }
    }
}
