/*
 * Specialises the list screen for a WrapperAdapter that is fed lists of WrapperBusinessObject. The
 * adapter is created first, then a 360-span GridLayoutManager whose span sizes come from
 * CustomSpanSizeLookup, and each time the adapter reports updated wrappers its item types are
 * pushed into that lookup. bindData forwards clicks on wrapper objects to the view model, observes
 * items to rebuild the wrappers, and only then asks the view model to load. refreshRecycler
 * detaches and reattaches the same adapter and layout manager and restores the first visible
 * position.
 */
package com.garberia.app.clean.ui.common.fragment

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garberia.app.legacy.recycler.CustomSpanSizeLookup
import com.garberia.app.legacy.recycler.ItemOffsetsCustomizer
import com.garberia.app.legacy.recycler.adapter.WrapperAdapter
import com.garberia.app.legacy.recycler.listener.AdapterListener
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.core.WrapperBusinessObject

@Deprecated("Use composition")
abstract class AbsWrapperAdapterListFragment<T, VM : AbsWrapperAdapterListFragment.ViewModelContract> :
    AbsListFragment<VM>() {

    lateinit var wrapperAdapter: WrapperAdapter<T>
    private lateinit var gridLayoutManager: GridLayoutManager
    lateinit var customSpanSizeCustomizer: CustomSpanSizeLookup

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Views that are being removed or not yet bound report NO_POSITION and get no
                // custom offsets.
                if (position != RecyclerView.NO_POSITION) {
                    try {
                        val wrapperType = wrapperAdapter.getItemViewType(position)
                        ItemOffsetsCustomizer.applyOffsets(outRect, wrapperType, view, position)
                    } catch (e: IndexOutOfBoundsException) {
                        Log.e(
                            logTag(),
                            "Incorrect position, cannot find wrapper type",
                            e
                        )
                    }
                }
            }
        }
    }

    override fun createLayoutManager(): LinearLayoutManager? {
        // create layout manager
        gridLayoutManager = GridLayoutManager(
            recyclerView.context,
            360
        )
        // init span size customizer
        customSpanSizeCustomizer = CustomSpanSizeLookup(recyclerView.context, this)
        gridLayoutManager.spanSizeLookup = customSpanSizeCustomizer
        return gridLayoutManager
    }

    override fun createAdapterImpl(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        wrapperAdapter = WrapperAdapter(inflater)
        wrapperAdapter.setAdapterListener(object : AdapterListener {
            override fun onWrappersUpdated() {
                // This reads customSpanSizeCustomizer, which is set in createLayoutManager;
                // AbsListFragment calls that right after createAdapterImpl, so a wrapper update
                // arriving before then would throw.
                customSpanSizeCustomizer.setItemTypes(wrapperAdapter.itemTypes)
            }
        })
        return wrapperAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    protected override fun bindData(viewModel: VM) {
        super.bindData(viewModel)
        wrapperAdapter.setRecyclerEventsListener(object : RecyclerEventListener {
            override fun onRecyclerItemClick(
                caller: Any,
                businessObject: Any,
                extraBundle: Bundle?
            ) {
                // Clicks whose object is not a WrapperBusinessObject are ignored.
                if (businessObject is WrapperBusinessObject)
                    viewModel.onItemClicked(businessObject)
            }
        })
        viewModel.items.observe(viewLifecycleOwner, { items ->
            (recyclerView.adapter as WrapperAdapter<*>).apply {
                setWrappersFromBusinessObjects(items)
                recyclerView.adapter?.notifyDataSetChanged()
            }
        })
        // The observer is registered before loading starts, so the first list emitted is not
        // missed.
        viewModel.loadItems()
    }

    @CallSuper
    override fun refreshRecycler() {
        super.refreshRecycler()
        // The position is captured before detaching, because once the adapter is removed the
        // layout manager no longer holds any child views to report from.
        val firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition()

        recyclerView.adapter = null
        recyclerView.layoutManager = null

        // Reattaching the same adapter and manager drops and rebinds every item view, so span
        // sizes, offsets and the new padding are all applied again.
        recyclerView.adapter = wrapperAdapter
        recyclerView.layoutManager = gridLayoutManager

        wrapperAdapter.notifyDataSetChanged()

        recyclerView.scrollToPosition(firstVisiblePosition)
    }

    interface ViewModelContract : AbsListFragment.ViewModelContract {
        val items: LiveData<List<WrapperBusinessObject>>
        fun loadItems()

        fun onItemClicked(businessObject: WrapperBusinessObject)
    }
}
