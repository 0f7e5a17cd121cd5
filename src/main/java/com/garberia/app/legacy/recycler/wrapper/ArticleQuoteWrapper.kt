/*
 * Quote article list item that binds the quote layout with a fixed ratio of 1.0 and
 * recyclerEventsListener.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.ArticleQuoteHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.remoteconf.entity.NimApiItem

class ArticleQuoteWrapper(
    businessObject: NimApiItem
) : ArticleWrapper(
    businessObject = businessObject,
    _wrapperType = AbsWrapper.WrapperType.ARTICLE_QUOTE,
    layoutResourceId = R.layout.recycler_item_quote
) {
    /**
     * The ratio is hard-coded to 1.0f instead of being read from configProvider, so configProvider
     * settings do not affect quote items.
     */
    override fun extractHolderImpl(view: View): AbsHolder<NimApiItem>? {
        return ArticleQuoteHolder(
            view = view,
            ratio = 1.0f,
            recyclerEventListener = recyclerEventsListener
        )
    }
}
