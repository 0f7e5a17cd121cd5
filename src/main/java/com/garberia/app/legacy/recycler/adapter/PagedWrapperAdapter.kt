/*
 * Shows a PagedList in a RecyclerView through one wrapper per item. AsyncPagedListDiffer computes
 * changes between submitted lists and reports them to this class as its ListUpdateCallback. Each
 * callback rebuilds the matching slice of `wrappers` from the WrapperProvider and then forwards
 * the same notification to RecyclerView. View types come from the wrappers, and the first wrapper
 * seen for each type is kept so holders can be inflated from its layout. Binding first reads the
 * item from the differ so paging can load around that position, then passes the wrapper's business
 * object to the holder. reset swaps in a new differ and clears all wrapper and animation state.
 */
package com.garberia.app.legacy.recycler.adapter

import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import com.garberia.R
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.holder.base.AdViewHolder
import com.garberia.app.legacy.recycler.holder.base.RecyclableViewHolder
import com.garberia.app.legacy.recycler.holder.base.ReleasableResourcesViewHolder
import com.garberia.app.legacy.recycler.listener.AdapterListener
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.app.legacy.recycler.wrapper.base.AdLoadingWrapper
import com.garberia.app.legacy.utils.Loggable

class PagedWrapperAdapter<T>(
        private val wrapperProvider: WrapperProvider<T>,
        private val inflater: LayoutInflater,
        private val diffCallback: DiffUtil.ItemCallback<T>,
        private val isAnimationEnabled: Boolean = false
) : RecyclerView.Adapter<AbsHolder<T>>(), ListUpdateCallback, Loggable {

    private var adapterListener: AdapterListener? = null
    private var recyclerEventListener: RecyclerEventListener? = null
    /**
     * The differ is given `this` as its update callback, so its changes arrive in onInserted,
     * onRemoved, onMoved and onChanged. It is a var so reset can replace it.
     */
    private var differ = AsyncPagedListDiffer(this, AsyncDifferConfig.Builder(diffCallback).build())
    /**
     * Maps each view type to the first wrapper registered with that type. onCreateViewHolder uses
     * that wrapper's layout and holder extraction for every holder of the type.
     */
    private val wrapperTypesDictionary = SparseArray<AbsWrapper<T>>()
    /**
     * Kept index-aligned with the differ's list, since item view types and binding read it by
     * adapter position.
     */
    private var wrappers: MutableList<AbsWrapper<T>> = mutableListOf()
    /**
     * The holder is told it is selected only when its position equals this value. Int.MIN_VALUE
     * matches no position.
     */
    private var selectedPositionItem = Int.MIN_VALUE
    /**
     * Highest position animated so far. Starting at Int.MIN_VALUE lets the first bound item
     * animate.
     */
    private var lastPosition = Int.MIN_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsHolder<T> {
        // The type must already have been registered by addWrappers, which runs before
        // RecyclerView is notified of new items.
        val wrapper = wrapperTypesDictionary.get(viewType)
        val layoutResId = wrapper.layoutResourceId
        try {
            val view = inflater.inflate(layoutResId, parent, false)
            val holder = wrapper.extractHolder(view)
            // The holder is stored as the view's tag so code holding only the view can reach it.
            view.tag = holder
            return holder
        } catch (exception: Exception) {
            // Logged and rethrown, so RecyclerView still sees the inflation failure.
            Log.e(logTag(), "Failed to inflate the view !", exception)
            throw exception
        }

    }

    override fun onBindViewHolder(holder: AbsHolder<T>, position: Int) {
        doBind(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: AbsHolder<T>, position: Int, payloads: MutableList<Any>) {
        doBind(holder, position, payloads)
    }

    override fun getItemCount() = differ.itemCount

    /**
     * Reads `wrappers`, so this list must match the differ's item count at every position
     * RecyclerView asks about.
     */
    override fun getItemViewType(position: Int) = wrappers[position].type

    /**
     * @return list of item types.
     */
    fun getItemTypes(): List<Int> {
        return wrappers.map { it.type }
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        // For onChanged(4, 2), wrappers are built from index 4, the first 2 are kept,
        // wrappers[4..6) are replaced and rows 4–5 are notified. Only updated.size wrappers are
        // removed, so a shorter provider result replaces fewer wrappers.
        val updated = wrapperProvider.getWrappersFromData(differ.currentList, position).take(count)
        wrappers.subList(position, position + updated.size).clear()
        addWrappers(updated, position)
        notifyItemRangeChanged(position, count, payload)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        // Removes the wrapper first and then inserts it at toPosition in the shortened list,
        // matching RecyclerView's move semantics.
        wrappers.add(toPosition, wrappers.removeAt(fromPosition))
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onInserted(position: Int, count: Int) {
        // New wrappers are built from the differ's current list starting at the inserted position
        // and placed at that position.
        addWrappers(wrapperProvider.getWrappersFromData(differ.currentList, position).take(count), position)
        notifyItemRangeInserted(position, count)
    }

    /**
     * Removes the matching wrappers and notifies the view.
     */
    override fun onRemoved(position: Int, count: Int) {
        // position + count must not exceed the size of `wrappers`, or subList throws.
        wrappers.subList(position, position + count).clear()
        notifyItemRangeRemoved(position, count)
    }

    override fun onViewDetachedFromWindow(holder: AbsHolder<T>) {
        super.onViewDetachedFromWindow(holder)
        // Stops a slide-up animation that is still running so it does not continue on a view that
        // left the screen.
        if (isAnimationEnabled) {
            holder.itemView.clearAnimation()
        }
        if (holder is ReleasableResourcesViewHolder) {
            // release here is paired with restore on attach, so a holder frees its resources while
            // it is off screen.
            holder.release()
        }
    }

    override fun onViewAttachedToWindow(holder: AbsHolder<T>) {
        super.onViewAttachedToWindow(holder)
        if (holder is ReleasableResourcesViewHolder) {
            holder.restore()
        }
    }

    override fun onViewRecycled(holder: AbsHolder<T>) {
        super.onViewRecycled(holder)
        if (holder is RecyclableViewHolder) {
            holder.onViewRecycled()
        }
    }

    /**
     * Indicate how clicks on each of viewholders will be managed.
     */
    fun setEventsListener(recyclerEventListener: RecyclerEventListener?) {
        this.recyclerEventListener = recyclerEventListener
    }

    /**
     * Set callback when adapter information is updated.
     */
    fun setAdapterListener(adapterListener: AdapterListener?) {
        this.adapterListener = adapterListener
    }

    /**
     * Submit paged list so adapter display will be updated.
     */
    fun submitList(list: PagedList<T>?) {
        // The diff runs asynchronously, and `wrappers` changes only when the differ's callbacks
        // arrive.
        differ.submitList(list)
    }

    /**
     * Clear adapter contents.
     */
    fun reset() {
        // The old list is detached by submitting null, then a new differ is created.
        differ.submitList(null)
        differ = AsyncPagedListDiffer(this, AsyncDifferConfig.Builder(diffCallback).build())
        wrapperTypesDictionary.clear()
        wrappers.clear()
        lastPosition = Int.MIN_VALUE
        selectedPositionItem = Int.MIN_VALUE
        // The new differ is empty and `wrappers` is cleared, so a full refresh brings RecyclerView
        // to zero items.
        notifyDataSetChanged()
    }

    /**
     * Inserts at `position`, or appends by default. A wrapper's own listener is kept if it already
     * has one. Only the first wrapper of a type is registered. The adapter listener is told once
     * per batch, even when the batch is empty.
     */
    private fun addWrappers(list: List<AbsWrapper<T>>, position: Int = wrappers.size) {
        for (wrapper in list) {
            if (wrapper.recyclerEventsListener == null) {
                wrapper.recyclerEventsListener = recyclerEventListener
            }
            val wrapperType = wrapper.type
            if (wrapperTypesDictionary.get(wrapperType) == null) {
                wrapperTypesDictionary.append(wrapperType, wrapper)
            }
        }
        wrappers.addAll(position, list)
        adapterListener?.onWrappersUpdated()
    }

    private fun setAnimation(viewToAnimate: View, position: Int) {
        // Animates only positions beyond any reached before. After position 10 has been bound,
        // binding 7 again does not animate.
        if (position > lastPosition) {
            viewToAnimate.startAnimation(AnimationUtils.loadAnimation(viewToAnimate.context, R.anim.animation_slide_up_with_alpha))
            lastPosition = position
        }
    }

    private fun doBind(holder: AbsHolder<T>, position: Int, payloads: MutableList<Any>) {
        try {
            // Accessing the item lets the paged list load further pages around this position
            differ.getItem(position)
        } catch (bex: Exception) {
            Log.e(logTag(), "Failed when calling differ.getItem, cannot load more data", bex)
        }
        // A wrapper with a null business object is not bound, so the holder keeps whatever content
        // it had.
        val businessObject = wrappers[position].businessObject
        if (businessObject != null) {
            // An ad holder paired with an ad-loading wrapper is handed to that wrapper instead of
            // being updated with the business object.
            if (holder is AdViewHolder && wrappers[position] is AdLoadingWrapper) {
                (wrappers[position] as AdLoadingWrapper).bindAdLoadingViewHolder(holder)
            } else {
                holder.update(businessObject, selectedPositionItem == position, payloads)
            }
            if (isAnimationEnabled) {
                setAnimation(holder.itemView, position)
            }
        }
    }

    /**
     * Returns wrappers for the list starting at fromIndex. Callers keep only as many as the change
     * count they were given.
     */
    interface WrapperProvider<T> {
        fun getWrappersFromData(list: List<T>?, fromIndex: Int): List<AbsWrapper<T>>
    }
}
