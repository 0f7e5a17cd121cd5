/*
 * Binds a podcast program row to a cover image and a click handler. The last requested image URL
 * is stored as a view tag, so rebinding the same URL skips a new download. When an activity is
 * available, the config provider chooses between a rounded-corner load and a plain load; with no
 * activity, the plain loader is used.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.image.glide.UrlCustomizer
import com.garberia.app.legacy.image.view.AspectRatioImageView
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.audio.entity.PodcastProgram

class PodcastProgramHolder(view: View, recyclerEventListener: RecyclerEventListener?) : AbsHolder<PodcastProgram>(view, recyclerEventListener) {

    private val image: AspectRatioImageView = view.findViewById(R.id.image)

    init {
        // Set once when the holder is created, because the ratio does not depend on the bound
        // program.
        image.setRatio(1f)
    }

    override fun update(businessObject: PodcastProgram, isSelected: Boolean, payloads: List<Any>?) {
        // Loading is skipped for a null URL or one equal to the stored tag. For example, binding
        // the same program twice downloads only on the first bind.
        if (businessObject.imageUrl != null && businessObject.imageUrl != image.getTag(R.id.image_url_key)) {
            loadBitmapFromUrl(businessObject)
        }
        itemView.setOnClickListener { itemClickLambda(businessObject) }
    }

    private fun loadBitmapFromUrl(podcastProgram: PodcastProgram) {
        // The let block yields Unit whenever activity is non-null, so the run fallback below runs
        // only when activity is null.
        activity?.let {
            val useImageRoundedCornerForPodcasts = configProvider.useImageRoundedCornerForPodcasts(it)
            if (useImageRoundedCornerForPodcasts) {
                // The !! on imageUrl holds because update calls this only after checking the URL
                // is non-null. The corner radius comes from an integer resource.
                BitmapDownloader.loadBitmapIntoImageViewWithRoundedCorner(
                    image,
                    podcastProgram.imageUrl!!,
                    R.drawable.placeholder_logo_dark_square,
                    UrlCustomizer.SizeMode.KEEP_RATIO_WITH_MAX,
                    it.resources.getInteger(R.integer.podcast_rounding_corner_radius),
                    false
                )
            } else if (!useImageRoundedCornerForPodcasts) {
                BitmapDownloader.loadBitmapIntoImageView(
                    image,
                    podcastProgram.imageUrl,
                    R.drawable.placeholder_logo_dark_square,
                    UrlCustomizer.SizeMode.KEEP_RATIO_WITH_MAX
                )
            }
        } ?: run {
            BitmapDownloader.loadBitmapIntoImageView(
                image,
                podcastProgram.imageUrl,
                R.drawable.placeholder_logo_dark_square,
                UrlCustomizer.SizeMode.KEEP_RATIO_WITH_MAX
            )
        }

        // Recording the URL after the load starts lets the next update compare against it,
        // whichever branch ran.
        image.setTag(R.id.image_url_key, podcastProgram.imageUrl)
    }
}
