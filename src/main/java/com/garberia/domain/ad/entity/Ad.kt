/*
 * Describes one ad placement by format, page and target, with optional prebid identifiers.
 */
package com.garberia.domain.ad.entity

interface Ad {
    val formatId: Int
    val pageId: Int
    val target: String
    val prebidConfigId: String?
    val prebidUnitId: String?
}
