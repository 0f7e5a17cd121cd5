/*
 * Mirrors a RecyclerView's vertical scroll position on a linear progress bar as a percentage. On
 * every scroll callback it recomputes the percentage from the view's offset, extent and range. It
 * hides the bar at the top and only moves it in steps of PROGRESS_STEP_PERCENT.
 */
package com.garberia.app.legacy.recycler.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator

class ScrollProgressIndicator(
    private val linearProgressIndicator: LinearProgressIndicator
) : RecyclerView.OnScrollListener() {

    companion object {
        const val PROGRESS_STEP_PERCENT = 5
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val verticalScrollOffset = recyclerView.computeVerticalScrollOffset()
        val verticalScrollExtent = recyclerView.computeVerticalScrollExtent()
        val verticalScrollRange = recyclerView.computeVerticalScrollRange()

        // Percent of the scrollable distance already covered. For example, offset 450, range 2000
        // and extent 500 give 450*100/1500 = 30.
        val progressPercent =
            (verticalScrollOffset * 100f / (verticalScrollRange - verticalScrollExtent)).toInt()
        if (progressPercent > 0) {
            linearProgressIndicator.visibility = View.VISIBLE
        } else {
            linearProgressIndicator.visibility = View.GONE
        }

        // redraw only if difference between current value and new progressPercentValue is at least 5% or it's last one (100%)
        if (progressPercent > linearProgressIndicator.progress) {
            if (progressPercent - linearProgressIndicator.progress >= PROGRESS_STEP_PERCENT
                || progressPercent == 100
            ) {
                linearProgressIndicator.progress = progressPercent
            }
        } else {
            // Scrolling back only updates the bar on a drop of 5 or more, so a bar at 20 stays at
            // 20 when the new value is 17.
            if (linearProgressIndicator.progress - progressPercent >= PROGRESS_STEP_PERCENT) {
                linearProgressIndicator.progress = progressPercent
            }

        }
    }
}
