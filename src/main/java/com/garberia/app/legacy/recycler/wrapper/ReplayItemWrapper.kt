/*
 * Wraps a possibly null NimApiItem as a replay entry. Unlike most sibling wrappers, it reads an
 * image ratio from configProvider when building the holder and passes it to ReplayItemHolder.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.ReplayItemHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.remoteconf.entity.NimApiItem

class ReplayItemWrapper(businessObject: NimApiItem?) : AbsWrapper<NimApiItem>(
        businessObject,
        33,
        R.layout.item_replay_item
) {

    override fun extractHolderImpl(view: View): AbsHolder<NimApiItem>? {
        // The ratio is looked up with the view's context each time a holder is built, not once per
        // wrapper.
        val replayImageRatio = configProvider.getReplayImageRatio(view.context)
        return ReplayItemHolder(
                view,
                replayImageRatio,
                recyclerEventsListener
        )
    }
}
