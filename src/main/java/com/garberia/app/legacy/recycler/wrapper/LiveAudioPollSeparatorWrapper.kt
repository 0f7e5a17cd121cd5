/*
 * Wraps an untyped, possibly null business object as a separator row, using
 * item_live_audio_poll_separator and a LiveAudioPollSeparatorHolder.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.LiveAudioPollSeparatorHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper

class LiveAudioPollSeparatorWrapper(businessObject: Any?) : AbsWrapper<Any>(
        businessObject,
        101,
        R.layout.item_live_audio_poll_separator
) {

    /**
     * A new holder is built on each call and shares the wrapper's recyclerEventsListener.
     */
    override fun extractHolderImpl(view: View): AbsHolder<Any>? {
        return LiveAudioPollSeparatorHolder(
                view,
                recyclerEventsListener
        )
    }
}
