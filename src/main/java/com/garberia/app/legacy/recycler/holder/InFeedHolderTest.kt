/*
 * Replaces the InFeed binding with fixed content: each bind shows the group with a constant bold
 * white title on a bright blue background and ignores the InFeed's fields. Both update and
 * onAdLoaded reach this override, so no click handlers, images or show reports are ever set.
 */
package com.garberia.app.legacy.recycler.holder

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import com.garberia.domain.recommendation.InFeed

@SuppressLint("SetTextI18n")
class InFeedHolderTest(
    view: View
) : InFeedHolder(
    view = view,
    recyclerEventListener = null,
    useRoundedCorner = false,
    outbrainProvider = null
) {
    override fun updateViewsFromInFeed(inFeed: InFeed) {
        titleText.text = "Item Outbrain"
        inFeedGroup.visibility = View.VISIBLE
        titleText.visibility = View.VISIBLE
        titleText.setTypeface(titleText.typeface, Typeface.BOLD)
        titleText.setTextColor(ContextCompat.getColor(itemView.context, android.R.color.white))
        rootLayout.setBackgroundColor(ContextCompat.getColor(itemView.context, android.R.color.holo_blue_bright))
    }
}
