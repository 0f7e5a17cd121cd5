/*
 * A grid layout manager that turns off predictive item animations and catches any exception thrown
 * while laying out children, logging its message instead of letting it propagate.
 */
package com.garberia.app.legacy.view

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WrapContentGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun supportsPredictiveItemAnimations() = false

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            // A null exception message is logged as the text "null".
            Log.e("WrapGridLayoutManager", e.message.toString())
        }
    }
}
