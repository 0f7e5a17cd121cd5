/*
 * Presents one PodcastProgram as a list row with recycler_item_podcast_program, bound by a
 * PodcastProgramHolder.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.PodcastProgramHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.audio.entity.PodcastProgram

class PodcastProgramWrapper(businessObject: PodcastProgram) : AbsWrapper<PodcastProgram>(
        businessObject,
        30,
        R.layout.recycler_item_podcast_program
) {

    /**
     * Each call builds a separate holder wired to the same recyclerEventsListener as the wrapper.
     */
    override fun extractHolderImpl(view: View): AbsHolder<PodcastProgram>? {
        return PodcastProgramHolder(
                view,
                recyclerEventsListener
        )
    }
}
