/*
 * Video-shaped holder carrying an ad, so it can sit among video items; every property is read-only
 * and fixed at null or 0, except vidId, which callers may set.
 */
package com.garberia.app.legacy.api.model.ad

import com.garberia.domain.ad.entity.Ad
import com.garberia.domain.ad.entity.AdVideo

class AdVideoImpl(override val ad: Ad) : AdVideo {
    override val _author: String? = null
    override val _section: String? = null
    override val beginDate: Int = 0
    override val brandId: Int? = null
    override val description: String? = null
    override val diffusionMode: String? = null
    override val externalId: String? = null
    override val frameHeight: Int = 0
    override val frameWidth: Int = 0
    override val image: String? = null
    override val longUrl: String? = null
    override val mKeywords: String? = null
    override val sectionAlt: String? = null
    override val sectionId: Int = 0
    override val title: String? = null
    override val titleAlt: String? = null
    override val titleMobile: String? = null
    /**
     * The only var here; every other field keeps its fixed value for all instances.
     */
    override var vidId: Long? = null
    override val videoDurationMs: Int = 0
    override val videoUrl: String? = null
}
