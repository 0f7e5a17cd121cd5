/*
 * Presents one PodcastChannel as a list row with recycler_item_podcast_channel, bound by a
 * PodcastChannelHolder.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.PodcastChannelHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.audio.entity.PodcastChannel

class PodcastChannelWrapper(businessObject: PodcastChannel) : AbsWrapper<PodcastChannel>(
        businessObject,
        29,
        R.layout.recycler_item_podcast_channel
) {

    /**
     * Only the view and recyclerEventsListener are given to the holder; the channel is not passed
     * in this call.
     */
    override fun extractHolderImpl(view: View): AbsHolder<PodcastChannel>? {
        return PodcastChannelHolder(
                view,
                recyclerEventsListener
        )
    }
}
