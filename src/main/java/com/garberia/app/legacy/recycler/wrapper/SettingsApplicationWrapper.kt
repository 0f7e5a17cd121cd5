/*
 * Presents a SettingsApplicationItem as a settings entry with recycler_item_settings_application,
 * bound by a SettingsApplicationHolder.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.SettingsApplicationHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.settings.SettingsApplicationItem

class SettingsApplicationWrapper(item: SettingsApplicationItem) : AbsWrapper<SettingsApplicationItem>(
        item,
        34,
        R.layout.recycler_item_settings_application
) {
    /**
     * Builds a new holder on every call and shares the wrapper's recyclerEventsListener with it.
     */
    override fun extractHolderImpl(view: View): AbsHolder<SettingsApplicationItem>? {
        return SettingsApplicationHolder(
                view,
                recyclerEventsListener
        )
    }
}
