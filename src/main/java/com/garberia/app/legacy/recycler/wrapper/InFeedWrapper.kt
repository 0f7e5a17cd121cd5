/*
 * Wraps one InFeed recommendation as a list item and fetches its content through outbrainProvider,
 * either right away from init when autoLoad is set, or later through load(). The fetch result and
 * the holder binding can arrive in either order. The success callback sets isInFeedLoaded and
 * notifies any holder already bound. bindAdLoadingViewHolder replays the loaded state to a holder
 * bound afterwards. In test mode no fetch is made and an InFeedHolderTest is built instead.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import com.garberia.R
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.OutbrainProvider
import com.garberia.app.legacy.recycler.holder.InFeedHolder
import com.garberia.app.legacy.recycler.holder.InFeedHolderTest
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.holder.base.AdViewHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.app.legacy.recycler.wrapper.base.AdLoadingWrapper
import com.garberia.domain.recommendation.InFeed
import java.lang.ref.WeakReference

/**
 * isGrid takes precedence over isBigImage for the second base argument, but the big image layout
 * is used when either flag is set. For example, isGrid=true with isBigImage=false gives 113 and
 * the big image layout, while the holder still receives isBigImage=false.
 */
class InFeedWrapper(
    private val inFeed: InFeed,
    autoLoad: Boolean, lifecycle: Lifecycle,
    isGrid: Boolean = false,
    private val isBigImage: Boolean = false
) : AbsWrapper<InFeed>(
    inFeed,
    if (isGrid) {
        113
    } else if (isBigImage) {
        112
    } else 111,
    // The grid item reuses the big image layout
    if (!isBigImage && !isGrid) R.layout.item_in_feed_default else R.layout.item_in_feed_big_image
), AdLoadingWrapper {

    companion object {
        /**
         * Read once, when the companion object is first initialised, so every wrapper shares this
         * value for the life of the process.
         */
        private var enableTestInFeed: Boolean =
            AbsApplication.appInstance.configProvider.enableTestInFeeds()
    }

    private var holder: AdViewHolder? = null

    private val outbrainProvider: OutbrainProvider = AbsApplication.appInstance.outbrainProvider
    private var isInFeedLoaded = false
    // Held weakly so the wrapper does not keep the lifecycle alive; if it has been collected,
    // load() quietly skips the fetch.
    private var lifeCycleWeakRef: WeakReference<Lifecycle> = WeakReference(lifecycle)
    private var isRequestDone = false


    init {
        if (autoLoad) load()
    }

    override fun extractHolderImpl(view: View): AbsHolder<InFeed>? {
        return if (!enableTestInFeed) {
            InFeedHolder(
                view,
                recyclerEventsListener,
                isBigImage,
                outbrainProvider
            )
        } else {
            InFeedHolderTest(view)
        }
    }

    override fun bindAdLoadingViewHolder(viewHolder: AdViewHolder) {
        // The holder is kept so that a fetch finishing later can notify it; a fetch that already
        // finished is replayed immediately below.
        holder = viewHolder
        if (isInFeedLoaded) {
            holder?.onAdLoaded(inFeed)
        }
    }

    fun load() {
        if(!enableTestInFeed) {
                if (!isRequestDone) {
                    lifeCycleWeakRef.get()?.let { lifecycle ->
                        outbrainProvider.fetchInFeed(inFeed,
                            lifecycle,
                            { inFeed ->
                                isInFeedLoaded = true
                                holder?.onAdLoaded(inFeed)
                            },
                            { error ->
                                Log.e(logTag(), "Fetch recommendations failed : ", error)
                            }
                        )
                        // This flag is set only when the lifecycle was still reachable, so a later
                        // load() can retry after a skipped fetch. A failed fetch only logs and
                        // still counts as done, so it is not retried.
                        isRequestDone = true
                    }
                }
            }
        }

        fun destroy() {
        }
    }
