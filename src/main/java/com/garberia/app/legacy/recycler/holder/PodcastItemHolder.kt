/*
 * Binds a podcast episode row: title, optional duration, an expandable description and a
 * play/pause icon. The icon follows the global player state only for the selected row. Tapping the
 * expand zone toggles the description with an animation, and isExpanded records that state so
 * onViewRecycled can snap a reused row back to collapsed without animation. Rows with no
 * description keep the expand controls invisible but still laid out.
 */
package com.garberia.app.legacy.recycler.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garberia.R
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.audio.model.base.AudioStateImpl
import com.garberia.app.legacy.helper.AnimationHelper
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.holder.base.RecyclableViewHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.audio.entity.PodcastItem

class PodcastItemHolder(view: View, recyclerEventListener: RecyclerEventListener?) : AbsHolder<PodcastItem>(view, recyclerEventListener), RecyclableViewHolder {

    private val title = view.findViewById<TextView>(R.id.title)
    private val description = view.findViewById<TextView>(R.id.description)
    private val duration = view.findViewById<TextView>(R.id.duration)
    private val arrowExpand = view.findViewById<ImageView>(R.id.arrowExpand)
    private val expandClickZone = view.findViewById<View>(R.id.expandClickZone)
    private val textExpand = view.findViewById<TextView>(R.id.textExpand)
    private val playPauseImg = view.findViewById<ImageView>(R.id.podcastItemPlayPauseImg)

    /**
     * Tracks whether the description is open. The tap toggle reads the description's visibility
     * instead, so this flag only decides whether recycling must collapse the row.
     */
    private var isExpanded = false

    override fun update(businessObject: PodcastItem, isSelected: Boolean, payloads: List<Any>?) {
        itemView.isSelected = isSelected
        title.text = businessObject.title

        setupDescriptionView(businessObject)

        if (businessObject.formattedDuration != null) {
            duration.text = businessObject.formattedDuration
            duration.visibility = View.VISIBLE
        } else {
            duration.visibility = View.GONE
        }

        itemView.setOnClickListener {
            itemClickLambda(businessObject)
        }

        // Set play/pause icon according to player state
        if (AudioHelper.hasPodcast && isSelected) {
            // Only the selected row follows the player, and only while a podcast is loaded. States
            // other than the four listed leave the current icon unchanged.
            when (AudioHelper.currentAudioState) {
                AudioStateImpl.PLAYING, AudioStateImpl.PREPARING -> {
                    playPauseImg.setImageResource(R.drawable.ic_pause_white)
                }
                AudioStateImpl.PAUSED,
                AudioStateImpl.STOPPED ->
                    playPauseImg.setImageResource(R.drawable.ic_play_arrow_white)
                else -> {}
            }
        } else {
            // Any other row is forced unselected and shows the play icon, even when isSelected was
            // true but no podcast is loaded.
            itemView.isSelected = false
            playPauseImg.setImageResource(R.drawable.ic_play_arrow_white)
        }
    }

    private fun setupDescriptionView(businessObject: PodcastItem) {
        if (!TextUtils.isEmpty(businessObject.description)) {
            // Fill description text view and set click listener on expand view
            description.text = businessObject.description
            expandClickZone.visibility = View.VISIBLE
            arrowExpand.visibility = View.VISIBLE
            textExpand.visibility = View.VISIBLE
            expandClickZone.setOnClickListener {
                // The description's visibility sets the direction, so a tap while it is shown
                // collapses it and a tap while hidden or gone expands it.
                if (description.visibility != View.VISIBLE) {
                    expand()
                } else {
                    collapse()
                }
            }
        } else {
            // Keep views invisible so they still take space
            expandClickZone.visibility = View.INVISIBLE
            arrowExpand.visibility = View.INVISIBLE
            textExpand.visibility = View.INVISIBLE
            // Removing the listener keeps a reused row without a description from toggling the
            // description views.
            expandClickZone.setOnClickListener(null)
        }
    }

    private fun expand() {
        AnimationHelper.rotateView(arrowExpand, 180f, 250)
        AnimationHelper.fadeIn(description, null, 250)
        textExpand.text = textExpand.context.getString(R.string.less)
        isExpanded = true
    }

    /**
     * animate false is the recycling path. It clears view animations, sets the arrow back with
     * zero duration and hides the description at once, so a reused row starts collapsed.
     */
    private fun collapse(animate: Boolean = true) {
        if(animate) {
            AnimationHelper.rotateView(arrowExpand, 0f, 150)
            AnimationHelper.fadeOut(description, null, 150)
        } else {
            clearAnimations()

            AnimationHelper.rotateView(arrowExpand, 0f, 0)
            description.visibility = View.GONE
        }

        textExpand.text = textExpand.context.getString(R.string.more)
        isExpanded = false
    }

    private fun clearAnimations() {
        description.clearAnimation()
        arrowExpand.clearAnimation()
    }

    /**
     * Only an expanded row needs resetting; a collapsed one is already in its starting state.
     */
    override fun onViewRecycled() {
        if (isExpanded) {
            collapse(false)
        }
    }
}
