/*
 * Builds the wrapper list a recycler shows from a list of mixed feed items. The wrapper class for
 * each item depends on its runtime type, the big-image and grid flags, and its position.
 * getWrappers walks the items and sends each one through createWrapperFromObject. Ads and in-feeds
 * are built by ListAdsAndInFeedsComponent; article, replay and event wrappers are built here.
 * Items that yield no wrapper are dropped, not kept as gaps.
 */
package com.garberia.app.legacy.recycler.wrapper.factory

import android.content.Context
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.ConfigGateway
import com.garberia.app.legacy.recycler.ListAdsAndInFeedsComponent
import com.garberia.app.legacy.recycler.wrapper.AdWrapper
import com.garberia.app.legacy.recycler.wrapper.ArticleBigImageWrapper
import com.garberia.app.legacy.recycler.wrapper.ArticleDefaultWrapper
import com.garberia.app.legacy.recycler.wrapper.ArticleEventWrapper
import com.garberia.app.legacy.recycler.wrapper.ArticleLinkHybridReplayWrapper
import com.garberia.app.legacy.recycler.wrapper.ArticleLinkLongReplayWrapper
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.ad.entity.AdArticle
import com.garberia.domain.ad.entity.AdVideo
import com.garberia.domain.article.entity.Article
import com.garberia.domain.article.entity.ArticleLinkReplay
import com.garberia.domain.article.entity.ArticleReplayType
import com.garberia.domain.recommendation.InFeedArticle
import com.garberia.domain.recommendation.InFeedVideo
import com.garberia.domain.remoteconf.entity.NimApiItem
import com.garberia.domain.video.entity.Video

