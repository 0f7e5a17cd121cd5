/*
 * Wraps a ReplayWithTitle as a replay block using item_replay and a ReplayHolder.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.api.model.page.ReplayWithTitle
import com.garberia.app.legacy.recycler.holder.ReplayHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper

class ReplayWrapper(businessObject: ReplayWithTitle) : AbsWrapper<ReplayWithTitle>(
        businessObject,
        32,
        R.layout.item_replay
) {

    /**
     * Declares a non-null return type, unlike most sibling wrappers, because a ReplayHolder is
     * always created.
     */
    override fun extractHolderImpl(view: View): AbsHolder<ReplayWithTitle> {
        return ReplayHolder(
                view,
                recyclerEventsListener
        )
    }
}
