/*
 * Wraps the current Program, which may be null, as a row using live_video_redirector_item, bound
 * by a LiveVideoRedirectorHolder.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.LiveVideoRedirectorHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.programs.Program

class LiveVideoRedirectorWrapper(currentProgram: Program?) : AbsWrapper<Program>(
        currentProgram,
        90,
        R.layout.live_video_redirector_item
) {

    /**
     * No Program data is passed here; the holder receives just the view and the shared
     * recyclerEventsListener.
     */
    override fun extractHolderImpl(view: View): AbsHolder<Program>? {
        return LiveVideoRedirectorHolder(
                view,
                recyclerEventsListener
        )
    }
}
