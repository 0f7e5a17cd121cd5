/*
 * Binds a plain string as a title row. The row gets the title background color, and the string is
 * shown in upper case using the default locale.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garberia.R
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener

import java.util.Locale

class TitleHolder(view: View, recyclerEventListener: RecyclerEventListener?) : AbsHolder<String>(view, recyclerEventListener) {

    private val title = view.findViewById<TextView>(R.id.title)

    override fun update(businessObject: String, isSelected: Boolean, payloads: List<Any>?) {
        // Without a context nothing is bound, so a recycled row may keep its earlier title and
        // background.
        context?.let {
            itemView.setBackgroundColor(ContextCompat.getColor(it, R.color.item_title_background))
            title?.text = businessObject.toUpperCase(Locale.getDefault())
        }
    }
}
