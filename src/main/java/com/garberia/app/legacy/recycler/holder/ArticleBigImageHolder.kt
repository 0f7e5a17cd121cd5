/*
 * Article holder with a large image that, in grid mode, restyles the title after the base update
 * has filled it in.
 */
package com.garberia.app.legacy.recycler.holder

import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.garberia.R
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.remoteconf.entity.NimApiItem

class ArticleBigImageHolder @JvmOverloads constructor(
        view: View,
        ratio: Float,
        recyclerEventListener: RecyclerEventListener?,
        private val isGridMode: Boolean = false,
        applyRoundedCornerTransformation: Boolean = false) : ArticleImageHolder(view, ratio, recyclerEventListener, applyRoundedCornerTransformation) {

    override fun update(businessObject: NimApiItem, isSelected: Boolean, payloads: List<Any>?) {
        super.update(businessObject, isSelected, payloads)

        val activity = activity

        // Applied again on every bind. The text size dimen is used in raw pixels, line spacing
        // becomes 0.9 times the font spacing, and the side margins are cleared. Because isGridMode
        // is fixed per holder, a holder never needs to undo these changes.
        if (activity != null && isGridMode && title != null) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimension(R.dimen.article_big_image_grid_title_size))
            title.setLineSpacing(0f, 0.9f)
            (title.layoutParams as ConstraintLayout.LayoutParams).topMargin = title.context.resources.getDimensionPixelSize(R.dimen.article_big_image_grid_top_margin)
            (title.layoutParams as ConstraintLayout.LayoutParams).leftMargin = 0
            (title.layoutParams as ConstraintLayout.LayoutParams).rightMargin = 0
        }
    }
}
