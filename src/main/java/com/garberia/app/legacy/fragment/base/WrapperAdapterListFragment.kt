/*
 * Implements the RecyclerView setup for a list fragment that shows a WrapperAdapter inside a
 * GridLayoutManager. createAdapterImpl builds the adapter and hooks a listener that, on every
 * wrapper update, passes the current item types to the span lookup and toggles the placeholder.
 * createLayoutManager builds the grid and its span lookup, the item decoration asks the adapter
 * for offsets, and refreshRecycler reattaches both. The adapter listener relies on
 * createLayoutManager having set customSpanSizeCustomizer before the adapter reports its first
 * update.
 */
package com.garberia.app.legacy.fragment.base

import android.graphics.Rect
import android.util.Log

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garberia.app.legacy.recycler.CustomSpanSizeLookup
import com.garberia.app.legacy.recycler.ItemOffsetsCustomizer
import com.garberia.app.legacy.recycler.adapter.WrapperAdapter
import com.garberia.app.legacy.recycler.listener.AdapterListener
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.page.entity.Item

interface WrapperAdapterListFragment<T> : ListFragment {
    /**
     * Assigned in createAdapterImpl, then read by the item decoration and by refreshRecycler.
     */
    var wrapperAdapter: WrapperAdapter<T>

    /**
     * May return null; the result is handed to the adapter without a check.
     */
    fun getRecyclerEventsListener(): RecyclerEventListener?

    var gridLayoutManager: GridLayoutManager

    /**
     * Kept as a field so the adapter listener can refresh it with new item types after each
     * update.
     */
    var customSpanSizeCustomizer: CustomSpanSizeLookup

    override fun createAdapterImpl(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        wrapperAdapter = WrapperAdapter(inflater)
        wrapperAdapter.setRecyclerEventsListener(getRecyclerEventsListener())
        wrapperAdapter.setAdapterListener(object : AdapterListener {
            // Runs after the adapter's wrappers change; with empty data itemCount is 0, so the
            // placeholder is shown, otherwise it is hidden.
            override fun onWrappersUpdated() {
                customSpanSizeCustomizer.setItemTypes(wrapperAdapter.itemTypes)
                if (wrapperAdapter.itemCount == 0) {
                    showPlaceHolder()
                } else {
                    hidePlaceHolder()
                }
            }
        })
        return wrapperAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun createLayoutManager(): LinearLayoutManager? {
        // The grid has 360 spans in all; each item's width in spans comes from the span lookup set
        // below.
        gridLayoutManager = GridLayoutManager(recyclerView.context, 360)
        customSpanSizeCustomizer = CustomSpanSizeLookup(recyclerView.context, this)
        gridLayoutManager.spanSizeLookup = customSpanSizeCustomizer
        return gridLayoutManager
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) {
                // Views that are not bound or are being removed report NO_POSITION and get no
                // offsets.
                val position = parent.getChildAdapterPosition(view)
                if (position != RecyclerView.NO_POSITION) {
                    try {
                        val wrapper = wrapperAdapter.getCurrentItem(position)
                        // An Item with a non-empty linkedItems list keeps outRect exactly as
                        // passed in, with no extra offsets.
                        if (wrapper is Item) {
                            val linkedItems = wrapper.linkedItems
                            if (linkedItems != null && !linkedItems.isEmpty()) {
                                return
                            }
                        }
                        val itemType = wrapperAdapter.getItemViewType(position)
                        ItemOffsetsCustomizer.applyOffsets(outRect, itemType, view, position)
                    } catch (e: IndexOutOfBoundsException) {
                        Log.e(logTag(), "Incorrect position, cannot find wrapper type", e)
                    }

                }
            }
        }
    }

    @CallSuper
    override fun refreshRecycler() {
        // The parent refresh runs first; the first visible position is then read from the grid
        // before it is detached.
        super.refreshRecycler()
        // Backup current position
        val firstVisibleItemPos = gridLayoutManager.findFirstVisibleItemPosition()
        // Reset wrapperAdapter and recycle parameters
        recyclerView.adapter = null
        // Detaching the adapter and layout manager and then setting them again makes the
        // RecyclerView drop its current views and lay everything out again.
        recyclerView.layoutManager = null
        recyclerView.adapter = wrapperAdapter
        recyclerView.layoutManager = gridLayoutManager
        // Notify data set modification
        wrapperAdapter.notifyDataSetChanged()
        // Restore position
        recyclerView.scrollToPosition(firstVisibleItemPos)
    }

    /**
     * Implementers map one data value to the wrapper list that the adapter displays.
     */
    fun createWrappersImpl(data: T): List<AbsWrapper<*>>

}
