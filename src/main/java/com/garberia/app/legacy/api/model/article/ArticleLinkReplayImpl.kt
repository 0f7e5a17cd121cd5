/*
 * Lets a link replay be handled as a Video as well as an ArticleLinkReplay: the constructor holds
 * the replay's text, package name, optional image and type, and each Video property returns a
 * constant, null when nullable and 0 for Int, with vidId the only writable one.
 */
package com.garberia.app.legacy.api.model.article

import com.garberia.domain.article.entity.ArticleLinkReplay
import com.garberia.domain.article.entity.ArticleReplayType
import com.garberia.domain.video.entity.Video

data class ArticleLinkReplayImpl(
        override var text: String,
        override var packageName: String,
        override var imageReplay: String? = null,
        override var articleReplayType: ArticleReplayType
) : ArticleLinkReplay, Video {

    override val beginDate: Int
        get() = 0
    override val _author: String?
        get() = null
    override val _section: String?
        get() = null
    override val brandId: Int?
        get() = null
    override val description: String?
        get() = null
    override val diffusionMode: String?
        get() = null
    override val externalId: String?
        get() = null
    override val frameHeight: Int
        get() = 0
    override val frameWidth: Int
        get() = 0
    override val image: String?
        get() = null
    override val longUrl: String?
        get() = null
    override val mKeywords: String?
        get() = null
    override val sectionAlt: String?
        get() = null
    override val sectionId: Int
        get() = 0
    override val title: String?
        get() = null
    override val titleAlt: String?
        get() = null
    override val titleMobile: String?
        get() = null
    /**
     * Declared in the class body, so it is left out of the data class's equals, hashCode, copy and
     * toString; two instances that differ only in vidId compare equal.
     */
    override var vidId: Long? = null
    override val videoDurationMs: Int
        get() = 0
    override val videoUrl: String?
        get() = null
}
