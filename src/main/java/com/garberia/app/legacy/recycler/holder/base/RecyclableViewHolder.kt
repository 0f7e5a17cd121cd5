/*
 * Hook for holders to run their own cleanup when their view is recycled.
 */
package com.garberia.app.legacy.recycler.holder.base

interface RecyclableViewHolder {
    fun onViewRecycled()
}
