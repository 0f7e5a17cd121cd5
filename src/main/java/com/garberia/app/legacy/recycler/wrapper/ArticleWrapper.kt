/*
 * Common base for article list items that fixes the business object type to NimApiItem and
 * forwards the type and layout to AbsWrapper unchanged.
 */
package com.garberia.app.legacy.recycler.wrapper

import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.remoteconf.entity.NimApiItem

abstract class ArticleWrapper(
   businessObject: NimApiItem,
   _wrapperType: Int,
   layoutResourceId: Int
) : AbsWrapper<NimApiItem>(
    businessObject = businessObject,
    type = _wrapperType,
    layoutResourceId = layoutResourceId
) {
}
