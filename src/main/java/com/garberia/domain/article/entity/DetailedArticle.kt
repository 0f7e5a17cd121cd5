/*
 * Extends Article with an author, linked articles and a list of typed content elements.
 */
package com.garberia.domain.article.entity

interface DetailedArticle : Article {
    val author get() = _author
    var _author: String?
    val linksArticles: List<LinkArticle>?
    var contents: List<ElementWrapper<*>>?
}
