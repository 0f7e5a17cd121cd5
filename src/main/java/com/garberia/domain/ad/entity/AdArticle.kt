/*
 * Lets an ad stand wherever an Article or InjectedItem is expected, carrying its Ad.
 */
package com.garberia.domain.ad.entity

import com.garberia.domain.article.entity.Article
import com.garberia.domain.core.entity.InjectedItem

interface AdArticle : Article, InjectedItem {
    val ad: Ad
}
