/*
 * Presents a SettingsHeaderItem as a settings section header using recycler_item_settings_header
 * and a SettingsHeaderHolder.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.SettingsHeaderHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.settings.SettingsHeaderItem

class SettingsHeaderWrapper(item: SettingsHeaderItem) : AbsWrapper<SettingsHeaderItem>(
        item,
        36,
        R.layout.recycler_item_settings_header
) {

    /**
     * Returns a non-null holder type, since a SettingsHeaderHolder is always constructed.
     */
    override fun extractHolderImpl(view: View): AbsHolder<SettingsHeaderItem> {
        return SettingsHeaderHolder(
                view,
                recyclerEventsListener
        )
    }
}
