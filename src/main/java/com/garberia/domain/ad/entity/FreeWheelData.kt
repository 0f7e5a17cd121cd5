/*
 * Holds mutable ad settings: separate VOD and live site ids, a custom id, a network id, a profile
 * and a URL.
 */
package com.garberia.domain.ad.entity

interface FreeWheelData {
    var vodSiteId: String
    var liveSiteId: String
    var customId: String
    var networkId: Int
    var profile: String
    var url: String
}
