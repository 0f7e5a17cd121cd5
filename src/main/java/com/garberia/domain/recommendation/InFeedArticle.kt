package com.garberia.domain.recommendation

import com.garberia.domain.article.entity.Article
import com.garberia.domain.core.entity.InjectedItem

/**
 * Représente un widget injecté de type Article.
 */
interface InFeedArticle : Article, InjectedItem {
    /**
     * Holds the recommendation data this injected article was built from.
     */
    val inFeed: InFeed
}
