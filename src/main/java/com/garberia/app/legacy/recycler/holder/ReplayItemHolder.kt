/*
 * A holder for replay article image items that differs from the parent article image holder only
 * by always asking for the dark placeholder.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View

import com.garberia.app.legacy.recycler.listener.RecyclerEventListener

class ReplayItemHolder(view: View, ratio: Float, recyclerEventsListener: RecyclerEventListener?)
    : ArticleImageHolder(view, ratio, recyclerEventsListener) {

    override fun shouldUseDarkPlaceHolder(): Boolean {
        return true
    }

}
