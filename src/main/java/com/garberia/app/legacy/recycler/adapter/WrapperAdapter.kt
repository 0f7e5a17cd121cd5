/*
 * Drives a RecyclerView from a list of wrappers, where each wrapper supplies its item's view type,
 * layout, holder factory, id and business object. setWrappers replaces the list, gives each
 * wrapper a click listener and records a wrapper per view type in a dictionary. onCreateViewHolder
 * uses that dictionary to inflate views, and both bind callbacks go through doBind, which passes
 * the payloads and selection state to the holder. Clicks arrive at an internal listener that can
 * update the selection before forwarding them to the external listener. setWrappers must run
 * before holders are created, since view types are resolved only through the dictionary.
 */
package com.garberia.app.legacy.recycler.adapter

import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.garberia.R
import com.garberia.app.clean.ui.common.recycler.wrapper.WrappersFactory
import com.garberia.app.legacy.recycler.WrapperTypesHelper
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.holder.base.AdViewHolder
import com.garberia.app.legacy.recycler.holder.base.RecyclableViewHolder
import com.garberia.app.legacy.recycler.holder.base.ReleasableResourcesViewHolder
import com.garberia.app.legacy.recycler.listener.AdapterListener
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.app.legacy.recycler.wrapper.base.AdLoadingWrapper
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.core.WrapperBusinessObject

import java.util.ArrayList

/**
 * Adapter for lists of type [AbsWrapper]
 */
