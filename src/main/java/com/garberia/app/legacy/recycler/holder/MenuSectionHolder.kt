/*
 * Binds a menu section header: it shows the section title and never marks the row as activated.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import android.widget.TextView
import com.garberia.R
import com.garberia.app.legacy.api.model.config.MenuItemImpl
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener

class MenuSectionHolder(
    view: View,
    recyclerEventListener: RecyclerEventListener?
) : AbsHolder<MenuItemImpl>(view, recyclerEventListener) {
    private val textView: TextView = view.findViewById(R.id.menuSectionText)

    /**
     * No click listener is set, and isActivated is reset to false, so the header never looks
     * selected even when isSelected is true.
     */
    override fun update(businessObject: MenuItemImpl, isSelected: Boolean, payloads: List<Any>?) {
        textView.text = businessObject.menuTitle
        itemView.isActivated = false
    }
}
