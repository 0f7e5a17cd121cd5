/*
 * Styles author cells: the shared TextViewHolder style is applied first, then author formatting
 * scaled by zoomRatio is added only for TYPE_AUTHOR cells.
 */
package com.garberia.app.legacy.recycler.holder

import android.content.Context
import android.view.View
import com.garberia.app.legacy.recycler.ArticleItemsFormatter
import com.garberia.domain.article.entity.ArticleRecyclerItem

class AuthorViewHolder(itemView: View) : TextViewHolder(itemView) {
    override fun applyStyle(context: Context, cellType: Int, pageType: Int, zoomRatio: Float) {
        // Other cell types keep only this base style.
        super.applyStyle(context, cellType, pageType, zoomRatio)
        // Author cell type
        if (cellType == ArticleRecyclerItem.TYPE_AUTHOR) {
            ArticleItemsFormatter.applyStyleToAuthor(context, textView, zoomRatio)
        }
    }
}
