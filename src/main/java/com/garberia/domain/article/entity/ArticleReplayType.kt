/*
 * Article replay kinds, each paired with the string value it maps to.
 */
package com.garberia.domain.article.entity

enum class ArticleReplayType (val value: String) {
    HYBRID ("contenu_hybride"),
    SHORT("contenu_court"),
    LONG("contenu_replay")
}
