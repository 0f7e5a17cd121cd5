package com.garberia.domain.article.entity

/**
 * height and width are non-null Ints and have no stated unit or range.
 */
interface ImageDetail {
    val height: Int
    val width: Int
    val url: String?
    val caption: String?
    val copyright: String?

    val imageFileName: String?
        get() = url?.split("/")?.takeIf { it.isNotEmpty() }?.last()
}
