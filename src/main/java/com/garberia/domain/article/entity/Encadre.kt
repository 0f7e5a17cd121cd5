/*
 * A boxed text block with an optional title and an HTML body.
 */
package com.garberia.domain.article.entity

interface Encadre {
    var title: String?
    var htmlText: String?
}
