/*
 * Binds a settings header row by copying the item's text into its one TextView. It adds no click
 * handling and ignores selection and payloads.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import android.widget.TextView

import com.garberia.R
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.settings.SettingsHeaderItem

class SettingsHeaderHolder(
        view: View,
        recyclerEventListener: RecyclerEventListener?
) : AbsHolder<SettingsHeaderItem>(view, recyclerEventListener) {

    /**
     * The cast throws if the view with this id is not a TextView.
     */
    private val text = view.findViewById<View>(R.id.text) as TextView

    override fun update(item: SettingsHeaderItem, isSelected: Boolean, payloads: List<Any>?) {

        text.text = item.text

    }

}
