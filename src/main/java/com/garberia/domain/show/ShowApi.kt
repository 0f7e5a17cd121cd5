/*
 * Mirrors a show as it comes from an API, with every field nullable, including the flags and the
 * title. Unlike Show, its category fields are lists of integers rather than strings.
 */
package com.garberia.domain.show

/**
 * Show API 인터페이스.
 */
@Suppress("PropertyName")
interface ShowApi {
    val ordre: Int?
    val bandeauImgMobile: String?
    val bandeauImgWeb: String?
    val detailImg: String?
    val imageReplayApplication: String?
    val thumbnailImg: String?
    val descriptionImageRmcbfmplay: String?
    val hasPodcasts: Boolean?
    val twitterUrl: String?
    val fbUrl: String?
    val articlesCategory: List<Int>?
    val videosCategory: List<Int>?
    val schedule: String?
    val type: String?
    val presenters: List<String>?
    val urlRedirection: String?
    val titleIcon: String?
    val titreApplication: String?

    val programTitle: String?
    val description: String?
}
