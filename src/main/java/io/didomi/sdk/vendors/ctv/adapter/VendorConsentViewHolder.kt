/*
 * Binds a TV vendor-detail row that shows a consent switch for the vendor selected in a
 * TVVendorsViewModel, plus a status text that follows the switch. The companion factory inflates
 * the row. bind then fills the title, sets the switch from the model's selected consent state,
 * sends each toggle to the model, and turns a D-pad right release into a consent click on the
 * optional detail listener.
 */
package io.didomi.sdk.vendors.ctv.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.OnFocusRecyclerViewListener
import io.didomi.sdk.R
import io.didomi.sdk.VendorsAdapterUtils
import io.didomi.sdk.ui.tvviewholders.SwitchViewHolder
import io.didomi.sdk.vendors.TVOnVendorDetailListener
import io.didomi.sdk.vendors.TVVendorsViewModel

/**
 * Holds the views for the Consent label.
 */
class VendorConsentViewHolder(val rootView: View,
                              focusListener: OnFocusRecyclerViewListener) : SwitchViewHolder(rootView, focusListener) {

    fun bind(model: TVVendorsViewModel, vendorDetailListener: TVOnVendorDetailListener?) {
        titleView.text = model.consentDataProcessingTitle
        // 2 is the "consent given" state
        switchViewConsent.isChecked = model.selectedVendorConsentState.value == 2
        // Each toggle goes to the model first, then the status text is recomputed from the new
        // switch state, so the text reflects what the model was just told.
        switchViewConsent.addSwitchObserver { _, isChecked ->
            model.onDetailVendorSwitchToggled(isChecked)
            statusTextView.text = VendorsAdapterUtils.textConsentFromSwitchState(isChecked, model)
        }
        // Covers the initial state; the observer above updates the text only when it runs.
        statusTextView.text = VendorsAdapterUtils.textConsentFromSwitchState(switchViewConsent.isChecked, model)
        rootView.setOnKeyListener { _, keyCode, event -> // Right key
            if (keyCode==KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                vendorDetailListener?.onConsentClicked()
            }

            return@setOnKeyListener false // the key event is not consumed
        }
    }

    companion object {
        /**
         * Inflates with attachToRoot false, because the RecyclerView attaches the item view
         * itself.
         */
        fun from(parent: ViewGroup, focusListener: OnFocusRecyclerViewListener): VendorConsentViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.item_tv_purpose, parent, false)
            return VendorConsentViewHolder(view, focusListener)
        }
    }
}
