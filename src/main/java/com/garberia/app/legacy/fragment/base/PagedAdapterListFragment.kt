/*
 * Specializes the list screen for a paged adapter of T shown in a grid. createAdapterImpl builds
 * the adapter from the implementer's wrapper provider and a diff callback made from its two
 * comparison methods. createLayoutManager pairs a grid manager with a span lookup that sizes items
 * by their types. An adapter listener keeps that lookup's item types in step with the data and
 * switches to the placeholder when the list is empty. pagedAdapter, gridLayoutManager and
 * customSpanSizeCustomizer are assigned during onCreateView and shared by the decoration, the
 * listener and refreshRecycler.
 */
package com.garberia.app.legacy.fragment.base

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garberia.app.legacy.recycler.CustomSpanSizeLookup
import com.garberia.app.legacy.recycler.ItemOffsetsCustomizer
import com.garberia.app.legacy.recycler.adapter.PagedWrapperAdapter
import com.garberia.app.legacy.recycler.listener.AdapterListener
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.app.legacy.view.WrapContentGridLayoutManager

interface PagedAdapterListFragment<T> : ListFragment {

    var pagedAdapter: PagedWrapperAdapter<T>

    var gridLayoutManager: WrapContentGridLayoutManager

    var customSpanSizeCustomizer: CustomSpanSizeLookup

    val wrapperProvider: PagedWrapperAdapter.WrapperProvider<T>

    fun getRecyclerEventsListener(): RecyclerEventListener?

    override val isSwipeToRefreshEnabled: Boolean
        get() = true

    fun areItemIdentical(oldItem: T, newItem: T): Boolean

    fun areContentIdentical(oldItem: T, newItem: T): Boolean

    /**
     * DiffUtil calls areItemsTheSame first and only asks areContentsTheSame for pairs that
     * matched. T & Any means neither item is null here.
     */
    fun getDiffCallback(): DiffUtil.ItemCallback<T> {
        return object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
                return areItemIdentical(oldItem, newItem)
            }

            override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
                return areContentIdentical(oldItem, newItem)
            }
        }
    }

    override fun createAdapterImpl(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Uses the inflater stored by onCreateView just before this call.
        pagedAdapter = PagedWrapperAdapter(wrapperProvider, inflater, getDiffCallback())
        pagedAdapter.setEventsListener(getRecyclerEventsListener())
        pagedAdapter.setAdapterListener(object : AdapterListener {
            override fun onWrappersUpdated() {
                // Types are pushed before toggling visibility so the span lookup sizes the new
                // items correctly on the next layout.
                customSpanSizeCustomizer.setItemTypes(pagedAdapter.getItemTypes())
                if (pagedAdapter.itemCount == 0) {
                    showPlaceHolder()
                } else {
                    hidePlaceHolder()
                }
            }
        })
        // The cast is unchecked because the adapter's own view holder type differs from the
        // generic one the base interface expects.
        @Suppress("UNCHECKED_CAST")
        return pagedAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun createLayoutManager(): LinearLayoutManager? {
        gridLayoutManager = WrapContentGridLayoutManager(recyclerView.context, 360)
        // Passes this as the size provider, so the lookup reads the current width through
        // getRecyclerViewWidth.
        customSpanSizeCustomizer = CustomSpanSizeLookup(recyclerView.context, this)
        gridLayoutManager.spanSizeLookup = customSpanSizeCustomizer
        return gridLayoutManager
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Views being removed or not yet bound report NO_POSITION and get no custom
                // offsets.
                val position = parent.getChildAdapterPosition(view)
                if (position != RecyclerView.NO_POSITION) {
                    try {
                        ItemOffsetsCustomizer.applyOffsets(outRect, pagedAdapter.getItemViewType(position), view, position)
                    } catch (ex: IndexOutOfBoundsException) {
                        Log.e(logTag(), "Incorrect position, cannot find wrapper type", ex)
                    }
                }
            }
        }
    }

    @CallSuper
    override fun refreshRecycler() {
        super.refreshRecycler()
        // Read before detaching, since the manager loses its children once the adapter is cleared.
        // For example, if item 12 was first visible, the list is scrolled back to 12.
        val position = gridLayoutManager.findFirstVisibleItemPosition()
        // Clearing and resetting both adapter and manager makes RecyclerView drop its cached views
        // and measure again, for example after a configuration change.
        recyclerView.adapter = null
        recyclerView.layoutManager = null
        recyclerView.adapter = pagedAdapter
        recyclerView.layoutManager = gridLayoutManager
        // Rebinds every item so views pick up the new dimensions.
        pagedAdapter.notifyDataSetChanged()
        recyclerView.scrollToPosition(position)
    }
}
