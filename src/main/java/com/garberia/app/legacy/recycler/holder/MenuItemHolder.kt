/*
 * Binds one menu entry row: it shows the entry's title and sends taps to itemClickLambda from
 * AbsHolder.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import android.widget.TextView
import com.garberia.R
import com.garberia.app.legacy.api.model.config.MenuItemImpl
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener

class MenuItemHolder(
    view: View,
    recyclerEventListener: RecyclerEventListener?
) : AbsHolder<MenuItemImpl>(view, recyclerEventListener) {

    private val textView: TextView = view.findViewById(R.id.menuItemText)

    /**
     * Enabled is forced on and activated follows isSelected on every bind, so a recycled row never
     * keeps the previous entry's highlight. The click lambda captures the current entry.
     */
    override fun update(businessObject: MenuItemImpl, isSelected: Boolean, payloads: List<Any>?) {
        textView.text = businessObject.menuTitle
        itemView.isEnabled = true
        itemView.setOnClickListener { itemClickLambda(businessObject) }
        itemView.isActivated = isSelected
    }
}
