/*
 * Article list item for the hybrid replay layout; it binds through a holder that needs no image
 * ratio, only the view and recyclerEventsListener.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.ArticleLinkHybridReplayHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.remoteconf.entity.NimApiItem

/**
 * Has a wrapper type of its own, apart from ArticleLinkLongReplayWrapper, as its layout differs.
 */
class ArticleLinkHybridReplayWrapper @JvmOverloads constructor(
    businessObject: NimApiItem
) : ArticleWrapper(
    businessObject = businessObject,
    _wrapperType = AbsWrapper.WrapperType.ARTICLE_LINK_HYBRID_REPLAY,
    layoutResourceId = R.layout.recycler_item_article_link_hybrid_replay
) {
    /**
     * Unlike the image-based article wrappers, there is no ratio lookup from configProvider here;
     * a new holder is made for each inflated view.
     */
    override fun extractHolderImpl(view: View): AbsHolder<NimApiItem>? {
        return ArticleLinkHybridReplayHolder(view, recyclerEventsListener)
    }
}
