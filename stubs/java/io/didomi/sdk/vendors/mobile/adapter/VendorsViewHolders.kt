// Stand-in for the consent SDK's mobile vendor list view holders.
package io.didomi.sdk.vendors.mobile.adapter

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.R
import io.didomi.sdk.Vendor
import io.didomi.sdk.switchlibrary.RMTristateSwitch
import io.didomi.sdk.vendors.VendorsViewModel

open class VendorsViewHolder(
    itemView: View,
    val model: VendorsViewModel,
    val listener: VendorsAdapter.OnVendorAdapterListener
) : RecyclerView.ViewHolder(itemView) {
    interface Recyclable {
        fun recycle()
    }
}

open class VendorsSwitchableViewHolder(
    itemView: View,
    model: VendorsViewModel,
    listener: VendorsAdapter.OnVendorAdapterListener
) : VendorsViewHolder(itemView, model, listener) {
    fun setVendor(switch: RMTristateSwitch, vendor: Vendor?) {
        switch.setOnClickListener { if (vendor == null) handleBulkActionChange() else listener.onVendorSwitchChanged() }
    }

    fun handleBulkActionChange() = listener.onAllVendorSwitchChanged()

    open fun disable() = Unit

    open fun revert() = Unit
}

class VendorsItemViewHolder(
    itemView: View,
    model: VendorsViewModel,
    listener: VendorsAdapter.OnVendorAdapterListener,
    iabTag: Bitmap,
    iabTagMargin: Bitmap
) : VendorsSwitchableViewHolder(itemView, model, listener) {
    fun bind(position: Int) {
        itemView.findViewById<TextView>(R.id.text_view_title)?.text = model.allRequiredVendors[position].id
        itemView.setOnClickListener { listener.onVendorItemSelected() }
    }

    fun updateSwitchState(vendor: Vendor) = Unit
}
