/*
 * Binds a tappable settings link row. The item's title goes into the text view, and a tap anywhere
 * on the row passes the item to the base holder's click lambda.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import android.widget.TextView

import com.garberia.R
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.settings.SettingsLinkItem

class SettingsLinkHolder(
        view: View,
        recyclerEventListener: RecyclerEventListener?
) : AbsHolder<SettingsLinkItem>(view, recyclerEventListener) {

    private val text: TextView = view.findViewById(R.id.text)

    override fun update(businessObject: SettingsLinkItem, isSelected: Boolean, payloads: List<Any>?) {

        // This local shadows the text field, so the next line needs this.text to reach the view.
        val text = businessObject.title

        this.text.text = text

        itemView.setOnClickListener {
            itemClickLambda(businessObject)
        }

    }

}
