/*
 * Wraps a plain title string with the title layout and type code, and builds its holder with the
 * wrapper's event listener.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.TitleHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper

class TitleWrapper(businessObject: String) : AbsWrapper<String>(businessObject, WrapperType.TITLE, R.layout.item_title) {
    public override fun extractHolderImpl(view: View): AbsHolder<String>? {
        return TitleHolder(view, recyclerEventsListener)
    }
}
