/*
 * A link to a related article, given by its title and numeric id.
 */
package com.garberia.domain.article.entity

interface LinkArticle {
    val title: String?
    val articleId: Int
}
