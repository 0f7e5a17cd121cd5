/*
 * Wraps a possibly null Program as a live audio item. The stream URL and the optional container
 * height are kept on the wrapper only to be forwarded to each LiveAudioHolder it creates.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.LiveAudioHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.programs.Program

/**
 * optimalContainerHeight may be null and is passed through unchanged, so the holder decides what a
 * null height means.
 */
class LiveAudioWrapper(program: Program?, private val liveUrl: String, private val optimalContainerHeight: Int?) : AbsWrapper<Program>(
        program,
        23,
        R.layout.live_audio_item
) {

    override fun extractHolderImpl(view: View): AbsHolder<Program>? {
        return LiveAudioHolder(
                view,
                recyclerEventsListener,
                liveUrl,
                optimalContainerHeight
        )
    }
}
