/*
 * Wraps an ad entity as a list item that owns one banner view and requests it at most once through
 * the shared ad SDK provider. Loading starts from the constructor when autoLoad is set, or from a
 * later load() call, and the SDK answers through onBannerAdLoaded. Binding and the load callback
 * can happen in either order, and both record state so the holder is told once the ad is ready. In
 * test-ad mode no request is made, and a test layout and holder are used.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import com.garberia.R
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.SmartAdSdk
import com.garberia.app.legacy.recycler.holder.AdHolder
import com.garberia.app.legacy.recycler.holder.AdHolderTest
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.holder.base.AdViewHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.app.legacy.recycler.wrapper.base.AdLoadingWrapper
import com.garberia.domain.ad.entity.Ad
import com.smartadserver.android.library.ui.SASBannerView
import java.lang.ref.WeakReference

open class AdWrapper (
    lifecycle: Lifecycle,
    context: Context,
    private val ad: Ad,
    autoLoad: Boolean,
    private val defaultAdWidth: Int
) : AbsWrapper<Ad>(
    businessObject = ad,
    type = generateUniqueWrapperType(),
    layoutResourceId = getAdHolderLayoutRes()
), SmartAdSdk.BannerAdLoadListener, AdLoadingWrapper {

    companion object {
        private var smartAdProvider: SmartAdSdk = AbsApplication.appInstance.smartAdProvider

        /**
         * Read once when the class loads, so the choice of layout and holder stays fixed for the
         * process.
         */
        private var enableTestAds: Boolean = AbsApplication.appInstance.configProvider.enableTestAds()

        @LayoutRes
        private fun getAdHolderLayoutRes() = if (!enableTestAds) R.layout.item_ad else R.layout.item_ad_test
    }

    /**
     * Null when the provider gives no banner; then load() makes no request and extractHolderImpl
     * returns null.
     */
    private val sasBanner: SASBannerView? = smartAdProvider.getNewBannerInstance(context)

    private var lifeCycleWeakRef: WeakReference<Lifecycle> = WeakReference(lifecycle)

    @Volatile
    private var isRequestDone: Boolean = false

    @Volatile
    private var isAdLoaded: Boolean = false

    private var holder: AdViewHolder? = null

    /**
     * Placed after the property declarations so load() sees sasBanner and the lifecycle reference
     * already set.
     */
    init {
        if (autoLoad) {
            load()
        }
    }

    override fun extractHolderImpl(view: View): AbsHolder<Ad>? {

        return if (!enableTestAds) {
            val newBannerText = sasBanner?.let {
                AdHolder(view, it, recyclerEventsListener, isAdLoaded, defaultAdWidth)
            }

            newBannerText
        } else {
            AdHolderTest(view, recyclerEventsListener)
        }

    }

    fun load() {
        if (!enableTestAds) {
            // the banner is requested only once
            if (sasBanner != null && !isRequestDone) {
                // Set before the request so that repeated load() calls never issue a second one.
                isRequestDone = true
                lifeCycleWeakRef.get()?.let { lifecycle ->
                    smartAdProvider.loadAdBlockForList(
                        lifecycle,
                        ad,
                        sasBanner,
                        this
                    )
                }
            }
        }
    }

    /**
     * Covers a load that finishes after binding; a wrapper with no bound holder just keeps the
     * flag for bindAdLoadingViewHolder.
     */
    override fun onBannerAdLoaded() {
        isAdLoaded = true
        holder?.onAdLoaded()
    }

    override fun onBannerAdExpanded() {}

    override fun onBannerAdCollapsed() {}

    override fun onBannerAdFailedToLoad(t: Throwable?) {}

    override fun onBannerAdResized() {}

    override fun onBannerAdClosed() {}

    override fun onBannerAdClicked() {}

    /**
     * Covers a load that finished before binding by notifying the new holder right away.
     */
    override fun bindAdLoadingViewHolder(viewHolder: AdViewHolder) {
        holder = viewHolder
        if (isAdLoaded) {
            holder?.onAdLoaded()
        }
    }

    override fun onBannerAdLoadingCalled() {}

    override fun onBannerAdVideoEvent() {}
}
