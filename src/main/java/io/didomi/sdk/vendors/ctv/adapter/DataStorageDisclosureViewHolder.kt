/*
 * Binds a TV title-and-arrow row to one device storage disclosure and sends right D-pad presses on
 * it to the vendor detail listener. The companion from inflates the shared layout, and bind must
 * run for each row so the key listener captures that row's disclosure and view model.
 */
package io.didomi.sdk.vendors.ctv.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.OnFocusRecyclerViewListener
import io.didomi.sdk.R
import io.didomi.sdk.models.DeviceStorageDisclosure
import io.didomi.sdk.ui.tvviewholders.TitleArrowViewHolder
import io.didomi.sdk.vendors.DeviceStorageDisclosuresViewModel
import io.didomi.sdk.vendors.TVOnVendorDetailListener

class DataStorageDisclosureViewHolder(
    internal val rootView: View,
    focusListener: OnFocusRecyclerViewListener
) :
    TitleArrowViewHolder(rootView, focusListener) {

    companion object {
        fun from(
            parent: ViewGroup,
            focusListener: OnFocusRecyclerViewListener
        ): DataStorageDisclosureViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tv_title_arrow, parent, false)
            return DataStorageDisclosureViewHolder(view, focusListener)
        }
    }

    private fun handleDisclosureKey(
        viewModel: DeviceStorageDisclosuresViewModel,
        disclosureListener: TVOnVendorDetailListener?,
        disclosure: DeviceStorageDisclosure,
        view: View,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Only the key release acts; the press returns false and is not consumed.
                if (event.action == KeyEvent.ACTION_UP) {
                    // indexOf gives -1 if the disclosure is absent, and nothing is set when the
                    // list is null; the index is stored before the listener is notified.
                    viewModel.disclosuresList?.let { viewModel.selectedIndex = it.indexOf(disclosure) }
                    disclosureListener?.onDeviceStorageDisclosuresClicked()
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    fun bind(
        title: String,
        disclosure: DeviceStorageDisclosure,
        disclosureListener: TVOnVendorDetailListener?,
        model: DeviceStorageDisclosuresViewModel
    ) {
        super.bind(title)
        // Each bind replaces the previous key listener, so a recycled holder reacts only for its
        // current disclosure.
        rootView.setOnKeyListener { view, keyCode, event ->
            handleDisclosureKey(model, disclosureListener, disclosure, view, keyCode, event)
        }
    }
}
