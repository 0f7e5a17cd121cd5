/*
 * Binds a show thumbnail inside a slider. The image view is the click target and reports the show
 * through the base holder's click lambda. The thumbnail is loaded into it through the shared
 * bitmap downloader.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import android.widget.ImageView

import com.garberia.R
import com.garberia.app.legacy.api.model.show.ShowImpl
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.image.glide.UrlCustomizer
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener

class SliderShowItemHolder(view: View, recyclerEventsListener: RecyclerEventListener?) :
        AbsHolder<ShowImpl>(view, recyclerEventsListener) {

    private val imageView: ImageView = view.findViewById(R.id.sliderReplayImage)

    override fun update(businessObject: ShowImpl, isSelected: Boolean, payloads: List<Any>?) {
        super.update(businessObject, isSelected, payloads)
        imageView.setOnClickListener {
            itemClickLambda(businessObject)
        }

        // Passes the thumbnail URL together with a slider-specific placeholder drawable and the
        // KEEP_RATIO size mode of the URL customizer.
        BitmapDownloader.loadBitmapIntoImageView(imageView, businessObject.thumbnailImage, R.drawable.placeholder_slider_emissions, UrlCustomizer.SizeMode.KEEP_RATIO)
    }
}
