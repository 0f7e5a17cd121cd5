/*
 * Immutable ad slot description: target, page and format ids, plus optional prebid ids.
 */
package com.garberia.app.legacy.api.model.ad

import com.garberia.domain.ad.entity.Ad

class AdImpl(
    override val target: String,
    override val pageId: Int,
    override val formatId: Int,
    override val prebidConfigId: String?,
    override val prebidUnitId: String?
) : Ad {

    /**
     * Lists every property for logging; null prebid ids print as the text null.
     */
    override fun toString(): String {
        return "target = $target, pageId=$pageId, formatId=$formatId,prebidConfigId=$prebidConfigId, prebidUnitId=$prebidUnitId"
    }
}
