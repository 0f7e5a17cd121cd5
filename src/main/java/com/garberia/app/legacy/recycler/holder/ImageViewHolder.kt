/*
 * Holds an article image and its caption, and styles the caption from resources when the cell type
 * is the image type. Caption visibility is left to the load listener: a failed load hides the
 * caption, and a ready resource shows it only when caption text is already set. The listener is a
 * public field so that the code loading the image can hand it to BitmapDownloader. applyStyle only
 * styles the caption and never changes its visibility.
 */
package com.garberia.app.legacy.recycler.holder

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garberia.R
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.domain.article.entity.ArticleRecyclerItem

class ImageViewHolder(itemView: View) : AbsStylableViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.imageView)
    val textView: TextView = itemView.findViewById(R.id.textView)
    /**
     * One listener is created per holder and reused across binds. Both callbacks act on the same
     * caption view, so a failed load hides the caption even when it has text.
     */
    val resourceLoadListener: BitmapDownloader.ResourceLoadListener =
        object : BitmapDownloader.ResourceLoadListener {
            override fun onException() {
                hideCaption()
            }

            override fun onResourceReady() {
                // An empty caption keeps its current visibility instead of appearing as a blank
                // strip in the caption background colour.
                if (!TextUtils.isEmpty(textView.text)) {
                    showCaption()
                }
            }
        }

    override fun applyStyle(context: Context, cellType: Int, pageType: Int, zoomRatio: Float) {
        super.applyStyle(context, cellType, pageType, zoomRatio)

        // 108: image cell
        if (cellType == ArticleRecyclerItem.TYPE_IMAGE) {
            val typeface = ResourcesCompat.getFont(context, R.font.robotoregular)
            // This is read as an Int pixel size and becomes a Float only when multiplied by
            // zoomRatio below.
            val textSize: Int =
                context.resources.getDimensionPixelSize(
                    R.dimen.article_image_caption_font_size
                )
            val paddingLeft: Int =
                context.resources.getDimensionPixelSize(
                    R.dimen.article_image_caption_padding_left
                )
            val paddingRight: Int =
                context.resources.getDimensionPixelSize(
                    R.dimen.article_image_caption_padding_right
                )
            val paddingTop: Int =
                context.resources.getDimensionPixelSize(
                    R.dimen.article_image_caption_padding_top
                )
            val paddingBottom: Int =
                context.resources.getDimensionPixelSize(
                    R.dimen.article_image_caption_padding_bottom
                )
            val backgroundColor: Int =
                ContextCompat.getColor(context,
                    R.color.article_image_caption_background_color
                )
            val fontColor: Int =
                ContextCompat.getColor(context,
                    R.color.article_image_caption_font_color
                )
            val topMargin: Int =
                context.resources.getDimensionPixelSize(
                    R.dimen.article_image_caption_margin_top
                )

            textView.setTextColor(fontColor)
            // The pixel size goes through the px setter, so a 40px size with zoom 1.5 becomes
            // 60px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                textSize * zoomRatio)
            textView.setBackgroundColor(backgroundColor)
            // The padding sits inside the caption view, so the background colour also fills the
            // padded area.
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            textView.setTypeface(typeface)
            // This needs a ConstraintLayout parent, or the cast throws. Reassigning the params
            // applies the new top margin on the next layout pass.
            val textLayoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
            textLayoutParams.topMargin = topMargin
            textView.layoutParams = textLayoutParams
        }
    }

    /**
     * GONE rather than INVISIBLE, so the caption takes no layout space.
     */
    private fun hideCaption() {
        textView.visibility = View.GONE
    }

    private fun showCaption() {
        textView.visibility = View.VISIBLE
    }
}
