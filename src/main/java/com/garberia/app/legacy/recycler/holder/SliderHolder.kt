/*
 * Binds a horizontal slider row that has an optional title. Each bind builds a new horizontal
 * LinearLayoutManager and a new WrapperAdapter. The adapter gets the holder's event listener, then
 * the slider items, and the title is set in upper case. Nothing is bound when the holder has no
 * context.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garberia.R
import com.garberia.app.legacy.api.model.page.SliderWithTitle
import com.garberia.app.legacy.recycler.adapter.WrapperAdapter
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener

import java.util.Locale

class SliderHolder(view: View,
                   recyclerEventListener: RecyclerEventListener?)
    : AbsHolder<SliderWithTitle>(view, recyclerEventListener) {

    private val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
    private val sliderTitleTextView: TextView = view.findViewById(R.id.sliderTitleTextView)

    override fun update(businessObject: SliderWithTitle, isSelected: Boolean, payloads: List<Any>?) {
        super.update(businessObject, isSelected, payloads)
        // The context comes from the base holder and may be null; in that case the row keeps
        // whatever it showed before.
        context?.let {
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)

            val adapter = WrapperAdapter<Any>(LayoutInflater.from(it))
            adapter.setRecyclerEventsListener(recyclerEventsListener)
            val items =businessObject.items
            // The as? cast gives null when the items are not a List, so the adapter keeps no
            // wrappers instead of throwing.
            val itemList : List<Any>? = items as? List<Any>
            itemList?.let { adapter.setWrappers(it) }

            val title = businessObject.title
            // A null title leaves the earlier text and visibility untouched. A blank title such as
            // spaces only hides the view.
            title?.let {
                sliderTitleTextView.text = it.toUpperCase(Locale.getDefault())
                sliderTitleTextView.visibility = if(title.isNullOrBlank()) {View.GONE} else {View.VISIBLE}}

            // The adapter is attached only after it is filled, and it replaces any adapter from an
            // earlier bind.
            recyclerView.adapter = adapter
        }
    }

}
