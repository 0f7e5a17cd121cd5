/*
 * Shows the header row of the mobile vendor list: a title and optional info text from the model,
 * plus a button that reports a user-info request to the adapter listener.
 */
package io.didomi.sdk.vendors.mobile.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import io.didomi.sdk.R
import io.didomi.sdk.vendors.VendorsViewModel

/**
 * This [VendorsHeaderViewHolder] is used to display the header information on the list.
 */
class VendorsHeaderViewHolder(
    itemView: View,
    model: VendorsViewModel,
    listener: VendorsAdapter.OnVendorAdapterListener
) : VendorsViewHolder(itemView, model, listener) {

    companion object {
        /**
         * VendorsAdapter uses this both as the view type and as the stable id of position 0.
         */
        const val ID = 1
    }

    private val vendorsTitleView: TextView by lazy { itemView.findViewById<TextView>(R.id.vendors_title) }
    private val userInfoButton: ImageButton by lazy { itemView.findViewById<ImageButton>(R.id.button_user_info) }
    private val vendorsTextView: TextView by lazy { itemView.findViewById<TextView>(R.id.vendors_text) }

    fun bind() {
        // Title
        vendorsTitleView.text = model.title
        // Info text
        vendorsTextView.apply {
            text = model.getText()
            // Null or blank text hides the view with GONE, so it takes no space in the row.
            visibility = if (model.getText().isNullOrBlank()) View.GONE else View.VISIBLE
        }
        // User info button
        userInfoButton.setOnClickListener {
            listener.onUserInfoSelected()
        }
    }
}
