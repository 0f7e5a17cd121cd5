/*
 * Creates ad and in-feed wrappers tied to a Lifecycle, and holds back the ones created with
 * autoLoad false until loadPendingAdsAndInFeeds is called. The constructor registers this object
 * as an observer, and ON_DESTROY empties both pending lists. Both factory methods return null once
 * the weakly held lifecycle has been collected.
 */
package com.garberia.app.legacy.recycler

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.garberia.app.legacy.recycler.wrapper.AdWrapper
import com.garberia.app.legacy.recycler.wrapper.InFeedWrapper
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.ad.entity.Ad
import com.garberia.domain.recommendation.InFeed
import java.lang.ref.WeakReference

class ListAdsAndInFeedsComponent : LifecycleObserver, Loggable {

    /**
     * The lifecycle is held weakly, so this component does not keep it alive. Because of this, the
     * create methods must check for null.
     */
    private var lifeCycleWeakRef: WeakReference<Lifecycle>

    private val pendingAdWrappers = ArrayList<AdWrapper>()
    private val pendingInFeedWrappers = ArrayList<InFeedWrapper>()

    constructor(lifecycle: Lifecycle) {
        lifeCycleWeakRef = WeakReference<Lifecycle>(lifecycle);
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifeCycleDestroy() {
        clearPendingAdsAndInFeeds()
    }

    fun createWrapperFromAd(ad : Ad, context: Context, autoLoad : Boolean, defaultAdWidth : Int): AdWrapper? {

        val lifecycle = lifeCycleWeakRef.get()
        if (lifecycle != null) {

            val adWrapper = AdWrapper(lifecycle, context, ad, autoLoad, defaultAdWidth)
            // Wrappers created with autoLoad true are returned but not tracked. Only deferred ones
            // wait here for loadPendingAdsAndInFeeds.
            if (!autoLoad) pendingAdWrappers.add(adWrapper);

            return adWrapper
        }
        return null
    }

    fun createWrapperFromInFeed(inFeed: InFeed, autoLoad : Boolean, isBigImage : Boolean = false) : InFeedWrapper? {

        val lifecycle = lifeCycleWeakRef.get()
        if (lifecycle != null) {

            val inFeedWrapper = InFeedWrapper(inFeed, autoLoad, lifecycle, isBigImage)
            if (!autoLoad) pendingInFeedWrappers.add(inFeedWrapper);

            return inFeedWrapper
        }
        return null
    }

    fun loadPendingAdsAndInFeeds() {

        for (adWrapper in pendingAdWrappers) adWrapper.load()
        for (inFeedWrapper in pendingInFeedWrappers) inFeedWrapper.load()
        // The lists are cleared after loading, so a second call does not load the same wrappers
        // again.
        clearPendingAdsAndInFeeds()
    }

    fun clearPendingAdsAndInFeeds() {

        pendingAdWrappers.clear()
        pendingInFeedWrappers.clear()
    }
}
