/*
 * Groups mutable ad settings: a URL and site id, page ids and targets for home and general pages,
 * and prebid ids.
 */
package com.garberia.domain.ad.entity

interface SmartAdData {

    var sasUrl: String
    var siteId: Int
    var homePageId: Int
    var homeTarget: String
    var generalPageId: Int
    var replayTarget: String

    /**
     * The list properties cannot be reassigned, but each ListAdData entry stays mutable.
     */
    val homeListAds: List<ListAdData>
    val generalListAds: List<ListAdData>

    var prebidAccountId: String?
    var prebidInterstitialConfigId: String?
    var prebidInterstitialUnitId: String?
    var splashScreenFormatId: Int
}
