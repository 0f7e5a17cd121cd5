/*
 * Binds a video row's title, description and date views, and lets a dropdown arrow show or hide
 * the description together with the date area. The click listener set in init reads the
 * description's visibility to choose between the show and hide animations. applyStyle runs the
 * base styling first, then hands the text views and clock icon to ArticleItemsFormatter.
 */
package com.garberia.app.legacy.recycler.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garberia.R
import com.garberia.app.legacy.helper.AnimationHelper
import com.garberia.app.legacy.recycler.ArticleItemsFormatter
import com.garberia.domain.article.entity.ArticleRecyclerItem

class VideoDescriptionHolder(itemView: View) : AbsStylableViewHolder(itemView){
    val title: TextView = itemView.findViewById(R.id.title)

    val description: TextView = itemView.findViewById(R.id.description)
    val dateText: TextView = itemView.findViewById(R.id.textView)

    /**
     * Wrapper around the date label and clock; it is animated together with the description so
     * that both appear and disappear as one block.
     */
    private val dateContainer: View = itemView.findViewById(R.id.includable_update_text)
    private val clock: ImageView = itemView.findViewById(R.id.clock)
    private val dropDownArrow: ImageView = itemView.findViewById(R.id.dropDownArrow)

    companion object {
        // Opening fades in over 400 ms while the arrow turns in 250 ms, so the arrow settles
        // before the text is fully shown; hiding and rotation both take 250 ms.
        private const val FADE_IN_ANIMATION_DURATION_MS = 400L
        private const val FADE_OUT_ANIMATION_DURATION_MS = 250L
        private const val DROPDOWN_ROTATION_ANIMATION_DURATION_MS = 250L
    }

    init {
        dropDownArrow.setOnClickListener {
            // The description's visibility is the only toggle state, so INVISIBLE and GONE both
            // count as collapsed and the tap opens the block.
            if (description.visibility != View.VISIBLE) {
                displayVideoInformationWithAnimation()
            } else {
                hideVideoInformationWithAnimation()
            }
        }
    }

    override fun applyStyle(context: Context, cellType: Int, pageType: Int, zoomRatio: Float) {
        // The base style is applied first so the video-specific formatting below overrides it.
        super.applyStyle(context, cellType, pageType, zoomRatio)
        // Cell type 130 is currently styled the same way as every other cell type
        if (cellType == ArticleRecyclerItem.TYPE_VIDEO_INFORMATION) {
            ArticleItemsFormatter.applyStyleToVideoDescription(context, title, description, dateText, clock, zoomRatio)
        } else {
            ArticleItemsFormatter.applyStyleToVideoDescription(context, title, description, dateText, clock, zoomRatio)
        }
    }

    private fun displayVideoInformationWithAnimation() {
        // The arrow is turned to 180 here and back to 0 on hide, so alternating taps keep it in
        // step with the block's state.
        AnimationHelper.rotateView(dropDownArrow, 180F, DROPDOWN_ROTATION_ANIMATION_DURATION_MS)
        AnimationHelper.fadeIn(description, null, FADE_IN_ANIMATION_DURATION_MS)
        AnimationHelper.fadeIn(dateContainer, null, FADE_IN_ANIMATION_DURATION_MS)
    }

    private fun hideVideoInformationWithAnimation() {
        AnimationHelper.rotateView(dropDownArrow, 0F, DROPDOWN_ROTATION_ANIMATION_DURATION_MS)
        // Hiding shrinks the height rather than fading, using the shorter 250 ms duration.
        AnimationHelper.resizeHeightToHide(description, null, FADE_OUT_ANIMATION_DURATION_MS)
        AnimationHelper.resizeHeightToHide(dateContainer, null, FADE_OUT_ANIMATION_DURATION_MS)
    }

}
