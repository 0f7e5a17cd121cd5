/*
 * Plain article list item that binds the simple layout through a basic article holder with no
 * image ratio.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.ArticleHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.remoteconf.entity.NimApiItem

class ArticleSimpleWrapper(
    businessObject: NimApiItem
) : ArticleWrapper(
    businessObject = businessObject,
    _wrapperType = AbsWrapper.WrapperType.ARTICLE_SIMPLE,
    layoutResourceId = R.layout.item_article_simple
) {
    /**
     * Only the view and recyclerEventsListener reach the holder; a fresh one is built per inflated
     * view.
     */
    override fun extractHolderImpl(view: View): AbsHolder<NimApiItem>? {
        return ArticleHolder(view, recyclerEventsListener)
    }
}
