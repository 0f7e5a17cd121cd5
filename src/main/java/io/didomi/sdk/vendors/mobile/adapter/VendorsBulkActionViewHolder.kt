/*
 * Shows the bulk-action row of the mobile vendor list, with a tristate switch handled through the
 * switchable base class. bind sets the title, routes row clicks to handleBulkActionChange, and
 * leaves the row enabled.
 */
package io.didomi.sdk.vendors.mobile.adapter

import android.view.View
import android.widget.TextView
import io.didomi.sdk.R
import io.didomi.sdk.switchlibrary.RMTristateSwitch
import io.didomi.sdk.vendors.VendorsViewModel

/**
 * This [VendorsBulkActionViewHolder] is used to display the bulk action button on the list.
 */
class VendorsBulkActionViewHolder(
    itemView: View,
    model: VendorsViewModel,
    listener: VendorsAdapter.OnVendorAdapterListener
) : VendorsSwitchableViewHolder(itemView, model, listener) {

    companion object {
        /**
         * Must equal the view type that VendorsAdapter returns for position 1 when the bulk row is
         * shown.
         */
        const val ID = 2
    }

    private val titleView: TextView by lazy { itemView.findViewById<TextView>(R.id.vendors_bulk_action_title) }

    private val switchView: RMTristateSwitch by lazy { itemView.findViewById<RMTristateSwitch>(R.id.vendors_bulk_action_switch) }

    fun bind() {
        titleView.text = model.allVendorsText
        itemView.setOnClickListener {
            handleBulkActionChange()
        }
        setVendor(switchView, null)
        // Ends enabled, so a holder left disabled by an earlier disable() is usable again after
        // rebinding.
        revert()
    }

    override fun disable() {
        itemView.isEnabled = false
        switchView.isEnabled = false
    }

    override fun revert() {
        switchView.isEnabled = true
        itemView.isEnabled = true
    }
}
