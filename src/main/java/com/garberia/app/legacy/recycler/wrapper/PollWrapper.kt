/*
 * Shows a NimApiItem poll using item_poll. Grid mode changes only the second base argument, 110
 * instead of 31, while the layout and PollHolder stay the same.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.PollHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.remoteconf.entity.NimApiItem

/**
 * isGridMode defaults to false, so callers that omit it get 31.
 */
class PollWrapper(businessObject: NimApiItem, isGridMode: Boolean = false) : AbsWrapper<NimApiItem>(
        businessObject,
        if(isGridMode)
            110
        else
            31,
        R.layout.item_poll
) {

    override fun extractHolderImpl(view: View): AbsHolder<NimApiItem>? {
        return PollHolder(
                view,
                recyclerEventsListener
        )
    }
}
