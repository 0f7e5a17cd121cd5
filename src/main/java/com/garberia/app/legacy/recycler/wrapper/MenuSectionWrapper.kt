/*
 * Shows a MenuItemImpl as a section entry with recycler_item_menu_section, built and bound through
 * a MenuSectionHolder.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.api.model.config.MenuItemImpl
import com.garberia.app.legacy.recycler.holder.MenuSectionHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper

class MenuSectionWrapper(businessObject: MenuItemImpl) : AbsWrapper<MenuItemImpl>(
        businessObject,
        25,
    R.layout.recycler_item_menu_section
) {

    /**
     * Always returns a fresh holder, so the nullable return type never yields null here.
     */
    override fun extractHolderImpl(view: View): AbsHolder<MenuItemImpl>? {
        return MenuSectionHolder(
                view,
                recyclerEventsListener
        )
    }
}
