/*
 * Bottom navigation view that restyles its items once, on the first layout after the superclass
 * has placed them. It walks the menu view's item views, applies the small and large label text
 * appearances inside each label container, and shrinks each icon to 90% of its drawable's
 * intrinsic size through applyRealIconDimensions. A flag stops this work from repeating on later
 * layout passes.
 */
package com.garberia.app.legacy.view

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.internal.BaselineLayout
import com.garberia.R

class ExtendedBottomNavigationView(
    context: Context,
    attrs: AttributeSet?
) : BottomNavigationView(context, attrs) {

    /**
     * Keeps track of whether the custom style has been applied or not.
     */
    private var customStyleHasBeenApplied = false

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!customStyleHasBeenApplied) {
            // Assumes the first child is the menu view holding the items; any other view type
            // makes this cast throw.
            val bottomNavigationMenuView = getChildAt(0) as ViewGroup
            val viewCount = bottomNavigationMenuView.childCount
            if (viewCount > 0) {
                for (i in 0 until viewCount) {
                    // Each child must be an item view, otherwise this cast throws.
                    val viewChild = bottomNavigationMenuView.getChildAt(i) as BottomNavigationItemView
                    val baseLineLabelNavigationItem =
                        viewChild.getChildAt(1)
                    // The label container sits at index 1, with the small label first and the
                    // large label second; if it is not a BaselineLayout the labels stay unstyled
                    // but the icon is still resized.
                    if (baseLineLabelNavigationItem is BaselineLayout) {
                        val smallLabelTextView =
                            baseLineLabelNavigationItem.getChildAt(0) as TextView
                        val largeLabelTextView =
                            baseLineLabelNavigationItem.getChildAt(1) as TextView
                        TextViewCompat.setTextAppearance(
                            smallLabelTextView,
                            R.style.BottomNavigationView_SmallLabel
                        )
                        TextViewCompat.setTextAppearance(
                            largeLabelTextView,
                            R.style.BottomNavigationView_LargeLabel
                        )
                    }
                    // Apply the correct dimensions to tab icons
                    if (viewChild.childCount > 0 && viewChild.getChildAt(0) is ImageView) {
                        val iconView = viewChild.getChildAt(0) as ImageView
                        applyRealIconDimensions(
                            iconView,
                            iconView.drawable.intrinsicWidth.toFloat(),
                            iconView.drawable.intrinsicHeight.toFloat(),
                            TAB_BAR_ICON_WIDTH_RATIO,
                            TAB_BAR_ICON_HEIGHT_RATIO
                        )
                    }
                }
            }
            // Set even when there are no items, so only the first layout pass ever styles; later
            // passes do nothing here.
            customStyleHasBeenApplied = true
        }
    }

    /**
     * Resizes the [iconView] with the correct dimensions.
     *
     * @param iconView The view which needs to be resized.
     * @param defaultIconWidth The icon's intrinsic width.
     * @param defaultIconHeight The icon's intrinsic height.
     * @param iconScaleWidth The proportion of [defaultIconWidth] to be set.
     * @param iconScaleHeight The proportion of [defaultIconHeight] to be set.
     */
    private fun applyRealIconDimensions(
        iconView: ImageView,
        defaultIconWidth: Float,
        defaultIconHeight: Float,
        iconScaleWidth: Float,
        iconScaleHeight: Float
    ) {
        val layoutParams: ViewGroup.LayoutParams = iconView.layoutParams
        val metrics: DisplayMetrics = resources.displayMetrics

        // For example, a 24 x 24 px drawable with both ratios at 0.9 gives 21.6 x 21.6.
        val iconWidth: Float = defaultIconWidth * iconScaleWidth
        val iconHeight: Float = defaultIconHeight * iconScaleHeight

        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so this step only
        // truncates to whole pixels: 21.6 becomes 21.
        val newIconWidth: Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, iconWidth, metrics).toInt()
        val newIconHeight: Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, iconHeight, metrics).toInt()

        layoutParams.width = newIconWidth
        layoutParams.height = newIconHeight
        // Assigning the params back makes the view request a new layout with the new size.
        iconView.layoutParams = layoutParams
    }

    companion object {
        /** The default scaling proportion. */
        private const val TAB_BAR_ICON_WIDTH_RATIO = 0.9f

        /** The default scaling proportion. */
        private const val TAB_BAR_ICON_HEIGHT_RATIO = 0.9f
    }
}
