/*
 * News-feed article item whose feed variant picks both the wrapper type and the holder's
 * behaviour. All variants share one layout and the news-feed image ratio.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import androidx.annotation.IntDef
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.ArticleNewsFeedHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.domain.remoteconf.entity.NimApiItem
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class ArticleNewsFeedWrapper(
    businessObject: NimApiItem,
    @NewsFeedType private val mNewsFeedType: Int
) : ArticleWrapper(
    businessObject = businessObject,
    _wrapperType = getWrapperType(mNewsFeedType),
    layoutResourceId = R.layout.item_article_news_feed
) {
    /**
     * This is a lint-only constraint with source retention: callers should pass one of the three
     * constants below, but nothing checks the value at runtime.
     */
    @IntDef(
        NEWS_FEED, NEWS_FEED_SHORT, NEWS_FEED_ALERT
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class NewsFeedType

    companion object {
        const val NEWS_FEED = 0
        const val NEWS_FEED_SHORT = 1
        const val NEWS_FEED_ALERT = 2

        /**
         * Lives in the companion because it runs as a supertype constructor argument, before the
         * instance exists. For example, NEWS_FEED_SHORT gives 15, while NEWS_FEED and any unknown
         * value give 16.
         */
        private fun getWrapperType(@NewsFeedType newsFeedType: Int): Int {
            return when (newsFeedType) {
                NEWS_FEED_SHORT -> 15
                NEWS_FEED_ALERT -> 14
                else -> 16
            }
        }
    }

    override fun extractHolderImpl(view: View): AbsHolder<NimApiItem>? {
        return ArticleNewsFeedHolder(
            view,
            configProvider.getArticleNewsFeedImageRatio(view.context),
            mNewsFeedType,
            recyclerEventsListener
        )
    }
}
