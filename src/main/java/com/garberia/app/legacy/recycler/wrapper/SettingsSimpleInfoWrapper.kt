/*
 * Pairs a simple info settings item with its row layout and builds the holder for it, giving the
 * holder the wrapper's event listener.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.SettingsSimpleInfoHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.settings.SettingsSimpleInfoItem

class SettingsSimpleInfoWrapper(item: SettingsSimpleInfoItem): AbsWrapper<SettingsSimpleInfoItem>(item, WrapperType.SETTINGS_SIMPLE_INFO, R.layout.recycler_item_settings_simple_info) {

    public override fun extractHolderImpl(view: View): AbsHolder<SettingsSimpleInfoItem>? {
        // Never returns null, so the EmptyHolder fallback in extractHolder is not reached for this
        // wrapper; the listener may still be null if unset.
        return SettingsSimpleInfoHolder(view, recyclerEventsListener)
    }
}
