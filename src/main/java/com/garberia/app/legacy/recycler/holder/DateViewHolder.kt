/*
 * Styles date cells: the shared TextViewHolder style is applied first, then date formatting scaled
 * by zoomRatio is added only for TYPE_DATE cells.
 */
package com.garberia.app.legacy.recycler.holder

import android.content.Context
import android.view.View
import com.garberia.app.legacy.recycler.ArticleItemsFormatter
import com.garberia.domain.article.entity.ArticleRecyclerItem

class DateViewHolder : TextViewHolder {
    /**
     * @param itemView the holder's root view
     */
    constructor(itemView: View) : super(itemView)

    override fun applyStyle(context: Context, cellType: Int, pageType: Int, zoomRatio: Float) {
        super.applyStyle(context, cellType, pageType, zoomRatio)
        // Date cell type
        if (cellType == ArticleRecyclerItem.TYPE_DATE) {
            // Any other cell type keeps only the base styling.
            ArticleItemsFormatter.applyStyleToDate(context, textView, zoomRatio)
        }
    }
}
