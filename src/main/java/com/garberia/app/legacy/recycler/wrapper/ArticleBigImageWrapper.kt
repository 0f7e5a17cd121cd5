/*
 * Article list item that shows a big image, built with the image ratio from configProvider and
 * optional grid and rounded-corner display flags.
 */
package com.garberia.app.legacy.recycler.wrapper

import android.view.View
import com.garberia.R
import com.garberia.app.legacy.recycler.holder.ArticleBigImageHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.remoteconf.entity.NimApiItem

class ArticleBigImageWrapper @JvmOverloads constructor(
    businessObject: NimApiItem,
    val isGridMode: Boolean = false,
    val useRoundedCorners: Boolean = false
) : ArticleWrapper(
    businessObject = businessObject,
    _wrapperType = if (isGridMode) AbsWrapper.WrapperType.ARTICLE_BIGIMAGE_GRID_DISPLAY else AbsWrapper.WrapperType.ARTICLE_BIGIMAGE,
    layoutResourceId = R.layout.item_article_big_image
) {

    override fun extractHolderImpl(view: View): AbsHolder<NimApiItem>? {
        return ArticleBigImageHolder(
            view,
            configProvider.getArticleBigImageRatio(view.context),
            recyclerEventsListener,
            isGridMode,
            useRoundedCorners
        )
    }
}
