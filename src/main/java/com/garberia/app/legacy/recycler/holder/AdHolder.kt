/*
 * Shows a banner ad inside a list cell: the banner view passed in is moved out of any earlier
 * parent and into this holder's layout, then sized once its ad is known to be loaded, which is
 * checked at construction, on each update and in onAdLoaded. Sizing runs through the banner's
 * executeOnUIThread and uses, in order, a forced size from view tags, the optimal height for the
 * banner's measured width, or the optimal height for defaultAdWidth. The isAdShown flag stops
 * showAd from sizing again once an optimal-height path has succeeded.
 */
package com.garberia.app.legacy.recycler.holder

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import com.garberia.R
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.recycler.holder.base.AdViewHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.ad.entity.Ad
import com.smartadserver.android.library.ui.SASBannerView

class AdHolder(
        view: View,
        adView: View,
        recyclerEventListener: RecyclerEventListener?,
        isAdLoaded: Boolean,
        private val defaultAdWidth: Int) : AbsAdHolder(view, recyclerEventListener), AdViewHolder {

    /**
     * isAdShown is written inside executeOnUIThread lambdas and read by the calling thread, so
     * both flags are volatile to keep writes visible across threads.
     */
    @Volatile
    private var isAdLoaded: Boolean = false
    @Volatile
    private var isAdShown: Boolean = false

    private val sasBanner: SASBannerView

    init {
        sasBanner = adView as SASBannerView

        // A View can have only one parent, and addView throws if the banner is still attached to
        // another ViewGroup.
        if (sasBanner.parent != null) {
            (sasBanner.parent as ViewGroup).removeView(sasBanner)
        }

        (view as ViewGroup).addView(sasBanner, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The constructor argument is copied into the field here, so a banner whose ad was already
        // loaded before this holder existed is sized right away.
        this.isAdLoaded = isAdLoaded

        if (this.isAdLoaded) {
            showAd()
        }
    }

    /**
     * Each bind calls showAd again, which returns at once when isAdShown is already true.
     */
    override fun update(businessObject: Ad, isSelected: Boolean, payloads: List<Any>?) {
        super.update(businessObject, isSelected, payloads)

        if (isAdLoaded) {
            showAd()
        }
    }

    private fun showAd() {
        if (!isAdShown) {
            val tagWidth = sasBanner.getTag(R.id.ad_width)
            val tagHeight = sasBanner.getTag(R.id.ad_height)

            // The order of cases matters: Int width and height tags win even if the banner is
            // already measured. If neither tag is an Int, measuredWidth is 0 and defaultAdWidth is
            // 0 or less, nothing happens until a later call.
            if (tagWidth is Int && tagHeight is Int) {
                // This path leaves isAdShown false, so every later showAd call applies the forced
                // size again.
                sasBanner.executeOnUIThread { showWithForcedSize(sasBanner, tagWidth, tagHeight) }
            } else if (sasBanner.measuredWidth > 0) {
                sasBanner.executeOnUIThread { isAdShown = showWithOptimalHeight(sasBanner) }
            } else if (defaultAdWidth > 0) {
                sasBanner.executeOnUIThread { isAdShown = showWithOptimalHeight(sasBanner, defaultAdWidth) }
            }
        }
    }

    /**
     * Marks the ad as loaded, so later update calls size it too, then sizes it now.
     */
    override fun onAdLoaded(ad: Any?) {
        this.isAdLoaded = true
        showAd()
    }

    private fun hideAd() {
        if (isAdShown) {
            sasBanner.executeOnUIThread { isAdShown = !hideAd(sasBanner) }
        }
    }

    @UiThread
    private fun hideAd(sasBannerView: SASBannerView): Boolean {
        var hasBeenHidden = false

        try {
            val layoutParams = sasBannerView.layoutParams

            if (layoutParams != null) {
                layoutParams.height = 0
                sasBannerView.layoutParams = layoutParams
                itemView.visibility = View.GONE

                hasBeenHidden = true
            }
        } catch (ex: Exception) {
            Log.e(logTag(), "Failed to hide Ad", ex)
        }

        return hasBeenHidden
    }

    @UiThread
    private fun showWithOptimalHeight(sasBannerView: SASBannerView, optionalDefaultWidth: Int): Boolean {
        var isShown = false

        try {
            var height: Int
            if (optionalDefaultWidth > 0) {
                height = sasBannerView.getOptimalHeight(optionalDefaultWidth)
            } else {
                height = sasBannerView.optimalHeight
            }

            // Example: an optimal height of -1 becomes 0, which keeps the current layout height
            // but still makes the cell visible and returns true; an optimal height of 250 sets the
            // layout height to 250.
            if (height < 0) {
                height = 0
            }

            if (height > 0) {
                val localLp = sasBannerView.layoutParams
                localLp.height = height
                sasBannerView.layoutParams = localLp
            }

            itemView.visibility = View.VISIBLE

            isShown = true
        } catch (ex: Exception) {
            Log.e(logTag(), "Failed to show With Optimal Height", ex)
        }

        return isShown
    }

    @UiThread
    private fun showWithOptimalHeight(sasBannerView: SASBannerView): Boolean {
        // A width of 0 makes the overload above use the banner's own optimalHeight.
        return showWithOptimalHeight(sasBannerView, 0)
    }

    @UiThread
    private fun showWithForcedSize(sasBannerView: SASBannerView, width: Int, height: Int) {
        val lp = sasBannerView.layoutParams
        // The height tag is treated as dp and converted to pixels; the width argument is not used.
        lp.height = DimensionHelper.getPixelFromDp(sasBannerView.context, height.toFloat())
        sasBannerView.layoutParams = lp
        itemView.visibility = View.VISIBLE
    }
}
