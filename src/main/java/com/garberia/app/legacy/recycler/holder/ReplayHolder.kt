/*
 * Binds a ReplayWithTitle into a titled grid of items. Each update builds a new GridLayoutManager
 * and a new WrapperAdapter, hands the holder's event listener to the adapter, loads the items and
 * shows the title in upper case. Without a context the update stops after the base class call.
 */
package com.garberia.app.legacy.recycler.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garberia.R
import com.garberia.app.legacy.api.model.page.ReplayWithTitle
import com.garberia.app.legacy.helper.ScreenTypeHelper
import com.garberia.app.legacy.recycler.adapter.WrapperAdapter
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener

import java.util.Locale

class ReplayHolder(
    view: View,
    recyclerEventsListener: RecyclerEventListener?
) : AbsHolder<ReplayWithTitle>(view, recyclerEventsListener) {

    /**
     * Column counts for the grid: 2 on a smartphone, 3 on any other screen type.
     */
    companion object {
        const val SPAN_COUNT_MOBILE = 2
        const val SPAN_COUNT_TABLET = 3
    }

    private val recyclerView: RecyclerView = view.findViewById(R.id.recyclerViewReplay)
    private val replayTitleTextView: TextView = view.findViewById(R.id.replayTitleTextView)

    /**
     * The recycler view holder updated.
     *
     * @param businessObject the business object.
     * @param isSelected true is the item is selected (by a selector), false otherwise.
     */
    override fun update(businessObject: ReplayWithTitle, isSelected: Boolean, payloads: List<Any>?) {
        super.update(businessObject, isSelected, payloads)

        // With a null context the grid and title keep whatever an earlier update set.
        context?.let {
            val spanCount =
                if (ScreenTypeHelper.isSmartPhone(it)) SPAN_COUNT_MOBILE else SPAN_COUNT_TABLET
            val layoutManager = GridLayoutManager(it, spanCount)
            recyclerView.layoutManager = layoutManager
            val inflater = LayoutInflater.from(it)
            val adapter = WrapperAdapter<Any>(inflater)
            adapter.setRecyclerEventsListener(recyclerEventsListener)
            // Null items leave the new adapter without wrappers, so the grid shows nothing.
            businessObject.items?.let { items ->
                adapter.setWrappers(items)
            }
            // A null title leaves the previous text in place, but the visibility check below hides
            // it. A title of "live" shows as "LIVE" under the default locale.
            businessObject.title?.let { title ->
                replayTitleTextView.text = title.uppercase(Locale.getDefault())
            }
            // Blank titles are hidden as well as null ones.
            replayTitleTextView.visibility =
                if (businessObject.title.isNullOrBlank()) View.GONE else View.VISIBLE
            recyclerView.adapter = adapter
        }
    }
}
