/*
 * Styles a stylable article holder as a bordered box when its cell type is the boxed type, after
 * the base styling has run. The colours, sizes, margins, padding and fonts all come from
 * resources, and one font colour is shared by the title and the body. Both text sizes are
 * multiplied by the zoom ratio. Any other cell type gets only the base class styling.
 */
package com.garberia.app.legacy.recycler.holder

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.garberia.R
import com.garberia.domain.article.entity.ArticleRecyclerItem

class EncadreViewHolder(itemView: View) : AbsStylableViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.titleView)
    val textView: TextView = itemView.findViewById(R.id.textView)

    /**
     * The base styling runs first, so any value it sets on these same properties is replaced here
     * for boxed cells.
     */
    override fun applyStyle(context: Context, cellType: Int, pageType: Int, zoomRatio: Float) {
        super.applyStyle(context, cellType, pageType, zoomRatio)

        // 121: boxed ("encadre") cell
        if (cellType == ArticleRecyclerItem.TYPE_ENCADRE) {
            val fontColor =
                ContextCompat.getColor(context, R.color.article_encadre_font_color)
            val marginBottom: Int =
                context.resources.getDimensionPixelSize(
                    R.dimen.article_encadre_bottom_margin
                )
            val textMarginTop: Int =
                context.resources.getDimensionPixelSize(
                    R.dimen.article_encadre_text_top_margin
                )
            val padding: Int = context.resources.getDimensionPixelSize(R.dimen.article_encadre_padding)
            val titleTypeface = ResourcesCompat.getFont(context, R.font.archivonarrowsemibold)
            // getDimensionPixelSize rounds to whole pixels before the zoom is applied, so a 17px
            // title at zoom 1.2 is drawn at 20.4px.
            val titleFontSize: Float =
                context.resources.getDimensionPixelSize(R.dimen.article_encadre_title_font_size)
                    .toFloat()
            val textTypeface =
                ResourcesCompat.getFont(context, R.font.robotoregular)
            val textFontSize: Float =
                context.resources.getDimensionPixelSize(R.dimen.article_paragraph_font_size)
                    .toFloat()

            itemView.setBackgroundResource(R.drawable.article_encadre_border)
            titleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                titleFontSize * zoomRatio
            )
            // The bold style is requested on top of the semibold font loaded above.
            titleView.setTypeface(titleTypeface, Typeface.BOLD)
            titleView.setTextColor(fontColor)
            // Set in pixels, like the title above.
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textFontSize * zoomRatio
            )
            textView.setTextColor(fontColor)
            textView.setTypeface(textTypeface, Typeface.NORMAL)
            // The cast requires the text view's parent to be a ConstraintLayout, or it throws
            // ClassCastException. Assigning layoutParams back makes the view request a new layout
            // with the changed top margin.
            val textLayoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
            textLayoutParams.topMargin = textMarginTop
            textView.layoutParams = textLayoutParams
            itemView.setPadding(padding, padding, padding, padding)
            // The item's own parameters come from the RecyclerView, and the bottom margin spaces
            // the box from the next cell. They are written back the same way to trigger a
            // relayout.
            val itemLayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            itemLayoutParams.bottomMargin = marginBottom
            itemView.layoutParams = itemLayoutParams
        }
    }
}
