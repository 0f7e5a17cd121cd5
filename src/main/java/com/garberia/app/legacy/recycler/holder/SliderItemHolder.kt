/*
 * An article image holder for slider items that also shows a video duration. A nonzero duration is
 * divided by 1000 into whole seconds and formatted into the time label. A zero duration hides the
 * label but keeps its space.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View

import com.garberia.app.legacy.helper.DateHelper
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.remoteconf.entity.NimApiItem

class SliderItemHolder(view: View, ratio: Float, recyclerEventsListener: RecyclerEventListener?) : ArticleImageHolder(view, ratio, recyclerEventsListener) {

    override fun update(businessObject: NimApiItem, isSelected: Boolean, payloads: List<Any>?) {
        super.update(businessObject, isSelected, payloads)
        if (businessObject.videoDuration != 0L) {
            // Example: 95500 becomes 95, because integer division drops the remaining 500.
            val duration = businessObject.videoDuration.toInt() / 1000
            time?.text = DateHelper.getFormattedDurationSeconds(duration)
            time?.visibility = View.VISIBLE
        } else {
            time?.visibility = View.INVISIBLE
        }
    }
}
