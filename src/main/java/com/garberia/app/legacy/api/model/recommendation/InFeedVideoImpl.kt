/*
 * Video data for one in-feed recommendation, tied to the InFeed given at construction. Apart from
 * vidId, every property is a val fixed at null or 0, so this class lets callers assign only the
 * video id and leaves the rest at their defaults.
 */
package com.garberia.app.legacy.api.model.recommendation

import com.garberia.domain.recommendation.InFeed
import com.garberia.domain.recommendation.InFeedVideo

class InFeedVideoImpl(override val inFeed : InFeed) : InFeedVideo {

    override val _author: String? = null
    override val videoUrl: String? = null
    override val diffusionMode: String? = null
    override val frameWidth: Int = 0
    override val frameHeight: Int = 0

    override val beginDate: Int = 0
    override val externalId: String? = null
    override val videoDurationMs: Int = 0
    override val brandId: Int? = null
    override val image: String? = null
    override val sectionId: Int = 0
    override val longUrl: String? = null
    override val description: String? = null

    /**
     * This is the only var here, and it stays null until assigned.
     */
    override var vidId: Long? = null
    override val title: String? = null
    override val titleAlt: String? = null
    override val sectionAlt: String? = null
    override val _section: String? = null

    override val titleMobile: String? = null

    override val mKeywords: String? = null
}
