/*
 * The base holder for article text cells. After the parent's style pass, the cell type code picks
 * which formatter style is applied to the single text view, and each style is scaled by the zoom
 * ratio. Subclasses such as the share button holder call this pass first and then add their own
 * style.
 */
package com.garberia.app.legacy.recycler.holder

import android.content.Context
import android.view.View
import android.widget.TextView

import com.garberia.R
import com.garberia.app.legacy.recycler.ArticleItemsFormatter

open class TextViewHolder(itemView: View) : AbsStylableViewHolder(itemView) {

    /**
     * Every layout used with this holder needs a view with this id. Otherwise the null lookup
     * result, assigned to this non-null field, throws when the holder is built.
     */
    val textView: TextView = itemView.findViewById(R.id.textView)

    override fun applyStyle(context: Context, cellType: Int, pageType: Int, zoomRatio: Float) {
        super.applyStyle(context, cellType, pageType, zoomRatio)
        // Article cell types, each with its own text style
        when(cellType) {
            // Any code not listed falls through the when, so the view keeps only the parent's
            // styling.
            102 -> ArticleItemsFormatter.applyStyleToTitle(context, textView, zoomRatio)
            109 -> ArticleItemsFormatter.applyStyleToChapo(context, textView, zoomRatio)
            105 -> ArticleItemsFormatter.applyStyleToParagraph(context, textView, zoomRatio)
            141 -> ArticleItemsFormatter.applyStyleToSmallIntertitre(context, textView, zoomRatio)
            117 -> ArticleItemsFormatter.applyStyleToIntertitre(context, textView, zoomRatio)
            140 -> ArticleItemsFormatter.applyStyleToBlockquote(context, textView, zoomRatio)
            101 -> ArticleItemsFormatter.applyStyleToSection(context, textView, zoomRatio)
            120 -> ArticleItemsFormatter.applyStyleToBigSection(context, textView, zoomRatio)

        }


    }

    /**
     * Turns off focus in touch mode, focus and text selection on the text view, so taps do not
     * start a selection.
     */
    private fun makeTextSelectable() {
        textView.isFocusableInTouchMode = false
        textView.isFocusable = false
        textView.setTextIsSelectable(false)
    }

}
