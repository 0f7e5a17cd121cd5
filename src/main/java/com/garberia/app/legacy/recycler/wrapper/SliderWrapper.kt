/*
 * Wraps a titled slider and builds the holder that shows it, using the slider layout and the
 * SLIDER type code.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.api.model.page.SliderWithTitle
import com.garberia.app.legacy.recycler.holder.SliderHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper

class SliderWrapper(businessObject: SliderWithTitle?) : AbsWrapper<SliderWithTitle>(businessObject, WrapperType.SLIDER, R.layout.item_slider) {
    /**
     * The return type is non-null, so extractHolder always returns this holder rather than the
     * EmptyHolder fallback.
     */
    override fun extractHolderImpl(view: View): AbsHolder<SliderWithTitle> = SliderHolder(view, recyclerEventsListener)
}
