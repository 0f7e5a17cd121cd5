/*
 * Binds an InFeed recommendation into a row, both when the adapter binds an item and when an ad
 * load later delivers an InFeed. If the title or source is missing, each bind hides the whole
 * group. Otherwise it shows the group, sets click handlers, and fills in the title, the image, the
 * source and an optional disclosure icon. The provider is told the first time this holder shows a
 * given widget id. A per-holder map stops later binds of that id from reporting again. Taps go
 * through itemClickLambda, with a Bundle flag that tells logo and disclosure taps apart from a
 * plain item tap.
 */
package com.garberia.app.legacy.recycler.holder

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.garberia.R
import com.garberia.app.legacy.application.OutbrainProvider
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.image.glide.UrlCustomizer
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.holder.base.AdViewHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.recommendation.InFeed

open class InFeedHolder(
    view: View,
    recyclerEventListener: RecyclerEventListener? = null,
    private val useRoundedCorner: Boolean = false,
    private val outbrainProvider: OutbrainProvider?
) : AbsHolder<InFeed>(view, recyclerEventListener), AdViewHolder {
    private val logTag = InFeedHolder::class.java.simpleName
    /**
     * Keyed by widget id, and a null id is a key too. Entries are never removed, so the map lasts
     * as long as the holder and covers every item it is recycled for.
     */
    private var alreadyShownWidgetsMap: HashMap<String?, Boolean> = HashMap()
    protected val rootLayout: View = view.findViewById(R.id.inFeedRootLayout)
    protected val inFeedGroup: Group = view.findViewById(R.id.inFeedGroup)
    protected val titleText: TextView = view.findViewById(R.id.inFeedTitle)
    protected val imageView: ImageView = view.findViewById(R.id.inFeedImage)
    private val disclosureImageView: ImageView = view.findViewById(R.id.inFeedDisclosureImage)
    private val sourceText: TextView = view.findViewById(R.id.inFeedSource)
    private val sponsorText: TextView = view.findViewById(R.id.inFeedSponsored)
    private val logo: ImageView = view.findViewById(R.id.inFeedLogo)

    /**
     * isSelected and payloads are ignored, so every bind does the full update.
     */
    override fun update(businessObject: InFeed, isSelected: Boolean, payloads: List<Any>?) {
        updateViewsFromInFeed(inFeed = businessObject)
    }

    /**
     * Anything that is not an InFeed, null included, is ignored and leaves the views as they were.
     */
    override fun onAdLoaded(ad: Any?) {
        if (ad is InFeed) {
            updateViewsFromInFeed(inFeed = ad)
        }
    }

    protected open fun updateViewsFromInFeed(inFeed: InFeed) {
        if (isInFeedValid(inFeed = inFeed)) {
            showHolder(inFeed = inFeed)
            // A plain item tap passes a null bundle, which sets it apart from the flagged logo and
            // disclosure taps below.
            itemView.setOnClickListener { itemClickLambda(inFeed, null) }
            logo.setOnClickListener {
                itemClickLambda(inFeed, Bundle().apply { putBoolean("is_logo", true) })
            }

            // The validity check has already ensured a title, so this block always runs here. The
            // sponsor label is shown together with the title.
            inFeed.title?.let { title ->
                titleText.text = title
                titleText.visibility = View.VISIBLE
                sponsorText.visibility = View.VISIBLE
            }

            // With no image URL, nothing here touches the image view's visibility or content.
            inFeed.imgUrl?.let { imgUrl ->
                imageView.visibility = View.VISIBLE
                if (useRoundedCorner) {
                    BitmapDownloader.loadBitmapIntoImageViewWithRoundedCorner(
                        imageView,
                        imgUrl,
                        R.drawable.placeholder_logo,
                        UrlCustomizer.SizeMode.KEEP_RATIO,
                        imageView.resources.getInteger(R.integer.article_rounding_corner_radius),
                        false
                    )
                } else {
                    BitmapDownloader.loadBitmapIntoImageView(
                        imageView,
                        imgUrl,
                        R.drawable.placeholder_logo,
                        UrlCustomizer.SizeMode.KEEP_RATIO
                    )
                }
            }

            inFeed.source?.let { source ->
                sourceText.text = source
            }

            // Both flags must be exactly true, so null counts as false. also returns its non-null
            // receiver, so the elvis branch runs only when the icon URL is null.
            if (inFeed.isPaid == true && inFeed.shouldDisplayDisclosure == true) {
                inFeed.disclosureIconUrl?.also {
                    showDisclosure()
                    BitmapDownloader.loadBitmapIntoImageView(
                        disclosureImageView,
                        it,
                        0,
                        UrlCustomizer.SizeMode.KEEP_RATIO
                    )
                    // The disclosure click handler is attached only when an icon URL exists and
                    // the icon is shown.
                    disclosureImageView.setOnClickListener {
                        itemClickLambda(inFeed, Bundle().apply { putBoolean("is_disclosure", true) })
                    }
                } ?: hideDisclosure()
            } else {
                hideDisclosure()
            }
        } else {
            hideHolder()
        }
    }

    private fun showDisclosure() {
        disclosureImageView.visibility = View.VISIBLE
    }

    private fun hideDisclosure() {
        disclosureImageView.visibility = View.GONE
    }

    private fun hideHolder() {
        inFeedGroup.visibility = View.GONE
    }

    private fun showHolder(inFeed: InFeed) {
        inFeedGroup.visibility = View.VISIBLE

        // A missing entry and a false entry both count as not yet shown.
        val alreadyShown = alreadyShownWidgetsMap[inFeed.widgetId]
        if (alreadyShown != true) {
            // With a null outbrainProvider nothing is reported, yet the id is still marked as
            // shown below.
            outbrainProvider?.onInFeedShown(inFeed = inFeed, titleText)
            alreadyShownWidgetsMap[inFeed.widgetId] = true
        }
    }

    /**
     * The image URL is optional; only title and source decide whether the row is displayed.
     */
    private fun isInFeedValid(inFeed: InFeed): Boolean = inFeed.title != null && inFeed.source != null
}
