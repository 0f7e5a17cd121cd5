/*
 * Base RecyclerView holder that records the cell type, page type and zoom ratio last passed to
 * applyStyle. Until the first applyStyle call the three fields keep their starting value of -1.
 * Subclasses may override applyStyle, but @CallSuper requires them to call this version so the
 * stored values stay current.
 */
package com.garberia.app.legacy.recycler.holder

import android.content.Context
import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

abstract class AbsStylableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var cellType = -1
    private var pageType = -1
    private var zoomRatio = -1f

    @CallSuper
    open fun applyStyle(context: Context, cellType: Int, pageType: Int, zoomRatio: Float) {
        if (this.cellType != cellType) {
            this.cellType = cellType
        }

        if (this.pageType != pageType) {
            this.pageType = pageType
        }

        if (this.zoomRatio != zoomRatio) {
            this.zoomRatio = zoomRatio
        }
    }
}
