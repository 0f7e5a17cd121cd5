/*
 * Presents one PodcastItem as a list row with recycler_item_podcast_item, bound by a
 * PodcastItemHolder.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.PodcastItemHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.audio.entity.PodcastItem

class PodcastItemWrapper(businessObject: PodcastItem) : AbsWrapper<PodcastItem>(
        businessObject,
        27,
        R.layout.recycler_item_podcast_item
) {

    /**
     * A new PodcastItemHolder is created per call and shares the wrapper's recyclerEventsListener.
     */
    override fun extractHolderImpl(view: View): AbsHolder<PodcastItem>? {
        return PodcastItemHolder(
                view,
                recyclerEventsListener
        )
    }
}
