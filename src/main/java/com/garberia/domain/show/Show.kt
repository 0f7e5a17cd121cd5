/*
 * Describes a show for the domain layer: images, social and content links, schedule, title,
 * presenters and feature flags. programTitle and the three Boolean flags are never null, while
 * every other value may be.
 */
package com.garberia.domain.show

/**
 * Show 인터페이스.
 */
@Suppress("ConstructorParameterNaming", "PropertyName")
interface Show {

    val titleIcon: String?

    val detailImage: String?

    val imageReplayApplication: String?

    val thumbnailImage: String?

    val descriptionImageRmcbfmplay: String?

    val hasPodcasts: Boolean

    val twitterUrl: String?

    val fbUrl: String?

    val articlesUrl: String?

    val videosUrl: String?

    val articlesCategory: String?

    val videosCategory: String?

    val schedule: String?

    val programTitle: String

    /**
     * These three fields and isSasEnabled are var, so implementations must let them be set after
     * creation.
     */
    var programSingleChannelTitle: String?

    var programSingleChannelUrl: String?

    var programSummary: String?

    val alternativeTitle: String?

    val type: String?

    val presenters: List<String>?

    val isInFeedEnabled: Boolean

    var isSasEnabled: Boolean

}
