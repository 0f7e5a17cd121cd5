/*
 * Decides how many of a 360-span grid each adapter position takes. It reads the current
 * RecyclerView width from the provider and the item types set through setItemTypes, then hands the
 * per-type rule to WrapperTypesHelper.getSpanSizeFromType.
 */
package com.garberia.app.legacy.recycler

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class CustomSpanSizeLookup constructor(
  private val context: Context,
  private val recyclerSizeProvider: RecyclerSizeProvider) : GridLayoutManager.SpanSizeLookup() {

    private var itemTypes: List<Int>? = null

    object SpanSize {
        /**
         * 360 divides evenly by 1, 2, 3, 4, 5 and 6, so HALF, THIRD and QUARTER come out exact
         * (180, 120, 90).
         */
        const val TOTAL_SPAN_COUNT = 360
        const val FULL = TOTAL_SPAN_COUNT / 1
        const val HALF = TOTAL_SPAN_COUNT / 2
        const val THIRD = TOTAL_SPAN_COUNT / 3
        const val QUARTER = TOTAL_SPAN_COUNT / 4
    }

    interface RecyclerSizeProvider {
        fun getRecyclerViewWidth(): Int? = null
    }

    fun setItemTypes(itemTypes: List<Int>) {
        this.itemTypes = itemTypes
    }

    override fun getSpanSize(position: Int): Int {
        val recyclerViewWidth = recyclerSizeProvider.getRecyclerViewWidth()

        // Any missing input falls back to a full-width row: types not yet set, no width or a width
        // of 0 or less, or a position past the end of the type list.
        return if (itemTypes != null && recyclerViewWidth != null && recyclerViewWidth > 0
          && position < itemTypes!!.size) {

            val itemType = itemTypes!![position]
            WrapperTypesHelper.getSpanSizeFromType(itemType, position, context, itemTypes!!,
              recyclerViewWidth)
        } else {
            SpanSize.FULL
        }
    }
}
