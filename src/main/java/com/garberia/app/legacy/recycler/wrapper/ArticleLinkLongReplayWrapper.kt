/*
 * Article list item for the long replay layout, handing each inflated view to a replay holder
 * together with recyclerEventsListener.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.ArticleLinkLongReplayHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.remoteconf.entity.NimApiItem

/**
 * Has a wrapper type of its own, apart from ArticleLinkHybridReplayWrapper, as its layout differs.
 */
class ArticleLinkLongReplayWrapper @JvmOverloads constructor(
    businessObject: NimApiItem
) : ArticleWrapper(
    businessObject = businessObject,
    _wrapperType = AbsWrapper.WrapperType.ARTICLE_LINK_REPLAY,
    layoutResourceId = R.layout.recycler_item_article_link_long_replay
) {
    /**
     * Takes only the view and the listener; unlike the image article wrappers, no configProvider
     * ratio is passed.
     */
    override fun extractHolderImpl(view: View): AbsHolder<NimApiItem>? {
        return ArticleLinkLongReplayHolder(view, recyclerEventsListener)
    }
}
