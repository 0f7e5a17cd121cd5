/*
 * Shows a string as the header title of a recycler row. The parent holder's update runs first. A
 * non-empty string is written into the title view and made visible; an empty one hides the view.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import android.widget.TextView
import com.garberia.R
import com.garberia.app.legacy.helper.StringHelper
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener

class PageHeaderHolder(val view: View, val recyclerEventListener: RecyclerEventListener?) : AbsHolder<String>(view, recyclerEventListener) {

    private val headerTitle = view.findViewById<TextView>(R.id.headerTitle)

    override fun update(businessObject: String, isSelected: Boolean, payloads: List<Any>?) {
        super.update(businessObject, isSelected, payloads)

        if (!StringHelper.isEmpty(businessObject)) {
            headerTitle.text = businessObject
            headerTitle.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so a header with no text takes no space in the list.
            headerTitle.visibility = View.GONE
        }
    }
}
