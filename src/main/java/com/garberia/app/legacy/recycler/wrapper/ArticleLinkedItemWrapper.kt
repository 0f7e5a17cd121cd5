/*
 * Linked-article list item that binds the linked-article layout through a holder built from the
 * view and recyclerEventsListener.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.ArticleLinkedItemHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.remoteconf.entity.NimApiItem

class ArticleLinkedItemWrapper(
    businessObject: NimApiItem
) : ArticleWrapper(
    businessObject = businessObject,
    _wrapperType = AbsWrapper.WrapperType.ARTICLE_LINKED_ITEM,
    layoutResourceId = R.layout.item_linked_article
) {
    /**
     * Always returns a holder, so this type never falls back to null the way AdWrapper can.
     */
    override fun extractHolderImpl(view: View): AbsHolder<NimApiItem>? {
        return ArticleLinkedItemHolder(view, recyclerEventsListener)
    }
}
