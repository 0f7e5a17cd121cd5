/*
 * A separator row that binds nothing itself; it only hands its view and listener to AbsHolder.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener

class LiveAudioPollSeparatorHolder(
    view: View,
    recyclerEventListener: RecyclerEventListener?
) : AbsHolder<Any>(view, recyclerEventListener)
