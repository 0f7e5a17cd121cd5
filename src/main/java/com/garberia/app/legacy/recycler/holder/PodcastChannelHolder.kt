/*
 * Binds a podcast channel to a row by showing its title and passing taps on the whole row to the
 * item click lambda with that channel.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import android.widget.TextView
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.audio.entity.PodcastChannel

class PodcastChannelHolder(view: View, recyclerEventListener: RecyclerEventListener?) : AbsHolder<PodcastChannel>(view, recyclerEventListener) {

    private val title = view.findViewById<TextView>(R.id.title)

    override fun update(businessObject: PodcastChannel, isSelected: Boolean, payloads: List<Any>?) {
        title.text = businessObject.title

        //set listener
        itemView.setOnClickListener {
            // The listener is replaced on each bind, so a reused row reports the channel it now
            // shows.
            itemClickLambda(businessObject)
        }
    }
}
