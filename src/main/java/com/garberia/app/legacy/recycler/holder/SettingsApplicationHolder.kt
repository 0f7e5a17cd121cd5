/*
 * Binds one application entry in the settings list. All visual binding goes to the app-wide config
 * provider, which receives the whole holder; its public name, image, description and container
 * fields are what the provider can reach. A tap on the row reports the item through the base
 * holder's click lambda.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.garberia.R
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.settings.SettingsApplicationItem

class SettingsApplicationHolder(
        view: View,
        recyclerEventListener: RecyclerEventListener?
) : AbsHolder<SettingsApplicationItem>(view, recyclerEventListener) {

    val name: TextView = view.findViewById(R.id.name)
    val image: ImageView = view.findViewById(R.id.image)
    val description: TextView = view.findViewById(R.id.description)
    val imageContainer: ViewGroup = view.findViewById(R.id.imageContainer)

    override fun update(item: SettingsApplicationItem, isSelected: Boolean, payloads: List<Any>?) {

        AbsApplication.appInstance.configProvider.updateApplicationHolder(this, item.brandName, isSelected)

        // The listener is set again on every bind, so a recycled row reports the item it shows now
        // and not an earlier one.
        itemView.setOnClickListener {
            itemClickLambda(item)
        }

    }

}
