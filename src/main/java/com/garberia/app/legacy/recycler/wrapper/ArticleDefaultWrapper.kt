/*
 * Default article list item that creates an image holder sized by the default image ratio from
 * configProvider.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.ArticleImageHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.remoteconf.entity.NimApiItem

class ArticleDefaultWrapper(
    businessObject: NimApiItem
) : ArticleWrapper(
    businessObject = businessObject,
    _wrapperType = AbsWrapper.WrapperType.ARTICLE_DEFAULT,
    layoutResourceId = R.layout.item_article_default
) {
    /**
     * The ratio is looked up with the new view's context each time a holder is made, not stored in
     * the wrapper.
     */
    override fun extractHolderImpl(view: View): AbsHolder<NimApiItem>? {
        return ArticleImageHolder(
            view,
            configProvider.getArticleDefaultImageRatio(view.context),
            recyclerEventsListener
        )
    }
}
