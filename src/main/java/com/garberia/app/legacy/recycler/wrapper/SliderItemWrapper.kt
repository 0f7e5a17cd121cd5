/*
 * Wraps a nullable slider entry and builds its holder, which also receives an image ratio read
 * from the configuration provider.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.SliderItemHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.remoteconf.entity.NimApiItem

class SliderItemWrapper(businessObject: NimApiItem?) : AbsWrapper<NimApiItem>(businessObject, WrapperType.SLIDER_ITEM, R.layout.item_slider_item) {
    override fun extractHolderImpl(view: View): AbsHolder<NimApiItem>? {
        // The ratio is looked up with the view's context each time a holder is built, so each new
        // holder gets the value the configuration provider holds at that moment.
        return SliderItemHolder(
            view,
            configProvider.getSliderItemImageRatio(view.context),
            recyclerEventsListener
        )
    }
}
