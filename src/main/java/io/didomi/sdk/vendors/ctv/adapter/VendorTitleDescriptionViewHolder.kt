/*
 * Shows a title and a description in a TV vendor-detail row. The factory inflates the layout
 * without attaching it, and bind copies both strings into the views.
 */
package io.didomi.sdk.vendors.ctv.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.didomi.sdk.R

/**
 * Holds elements for the detailed views of the vendors.
 */
class VendorTitleDescriptionViewHolder(
    rootView: View
) : TVVendorDetailViewHolder(rootView) {
    /**
     * Both views are looked up once when the holder is built, so each bind only sets text.
     */
    private val titleView: TextView = rootView.findViewById(R.id.text_view_title)
    private val descriptionView: TextView = rootView.findViewById(R.id.text_view_description)

    fun bind(title: String, description: String) {
        titleView.text = title
        descriptionView.text = description
    }

    companion object {
        fun from(parent: ViewGroup): VendorTitleDescriptionViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.item_tv_vendor_detail_title_description, parent, false)
            return VendorTitleDescriptionViewHolder(view)
        }
    }
}