class WrapperAdapter<T> @JvmOverloads constructor(
    private val layoutInflater: LayoutInflater,
    /**
     * Controls whether animation should run for the item views, when bound.
     */
    private val animationEnabled: Boolean = false
)
    : RecyclerView.Adapter<AbsHolder<T>>(), Loggable {

    /*
    List of wrappers used to display items
     */
    private val wrappers: MutableList<AbsWrapper<T>> = ArrayList()
    /**
     * Dictionary used to associate each wrapper view type with a wrapper, to be able to manage different view types.
     */
    private val wrapperTypesDictionary = SparseArray<AbsWrapper<T>>()

    /**
     * Starting at Integer.MIN_VALUE lets the first bound position, such as 0, animate. After that,
     * only positions above the highest one already animated play the animation, so scrolling back
     * to position 3 after reaching 10 does not replay it. Nothing here resets this value when the
     * wrappers change.
     */
    private var lastPosition = Integer.MIN_VALUE


    /**
     * Position of the selected item.
     */
    var selectedPosition: Int? = null
        /**
         * Null means nothing is selected; only updateSelectedPosition changes this value.
         */
        private set

    /**
     * Recomputed from the current wrappers on each read.
     */
    val itemTypes: List<Int>
        get() = WrapperTypesHelper.getItemTypesFromWrappers(wrappers)

    /**
     * If this flag is enabled, each item on the list will be selectable.
     */
    var enableOnClickSelection: Boolean = false

    /**
     * Object that listens to data set changes.
     */
    private var mAdapterListener: AdapterListener? = null

    private var adapterEventListener: RecyclerEventListener? = null
    /**
     * Assigned by setWrappers to any wrapper that has no listener of its own.
     */
    private val wrappersEventListener = object : RecyclerEventListener {
        override fun onRecyclerItemClick(caller: Any, businessObject: Any, extraBundle: Bundle?) {
            // The clicking holder's layoutPosition becomes the selection, but only in
            // click-selection mode and only when the caller is a holder.
            if (enableOnClickSelection && caller is AbsHolder<*>) {
                // the adapter is in "click mode", so we have to select/unselect items if necessary
                val holder = caller
                updateSelectedPosition(holder.layoutPosition)

            }
            // Forwarded whether or not the selection changed.
            adapterEventListener?.onRecyclerItemClick(caller, businessObject, extraBundle)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AbsHolder<T> {
        // Returns the first wrapper registered for this type in setWrappers; a type that was never
        // registered has no entry.
        val wrapper = wrapperTypesDictionary.get(viewType)
        val layoutResourceId = wrapper.layoutResourceId
        try {
            val view = layoutInflater.inflate(layoutResourceId, viewGroup, false)
            val holder = wrapper.extractHolder(view)
            // Storing the holder as the view tag lets code that only holds the view reach its
            // holder.
            view.tag = holder
            return holder

        } catch (e: Exception) {
            // The error is logged and then rethrown, so inflation failures still reach
            // RecyclerView.
            Log.e(logTag(), "Failed to inflate the view !", e)
            throw e
        }

    }

    override fun onBindViewHolder(absHolder: AbsHolder<T>, position: Int) {
        doBind(absHolder, position, null)
    }

    /**
     * RecyclerView calls this overload with partial-update payloads; the one above passes null
     * payloads to doBind instead.
     */
    override fun onBindViewHolder(absHolder: AbsHolder<T>, position: Int, payloads: MutableList<Any>) {
        doBind(absHolder, position, payloads)
    }

    override fun getItemId(position: Int): Long {
        return wrappers[position].id
    }

    override fun getItemCount(): Int {
        return wrappers.size
    }


    override fun getItemViewType(position: Int): Int {
        return wrappers.get(position).type
    }

    override fun onViewDetachedFromWindow(holder: AbsHolder<T>) {
        super.onViewDetachedFromWindow(holder)
         // Stops a slide-up animation still running on a view that has left the window.
         if (animationEnabled) {
            holder.itemView.clearAnimation()
         }

        // Holders that release resources on detach get them back through restore when they are
        // attached again.
        if (holder is ReleasableResourcesViewHolder) {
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

    @Deprecated("Use setWrappersFromBusinessObjects below")
    fun setWrappers(wrappers: List<*>) {
        this.wrappers.clear()
        @Suppress("UNCHECKED_CAST")
        this.wrappers.addAll(wrappers as List<AbsWrapper<T>>)

        // Wrappers that already have a listener keep it. The dictionary is never cleared, so for a
        // type seen in an earlier list, the wrapper registered then still creates holders.
        for (wrapper in this.wrappers) {
            // Ensure that every wrapper has a working listener
            if (wrapper.recyclerEventsListener == null) {
                wrapper!!.recyclerEventsListener = wrappersEventListener
            }
            if (wrapperTypesDictionary.get(wrapper.type) == null) {
                wrapperTypesDictionary.append(wrapper.type, wrapper)
            }
        }

        // Called after both the list and the dictionary have been updated.
        if (mAdapterListener != null) {
            mAdapterListener!!.onWrappersUpdated()
        }
    }

    fun setWrappersFromBusinessObjects(wrappersBusinessObjects: List<WrapperBusinessObject>) {
        setWrappers(WrappersFactory.getWrappersFromBusinessObjects(wrappersBusinessObjects))
    }

    /**
     * @param position                The position of the selected element.
     * @param shouldNotifyItemChanged Whether update of the list is necessary.
     * @param payloads                Additional payload object sent to the adapter.
     */
    fun updateSelectedPosition(position: Int, shouldNotifyItemChanged: Boolean = true, payloads: Any? = null) {
        // Example: with 2 selected, calling updateSelectedPosition(5) notifies item 5 with the
        // payloads and item 2 without them, so both redraw. Selecting the current position again
        // notifies that item twice.
        val previouslySelectedPosition = selectedPosition
        this.selectedPosition = position
        if (shouldNotifyItemChanged) {
            notifyItemChanged(position, payloads)

            if (previouslySelectedPosition != null) {
                notifyItemChanged(previouslySelectedPosition)
            }
        }
    }

    fun setAdapterListener(adapterListener: AdapterListener?) {
        this.mAdapterListener = adapterListener
    }

    fun setRecyclerEventsListener(recyclerEventListener: RecyclerEventListener?) {
        this.adapterEventListener = recyclerEventListener
    }

    /**
     * The result may be null, and doBind binds nothing at that position.
     */
    fun getCurrentItem(position: Int): T? {
        return this.wrappers.get(position).businessObject
    }

    private fun setAnimation(viewToAnimate: View, position: Int) {

        // Here you apply the animation when the view is bound

        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(viewToAnimate.context,
                    R.anim.animation_slide_up_with_alpha)
            viewToAnimate.startAnimation(animation)
            lastPosition = position
        }
    }

    private fun doBind(absHolder: AbsHolder<T>, position: Int, payloads: List<Any>?) {
        // Set before any update so the holder can read the payloads while binding; a full bind
        // clears them to null.
        absHolder.payloads = payloads

        val currentItem = getCurrentItem(position)
        if (currentItem != null) {
            // An ad holder paired with an ad-loading wrapper is bound by that wrapper. Every other
            // holder receives the item along with whether its position is the selected one.
            if (absHolder is AdViewHolder && wrappers.get(position) is AdLoadingWrapper) {
                (wrappers[position] as AdLoadingWrapper).bindAdLoadingViewHolder(absHolder)
            } else {
                absHolder.update(currentItem, (selectedPosition != null && selectedPosition == position), payloads)
            }
            if (animationEnabled) {
                val itemView = absHolder.itemView
                setAnimation(itemView, position)
            }
        }

    }

}
