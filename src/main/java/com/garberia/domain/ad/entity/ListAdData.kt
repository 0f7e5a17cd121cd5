/*
 * Places one list ad of a given format at afterPosition, with optional prebid block ids.
 */
package com.garberia.domain.ad.entity

interface ListAdData {
    var formatId: Int
    var afterPosition: Int
    var prebidBlockConfigId: String?
    var prebidBlockUnitId: String?
}
