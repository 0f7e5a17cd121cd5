/*
 * Turns wrapper lists into item-type lists and maps each item type to a grid span size out of
 * TOTAL_SPAN_COUNT. Types whose layout depends on width get a column count from the RecyclerView
 * width in dp divided by an optimal column width from integer resources. Podcast programs use
 * fixed fractions chosen by screen type, and every other type spans the full row.
 */
package com.garberia.app.legacy.recycler

import android.content.Context
import com.garberia.R
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.helper.ScreenTypeHelper
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.app.legacy.utils.Loggable

object WrapperTypesHelper : Loggable {

    // Get types of all wrappers
    fun getItemTypesFromWrappers(
            wrappers: List<AbsWrapper<*>>
    ): List<Int> {

        // The output keeps the same order as wrappers, so index i holds the type at adapter
        // position i.
        val itemTypes = ArrayList<Int>()
        for (abswrapper in wrappers) {
            itemTypes.add(abswrapper.type)
        }

        return itemTypes
    }

    fun getSpanSizeFromType(itemType: Int,
                            position: Int,
                            context: Context,
                            itemsTypes: List<Int>,
                            recyclerWidth: Int): Int {

        // Any type not handled below keeps a full-row span. The position and itemsTypes arguments
        // do not affect the result.
        var spanSize = CustomSpanSizeLookup.SpanSize.FULL

        when (itemType) {
            AbsWrapper.WrapperType.ARTICLE_BIGIMAGE_GRID_DISPLAY -> spanSize = getSpanSizeFromScreenWidth(
                    context,
                    recyclerWidth,
                    DimensionHelper.getIntegerDimension(context, R.integer.article_big_image_optimal_width_dp)
            )

            AbsWrapper.WrapperType.POLL_GRID_DISPLAY -> spanSize = getSpanSizeFromScreenWidth(
                    context,
                    recyclerWidth,
                    DimensionHelper.getIntegerDimension(context, R.integer.article_poll_optimal_width_dp)
            )

            AbsWrapper.WrapperType.PODCAST_PROGRAM -> spanSize = if (ScreenTypeHelper.isSmartPhone(context)) {
                CustomSpanSizeLookup.SpanSize.HALF
            } else {
                if (ScreenTypeHelper.isLandscape(context)) CustomSpanSizeLookup.SpanSize.QUARTER else CustomSpanSizeLookup.SpanSize.THIRD
            }

            AbsWrapper.WrapperType.IN_FEED_BIG_IMAGE_GRID_DISPLAY -> spanSize = getSpanSizeFromScreenWidth(
                    context,
                    recyclerWidth,
                    DimensionHelper.getIntegerDimension(context, R.integer.in_feed_big_image_optimal_width_dp)
            )
        }

        return spanSize
    }

    private fun getSpanSizeFromScreenWidth(context: Context,
                                           recyclerWidth: Int,
                                           optimalWidthForAColumn: Int): Int {

        val metrics = context.resources.displayMetrics
        val dpWidth: Int

        // A width, optimal width or density of 0 or less gives FULL, which also avoids dividing by
        // zero.
        if (recyclerWidth > 0 && optimalWidthForAColumn > 0 && metrics.density > 0) {

            // Example: 1080 px at density 3 gives 360 dp. With an optimal width of 170 dp, 360 /
            // 170 = 2 columns, so the span is 180. The integer divisions truncate, so columns
            // never get narrower than the optimal width unless only one column fits.
            dpWidth = (recyclerWidth / metrics.density).toInt()
            var nbColsPossible = dpWidth / optimalWidthForAColumn
            if (nbColsPossible < 1) nbColsPossible = 1 // narrower than one optimal column: use a single column
            if (nbColsPossible == 7) nbColsPossible = 6 // 360 is not a multiple of 7
            // Counts above 7 still go through this division. For example, 8 columns give 45, and 9
            // columns give 40.
            return CustomSpanSizeLookup.SpanSize.TOTAL_SPAN_COUNT / nbColsPossible
        }

        return CustomSpanSizeLookup.SpanSize.FULL
    }
}
