/*
 * Menu entry contract made mostly of nullable, mutable identifiers, titles and URLs, plus Boolean
 * flags, external app fields and live video settings. pageId, pollPageId and subItems are
 * read-only. Because subItems holds further MenuItem instances, entries can nest into a tree.
 */
package com.garberia.domain.menu

interface MenuItem {
    var id: String?
    val pageId: String?
    var featureId: String?
    var pageHeader: String?
    var pageName: String?
    val pollPageId: String?
    var pollPageName: String?
    var iconId: String?
    var url: String?
    var menuTitle: String?
    var homeTitle: String?
    var mType: String?
    var categoryId: String?
    var absoluteUrl: String?
    var isDefaultSelectedTab: Boolean?
    var isHome: Boolean
    var isSasEnabled: Boolean
    var isInFeedEnabled: Boolean

    var externalAppId: String?
    var externalAppStoreUrl: String?

    var liveVideoProvider: String?
    var injectVideoLive: Boolean

    val subItems: List<MenuItem>?
}
