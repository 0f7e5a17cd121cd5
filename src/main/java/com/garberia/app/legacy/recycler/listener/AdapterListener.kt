/*
 * Single-hook callback for reacting once an adapter's wrappers are updated.
 */
package com.garberia.app.legacy.recycler.listener

interface AdapterListener {

    fun onWrappersUpdated()

}
