/*
 * Styles the separator view inside a section separator cell. The parent's style pass runs first.
 * For the separator cell type only, the margins, width, height and color are read from resources
 * and written onto the view's RelativeLayout parameters. Any other cell type gets only the
 * parent's styling.
 */
package com.garberia.app.legacy.recycler.holder

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.garberia.R
import com.garberia.domain.article.entity.ArticleRecyclerItem

class SectionSeparatorViewHolder(itemView: View) : AbsStylableViewHolder(itemView) {


    private val view: View = itemView.findViewById(R.id.view)

    override fun applyStyle(
        context: Context,
        cellType: Int,
        pageType: Int,
        zoomRatio: Float
    ) {
        super.applyStyle(context, cellType, pageType, zoomRatio)
        // The dimension getters return whole pixels, already converted for the screen density, so
        // they can go straight into the layout params.
        if (cellType == ArticleRecyclerItem.TYPE_SECTION_SEPARATOR) {
            val sectionSeparatorTopMargin: Int = context.resources.getDimensionPixelSize(R.dimen.article_section_separator_top_margin)
            val sectionSeparatorBottomMargin: Int = context.resources.getDimensionPixelSize(R.dimen.article_section_separator_bottom_margin)
            val sectionSeparatorColor: Int = ContextCompat.getColor(context, R.color.separator_color)
            val sectionSeparatorWidth: Int = context.resources.getDimensionPixelSize(R.dimen.article_section_separator_width)
            val sectionSeparatorHeight: Int = context.resources.getDimensionPixelSize(R.dimen.article_section_separator_height)
            view.setBackgroundColor(sectionSeparatorColor)
            // The cast assumes the separator's parent is a RelativeLayout; under any other parent
            // this line throws ClassCastException.
            val layoutParams: RelativeLayout.LayoutParams = view.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = sectionSeparatorTopMargin
            layoutParams.bottomMargin = sectionSeparatorBottomMargin
            layoutParams.width = sectionSeparatorWidth
            layoutParams.height = sectionSeparatorHeight
            // Assigning the params back requests a new layout, so the changed margins and size
            // take effect.
            view.layoutParams = layoutParams
        }
    }
}
