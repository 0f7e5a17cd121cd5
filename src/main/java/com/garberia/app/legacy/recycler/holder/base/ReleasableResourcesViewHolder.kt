/*
 * Paired hooks for holders to free resources and later restore them.
 */
package com.garberia.app.legacy.recycler.holder.base

interface ReleasableResourcesViewHolder {
    fun release()
    fun restore()
}
