/*
 * Binds a Program to a card that leads to live video: a title, a subtitle, a background image
 * sized by a configured ratio, and a tap that is reported to the recycler listener. update takes
 * the Program from the first payload when that payload is a Program, and otherwise from the bound
 * object. Every view is rebound on each call, with no equality check. The subtitle prefers a fixed
 * string resource and shows the programme's time range only when that resource is empty.
 */
package com.garberia.app.legacy.recycler.holder

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.garberia.R
import com.garberia.app.legacy.helper.DateHelper
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.helper.TextViewHelper
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.image.glide.UrlCustomizer
import com.garberia.app.legacy.image.view.AspectRatioImageView
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.programs.Program
import java.util.Date

class LiveVideoRedirectorHolder(
    view: View,
    recyclerEventListener: RecyclerEventListener?
) : AbsHolder<Program>(view, recyclerEventListener) {

    private val playerContainer: View = view.findViewById(R.id.livePlayerContainer)
    private val backgroundImage: AspectRatioImageView = view.findViewById(R.id.currentProgramImage)
    private val subTitleTextView: TextView = view.findViewById(R.id.subTitleTextView)
    private val titleTextView: TextView = view.findViewById(R.id.titleTextView)
    /**
     * Holds whichever Program the latest update chose, either the payload or the bound object.
     */
    private var currentProgram: Program? = null

    override fun update(businessObject: Program, isSelected: Boolean, payloads: List<Any>?) {
        val activity = activity ?: return
        // For example, a notify whose first payload is a newer Program shows that payload instead
        // of businessObject. An empty or non-Program payload falls back to businessObject.
        currentProgram = if (payloads.isNullOrEmpty() || payloads[0] !is Program) businessObject else payloads[0] as Program
        updateTitle(activity, currentProgram)
        updateSubTitle(activity, currentProgram)
        updateBackgroundImage(activity, currentProgram)
        updatePlayerContainer()
    }

    private fun updateBackgroundImage(activity: Activity, program: Program?) {
        // The ratio comes from configProvider and is set before loading, so the view is measured
        // with it when the image arrives.
        backgroundImage.ratio = configProvider.getLiveItemImageRatio(activity)
        // With a null program the image URL is null, so only the placeholder can appear.
        BitmapDownloader.loadBitmapIntoImageViewWithTopCrop(
            backgroundImage,
            program?.image,
            R.drawable.placeholder_logo_dark_square,
            UrlCustomizer.SizeMode.KEEP_RATIO_WITH_MAX
        )
    }

    private fun updatePlayerContainer() {
        // The holder reports itself and its listener, with null as the last argument. Without a
        // listener the tap does nothing.
        playerContainer.setOnClickListener {
            if (recyclerEventsListener != null) {
                recyclerEventsListener!!.onRecyclerItemClick(this, recyclerEventsListener, null)
            }
        }
    }

    /**
     * A non-empty live_redirector_subtitle_text always wins. Only when it is empty are the
     * programme's times used, and only when both exist. Otherwise the subtitle keeps its previous
     * text.
     */
    private fun updateSubTitle(activity: Activity, program: Program?) {
        var text = activity.resources.getString(R.string.live_redirector_subtitle_text)
        if (!TextUtils.isEmpty(text)) {
            subTitleTextView.text = text
        } else if (program != null) {
            val startTime = program.longStartTime
            val start: String? = if (startTime != null) {
                DateHelper.getProgramFormattedDate(Date(startTime))
            } else {
                null
            }
            val endTime = program.longEndTime
            val end: String? = if (endTime != null) {
                DateHelper.getProgramFormattedDate(Date(endTime))
            } else {
                null
            }

            if (start != null && end != null) {
                text = activity.resources.getString(
                    R.string.live_audio_player_item_time_format,
                    activity.resources.getString(R.string.live_programme_time_prefix),
                    start,
                    end
                )
                subTitleTextView.text = text
            }
        }
    }

    /**
     * The title is auto-sized against a density-dependent maximum. A null program or title leaves
     * the previous text.
     */
    private fun updateTitle(activity: Activity, program: Program?) {
        if (program != null) {
            val text = program.title
            if (text != null) {
                val maxTextSize =
                    DimensionHelper.getDensityDependentDimension(activity, R.dimen.live_redirector_title_text_size)
                TextViewHelper.autoSizeTextView(text, titleTextView, maxTextSize)
                titleTextView.text = text
            }
        }
    }
}
