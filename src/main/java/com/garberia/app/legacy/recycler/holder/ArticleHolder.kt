/*
 * Binds a NimApiItem to an article list cell: it sets the category and title text, an optional
 * video-duration badge and a relative publication time, then sends clicks on the cell to
 * itemClickLambda. Each optional part is shown only when its configProvider flag allows it and its
 * container is not tagged with the "gone" string. Subclasses extend customUpdate and call this
 * version first.
 */
package com.garberia.app.legacy.recycler.holder

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garberia.R
import com.garberia.app.legacy.helper.DateHelper
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.remoteconf.entity.NimApiItem
import java.util.Date
import java.util.concurrent.TimeUnit

open class ArticleHolder(view: View, recyclerEventListener: RecyclerEventListener?) : AbsHolder<NimApiItem>(view, recyclerEventListener) {

    /**
     * Each view is looked up once and may be null when a layout lacks it; every use checks for
     * null first.
     */
    protected val category: TextView? = view.findViewById(R.id.category)
    protected val title: TextView? = view.findViewById(R.id.title)
    protected val time: TextView? = view.findViewById(R.id.time)
    protected val watch: View? = view.findViewById(R.id.watch)

    private val timeContainer: View? = view.findViewById(R.id.timeContainerIncluded)
    private val elementVideoDuration: TextView? = view.findViewById(R.id.elementVideoDuration)

    private val elementVideoDurationContainer: View? = view.findViewById(R.id.videoDurationIncluded)

    /**
     * The click listener is set again on each bind, so it always refers to the item currently
     * bound, with null as the second argument.
     */
    override fun update(businessObject: NimApiItem, isSelected: Boolean, payloads: List<Any>?) {
        customUpdate(activity, businessObject)

        itemView.setOnClickListener { itemClickLambda(businessObject, null) }
    }

    /**
     * Open hook that subclasses override to restyle the cell after these defaults have been
     * applied.
     */
    protected open fun customUpdate(activity: Activity?, businessObject: NimApiItem) {
        if (category != null) {
            category.text = businessObject.section
        }

        if (title != null) {
            title.text = businessObject.interpretedTitle
        }

        if (elementVideoDurationContainer != null) {
            val isArticleDurationVisible = configProvider.isArticleDurationVisible(elementVideoDurationContainer.context)

            if (isArticleDurationVisible) {
                applyVideoDurationContainerChanges(elementVideoDurationContainer, businessObject)
            } else if (!isArticleDurationVisible) {
                elementVideoDurationContainer.visibility = View.GONE
            }
        }

        if (timeContainer != null) {
            val isArticlePublicationDateVisible = configProvider.isArticlePublicationDateVisible(timeContainer.context)

            if (isArticlePublicationDateVisible) {
                applyTimeContainerChanges(timeContainer, businessObject)
            } else if (!isArticlePublicationDateVisible) {
                timeContainer.visibility = View.GONE
            }
        }
    }

    private fun applyVideoDurationContainerChanges(container: View, businessObject: NimApiItem) {
        // A container tagged with the "gone" value stays hidden
        val isContainerTagged = container.tag != null && container.tag.toString() == container.context.getString(R.string.item_visibility_gone)
        container.visibility = if (isContainerTagged) View.GONE else View.VISIBLE

        if (elementVideoDuration != null && !isContainerTagged) {
            // A duration of 0 hides both the label and its container; any other value is formatted
            // as milliseconds.
            if (businessObject.videoDuration != 0L) {
                elementVideoDuration.text = DateHelper.getFormattedDurationMs(businessObject.videoDuration)
                elementVideoDuration.visibility = View.VISIBLE
            } else {
                elementVideoDuration.visibility = View.GONE
                container.visibility = View.GONE
            }
        }
    }

    private fun applyTimeContainerChanges(container: View, businessObject: NimApiItem) {
        // A container tagged with the "gone" value stays hidden
        val isContainerTagged = container.tag != null && container.tag.toString() == container.context.getString(R.string.item_visibility_gone)
        container.visibility = if (isContainerTagged) View.GONE else View.VISIBLE

        if (!isContainerTagged && time != null && watch != null) {
            // itemDate is in seconds, hence the *1000. Example: posted 90 minutes ago gives days 0,
            // hours 1, min 30.
            var diff = Date().time - businessObject.itemDate * 1000

            // Each unit is subtracted before the next is computed, so hours and min are
            // remainders. TimeUnit conversions truncate toward zero, so a date 30 seconds in the
            // future gives a diff of -30000 ms and a min of 0.
            val days = TimeUnit.MILLISECONDS.toDays(diff)
            diff -= TimeUnit.DAYS.toMillis(days)

            val hours = TimeUnit.MILLISECONDS.toHours(diff)
            diff -= TimeUnit.HOURS.toMillis(hours)

            val min = TimeUnit.MILLISECONDS.toMinutes(diff)

            time.visibility = View.VISIBLE
            watch.visibility = View.VISIBLE

            // Only ages under 3 hours are shown. Examples: 45 minutes gives the minute string with
            // 45, exactly 1 hour gives the one-hour string, 2 hours 10 minutes gives the two-hour
            // string, and 3 hours or more hides both views. A date 5 minutes in the future gives a
            // min of -5 and is hidden too.
            if (min >= 0L && days <= 0L && hours < 3L) {
                if (hours < 1L) {
                    time.text = container.context.getString(R.string.article_time_minute, min)
                } else if (hours < 2L) {
                    time.setText(R.string.article_time_one_hour)
                } else {
                    time.setText(R.string.article_time_two_hour)
                }
            } else {
                time.visibility = View.GONE
                watch.visibility = View.GONE
            }
        }
    }
}
