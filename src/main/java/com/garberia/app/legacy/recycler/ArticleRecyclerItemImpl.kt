/*
 * Simple article recycler item: view type, mutable optional data and optional source.
 */
package com.garberia.app.legacy.recycler

import com.garberia.domain.article.entity.ArticleRecyclerItem

class ArticleRecyclerItemImpl(
    override val type: Int,
    override var data: Any? = null,
    override val source: String? = null
) : ArticleRecyclerItem
