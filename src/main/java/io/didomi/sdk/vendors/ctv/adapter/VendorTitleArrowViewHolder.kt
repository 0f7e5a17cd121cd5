/*
 * Binds a TV row showing a title with a trailing arrow, where releasing the D-pad right key on the
 * row runs a caller-supplied callback. The factory inflates the layout, and bind sets the text
 * through the superclass before it installs the key listener.
 */
package io.didomi.sdk.vendors.ctv.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.OnFocusRecyclerViewListener
import io.didomi.sdk.R
import io.didomi.sdk.ui.tvviewholders.TitleArrowViewHolder

/**
 * Holds the views for the title label with the arrow on the right.
 */
class VendorTitleArrowViewHolder(val rootView: View,
                                 focusListener: OnFocusRecyclerViewListener) : TitleArrowViewHolder(rootView, focusListener) {

    fun bind(text: String, callback: () -> Unit) {
        super.bind(text)
        rootView.setOnKeyListener { _, keyCode, event -> // Right key
            if (keyCode==KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                callback()
            }

            return@setOnKeyListener false // the key event is not consumed
        }
    }

    companion object {
        fun from(parent: ViewGroup, focusListener: OnFocusRecyclerViewListener): VendorTitleArrowViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.item_tv_title_arrow, parent, false)
            return VendorTitleArrowViewHolder(view, focusListener)
        }
    }
}
