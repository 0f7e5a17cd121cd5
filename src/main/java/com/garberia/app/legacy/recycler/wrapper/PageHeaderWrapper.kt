/*
 * Wraps a plain title string as a page header row bound by a PageHeaderHolder.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.PageHeaderHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper

/**
 * The title string is itself the business object, so no model type sits between it and the holder.
 */
class PageHeaderWrapper(title: String) : AbsWrapper<String>(
    title,
    54,
    R.layout.item_page_header
) {

    override fun extractHolderImpl(view: View): AbsHolder<String>? {
        return PageHeaderHolder(
            view,
            recyclerEventsListener
        )
    }
}
