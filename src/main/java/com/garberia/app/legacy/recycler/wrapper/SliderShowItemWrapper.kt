/*
 * Wraps a nullable show for display as a slider entry, using the slider-show layout, and builds
 * its holder with the wrapper's event listener.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.api.model.show.ShowImpl
import com.garberia.app.legacy.recycler.holder.SliderShowItemHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper

/**
 * The business object may be null, since the constructor accepts a nullable show and passes it
 * straight to the base class.
 */
class SliderShowItemWrapper(businessObject: ShowImpl?) : AbsWrapper<ShowImpl>(businessObject, WrapperType.SLIDER_ITEM, R.layout.item_slider_show) {
    override fun extractHolderImpl(view: View): AbsHolder<ShowImpl>? {
        return SliderShowItemHolder(view, recyclerEventsListener)
    }
}
