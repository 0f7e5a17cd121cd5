/*
 * Supplies ListFragment defaults: a vertical LinearLayoutManager built from the recycler view's
 * context, and no item decoration.
 */
package com.garberia.app.legacy.fragment.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

interface AdapterListFragment : ListFragment {
    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(recyclerView.context)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }
}
