/*
 * Page content wrapping an ad, with template preset to "ad" and no elements or title until set.
 */
package com.garberia.app.legacy.api.model.ad

import com.garberia.domain.ad.entity.Ad
import com.garberia.domain.ad.entity.AdContent
import com.garberia.domain.page.entity.Element

class AdContentImpl(override val ad: Ad) : AdContent {
    override var elements: List<Element>? = null
    override var template: String? = "ad"
    override var title: String? = null
    override var mIntTemplate: Int? = null
    /**
     * Computed on each read and always null, with no backing field to assign.
     */
    override val categoryId: Int?
        get() = null
}
