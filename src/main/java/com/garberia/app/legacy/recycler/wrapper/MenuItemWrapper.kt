/*
 * Turns one MenuItemImpl into a menu row using recycler_item_menu_item and a MenuItemHolder.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.api.model.config.MenuItemImpl
import com.garberia.app.legacy.recycler.holder.MenuItemHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper

/**
 * MenuSectionWrapper accepts the same MenuItemImpl type. The choice of wrapper, not the item
 * itself, decides between the row layout and the section layout.
 */
class MenuItemWrapper(businessObject: MenuItemImpl) : AbsWrapper<MenuItemImpl>(
        businessObject,
        24,
        R.layout.recycler_item_menu_item
) {

    override fun extractHolderImpl(view: View): AbsHolder<MenuItemImpl>? {
        return MenuItemHolder(
                view,
                recyclerEventsListener
        )
    }
}