/**
 * Dispatch checks ArticleLinkReplay first, then ads, then in-feeds. Anything else falls to
 * createWrappers, which casts it to NimApiItem and throws if it is not one. In-feeds get big
 * images when either useBigImage or isGridMode is set.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
@Deprecated("Use new wrappers factory until we switch away from wrapper system")
object DeprecatedWrappersFactory : Loggable {

    /**
     * Read once, when this object is first touched, so AbsApplication.appInstance must already be
     * set by then.
     */
    private val configProvider : ConfigGateway = AbsApplication.appInstance.configProvider

    /**
     * Generates the list of wrappers corresponding to the input business objects
     *
     * @param context Context from fragment/activity
     * @param listOfItems Input business objects
     * @return list of wrappers to be shown in the recyclerView
     */
    fun <T> getWrappers(context: Context,
                        listOfItems: List<T>?,
                        listAdsManager: ListAdsAndInFeedsComponent,
                        userVisibleHint: Boolean,
                        fromIndex: Int,
                        width : Int,
                        useBigImage: Boolean,
                        isGridMode: Boolean
    ): List<AbsWrapper<T>> {
        // Cleared first, even when the list is null or fromIndex is past its end.
        listAdsManager.clearPendingAdsAndInFeeds()
        val listOfWrappers = ArrayList<AbsWrapper<T>>()
        // A null list, or a fromIndex at or past the end, gives an empty list. The index passed on
        // is the absolute position: with fromIndex 5 the items get i = 5, 6 and so on. So the
        // first-item override can only apply when fromIndex is 0.
        if (listOfItems != null && fromIndex < listOfItems.size)
            for (i in fromIndex until listOfItems.size) {
                val notNullWrapper = createWrapperFromObject(context, listOfItems[i], i, listAdsManager, userVisibleHint, width, useBigImage, isGridMode)
                // A null comes from an unknown replay type or from an ad or in-feed call that
                // returns null. It is skipped, so the result can be shorter than the items walked.
                if (notNullWrapper != null)
                    listOfWrappers.add(notNullWrapper)
            }
        return listOfWrappers
    }

    /**
     * Create the respective wrapper type from the input business object
     */
    private fun <T> createWrapperFromObject(
        context: Context,
        businessObject: T,
        i : Int,
        listAdsManager: ListAdsAndInFeedsComponent,
        autoLoad: Boolean,
        width : Int,
        useBigImage: Boolean,
        isGridMode: Boolean
    ): AbsWrapper<T>? =
        when(businessObject) {
            is ArticleLinkReplay -> createArticleLinkReplayWrappers(businessObject)
            is AdVideo,
            is AdArticle -> createAdWrappers(context, businessObject, listAdsManager, autoLoad, width)
            is InFeedArticle,
            is InFeedVideo -> createInFeedWrappers(businessObject, listAdsManager, autoLoad, useBigImage || isGridMode)
            else -> createWrappers(context, businessObject, i, useBigImage, isGridMode)
        } as AbsWrapper<T>?

    /**
     * Create wrappers for articles or videos
     */
    private fun <T> createWrappers(context: Context,
                                   businessObject: T,
                                   i : Int,
                                   useBigImage: Boolean,
                                   isGridMode: Boolean
    ):AbsWrapper<T>? {
        // Either flag selects the big-image wrapper. The second branch is therefore reached only
        // with both flags false, and then i alone decides: i = 3 gives ArticleDefaultWrapper,
        // while i = 0 goes to createOverriddenFirstWrapper.
        return when {
            // The rounded-corner setting is read from config again for every item built here.
            useBigImage || isGridMode -> ArticleBigImageWrapper(
                businessObject as NimApiItem,
                isGridMode,
                configProvider.useImageRoundedCornerForImageArticles(context)
            )
            isGridMode || useBigImage || i != 0 -> ArticleDefaultWrapper(businessObject as NimApiItem)
            else -> createOverriddenFirstWrapper(context, businessObject)
        } as AbsWrapper<T>?
    }

    /**
     * Only the item at position 0 with both layout flags off arrives here. It becomes an event
     * wrapper when its type's config flag is on, otherwise a default wrapper.
     */
    private fun <T> createOverriddenFirstWrapper(
        context: Context, businessObject: T
    ): AbsWrapper<T>? {

        val useEventWrapperForVideo = configProvider.useEventAsFirstVideoInList(context)
        val useEventWrapperForArticle = configProvider.useEventAsFirstArticleInList(context)

        // && binds tighter than ||, so each config flag counts only together with its own type
        // check.
        return (if (businessObject is Video && useEventWrapperForVideo ||
            businessObject is Article && useEventWrapperForArticle
        ) {
            ArticleEventWrapper(businessObject as NimApiItem)
        }
        else ArticleDefaultWrapper(businessObject as NimApiItem)) as AbsWrapper<T>?
    }

    /**
     * Create ad wrappers for articles or videos
     */
    private fun <T> createAdWrappers(
        context: Context,
        businessObject: T,
        listOfAds: ListAdsAndInFeedsComponent,
        autoLoad: Boolean,
        width : Int
    ): AdWrapper? {
        // Both branches make the same call but are kept apart so the smart cast can reach each
        // type's ad property. Any other item yields null.
        return when (businessObject) {
            is AdVideo -> listOfAds.createWrapperFromAd(businessObject.ad, context, autoLoad, width)
            is AdArticle -> listOfAds.createWrapperFromAd(businessObject.ad, context, autoLoad, width)
            else -> null
        }
    }

    /**
     * Create in feed wrappers for articles or videos
     */
    private fun <T> createInFeedWrappers(
        businessObject: T,
        listOfAds: ListAdsAndInFeedsComponent,
        autoLoad: Boolean,
        useBigImage : Boolean
    ):AbsWrapper<T>? {
        // Each branch reads the inFeed of its own type. The big-image flag received here already
        // combines useBigImage and isGridMode.
        return when (businessObject) {
            is InFeedVideo -> listOfAds.createWrapperFromInFeed(businessObject.inFeed, autoLoad, useBigImage)
            is InFeedArticle -> listOfAds.createWrapperFromInFeed(businessObject.inFeed, autoLoad, useBigImage)
            else -> null
        } as AbsWrapper<T>?
    }

    /**
     * Create replay wrapper for article added as replay
     * based on replay type : LONG or HYBRID
     */
    private fun <T> createArticleLinkReplayWrappers(
        businessObject: T
    ):AbsWrapper<T>? {

        return when (businessObject) {
            is ArticleLinkReplay -> {
                // Replay types other than LONG and HYBRID produce no wrapper, so such items are
                // left out of the list.
                when (businessObject.articleReplayType) {
                    ArticleReplayType.LONG -> ArticleLinkLongReplayWrapper(businessObject as NimApiItem)
                    ArticleReplayType.HYBRID -> ArticleLinkHybridReplayWrapper(businessObject as NimApiItem)
                    else -> null
                }
            }
            else -> null
        } as AbsWrapper<T>?
    }
}
