/*
 * Event-style article list item that pairs the event layout with a holder sized by the event image
 * ratio.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.ArticleEventHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.remoteconf.entity.NimApiItem

class ArticleEventWrapper(
    businessObject: NimApiItem
) : ArticleWrapper(
    businessObject = businessObject,
    _wrapperType = AbsWrapper.WrapperType.ARTICLE_EVENT,
    layoutResourceId = R.layout.item_article_event
) {
    /**
     * Passes recyclerEventsListener to the holder so the holder can report clicks through it.
     */
    override fun extractHolderImpl(view: View): AbsHolder<NimApiItem>? {
        return ArticleEventHolder(
            view,
            configProvider.getArticleEventImageRatio(view.context),
            recyclerEventsListener
        )
    }
}
