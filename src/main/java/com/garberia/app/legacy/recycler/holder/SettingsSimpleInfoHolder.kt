/*
 * Binds a read-only settings info row by setting the item's text on its single TextView. Unlike
 * the link row it sets no click listener, and it ignores isSelected and payloads.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import android.widget.TextView

import com.garberia.R
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.settings.SettingsSimpleInfoItem

class SettingsSimpleInfoHolder(
        view: View,
        recyclerEventListener: RecyclerEventListener?
) : AbsHolder<SettingsSimpleInfoItem>(view, recyclerEventListener) {

    private val text: TextView = view.findViewById(R.id.text)

    override fun update(item: SettingsSimpleInfoItem, isSelected: Boolean, payloads: List<Any>?) {

        text.text = item.text

    }

}
