/*
 * Pairs a settings link item with its row layout and builds the holder that shows it, passing on
 * the wrapper's event listener.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.SettingsLinkHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.settings.SettingsLinkItem

class SettingsLinkWrapper(businessObject: SettingsLinkItem) :
        AbsWrapper<SettingsLinkItem>(businessObject, WrapperType.SETTINGS_LINK , R.layout.recycler_item_settings_link) {

    public override fun extractHolderImpl(view: View): AbsHolder<SettingsLinkItem>? {
        // The listener is handed over when the holder is built, so it has to be set on the wrapper
        // before extractHolder runs to reach this holder.
        return SettingsLinkHolder(view, recyclerEventsListener)
    }
}
