/*
 * Shows a NimApiItem poll with the live audio poll layout. It reuses PollHolder, as PollWrapper
 * does, but passes its own fixed base argument of 100 instead of 31 or 110.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.PollHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.remoteconf.entity.NimApiItem

class LiveAudioPollWrapper(businessObject: NimApiItem) : AbsWrapper<NimApiItem>(
        businessObject,
        100,
        R.layout.item_live_audio_poll
) {

    /**
     * The holder gets only the view and the shared recyclerEventsListener.
     */
    override fun extractHolderImpl(view: View): AbsHolder<NimApiItem>? {
        return PollHolder(
                view,
                recyclerEventsListener
        )
    }
}
