/*
 * Models one menu entry, either read from configuration JSON by Gson or built in code through
 * NonJsonMenuItemsFactory. The raw type and live video provider strings are mapped to integer
 * codes through the companion's lookup tables on first read, and the results are cached in private
 * fields. The factory can instead set the integer type directly. Two items compare equal when they
 * share a non-null homeTitle. parseArray is the JSON entry point and keeps only items whose type
 * maps to a known code.
 */
package com.garberia.app.legacy.api.model.config

import androidx.annotation.WorkerThread
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.garberia.domain.menu.MenuItem
import java.io.Serializable

open class MenuItemImpl : MenuItem, Serializable {

    @SerializedName(value = "is_home")
    override var isHome: Boolean = false

    @SerializedName(value = "infeed_enabled")
    override var isInFeedEnabled: Boolean = false

    @SerializedName(value = "sas_enabled")
    override var isSasEnabled: Boolean = false

    @SerializedName(value = "id")
    override var id: String? = null

    @SerializedName(value = "menu_title")
    override var menuTitle: String? = null

    @SerializedName(value = "home_title")
    override var homeTitle: String? = null

    @SerializedName(value = "abs_url")
    override var absoluteUrl: String? = null

    @SerializedName(value = "url")
    override var url: String? = null

    @SerializedName(value = "type")
    override var mType: String? = null

    @SerializedName(value = "sub_items")
    private var _subItems: List<MenuItemImpl>? = null

    /**
     * The lazy delegate reads _subItems once, on first access, so later assignments to _subItems
     * are not reflected here.
     */
    override val subItems: List<MenuItem>? by lazy {
        _subItems
    }

    @SerializedName(value = "categoryId")
    override var categoryId: String? = null

    @SerializedName(value = "poll_page_name")
    override var pollPageName: String? = null

    @SerializedName(value = "page_name")
    override var pageName: String? = null

    @SerializedName(value = "page_header")
    override var pageHeader: String? = null

    @SerializedName(value = "icon")
    override var iconId: String? = null

    @SerializedName(value = "inject_video_live")
    override var injectVideoLive: Boolean = false

    @SerializedName(value = "is_default_selected_tab")
    override var isDefaultSelectedTab: Boolean? = null

    @SerializedName(value = "feature_id")
    override var featureId: String? = null

    @SerializedName(value = "live_video_provider")
    override var liveVideoProvider: String? = null

    @SerializedName(value = "app_id")
    override var externalAppId: String? = null

    @SerializedName(value = "android_store_url")
    override var externalAppStoreUrl: String? = null


    /**
     * Caches for intType and intLiveVideoProviderType; null means either not looked up yet or no
     * match found.
     */
    private var mIntType: Int? = null
    private var liveVideoProviderType: Int? = null

    /**
     * An absoluteUrl that is null or empty falls back to pageName, e.g. absoluteUrl "" with
     * pageName "home" gives "home".
     */
    override val pageId: String?
        get() = if (!absoluteUrl.isNullOrEmpty()) absoluteUrl else pageName

    override val pollPageId: String?
        get() = if (!absoluteUrl.isNullOrEmpty()) absoluteUrl else pollPageName

    /**
     * Looks up mType on first read and keeps the code. An unmatched or null mType leaves the cache
     * null, so the lookup repeats on each read and TYPE_UNKNOWN is returned. Once a code is
     * cached, later changes to mType no longer alter it.
     */
    val intType: Int
        get() {
            if (mIntType == null) {
                mIntType = typeLookupMap[mType]
            }
            return mIntType ?: TYPE_UNKNOWN
        }

    /**
     * The lookup is case-sensitive and defaults to Brightcove: "DAILYMOTION" gives 1, while
     * "dailymotion", an unknown name or null gives 2.
     */
    val intLiveVideoProviderType: Int
        get() {
            if (liveVideoProviderType == null) {
                liveVideoProviderType = liveVideoProviderTypeLookupMap[liveVideoProvider]
            }
            return liveVideoProviderType ?: LIVE_VIDEO_PROVIDER_BRIGHTCOVE
        }

    /**
     * Kept consistent with equals: items with the same non-null homeTitle share a hash, and
     * otherwise the identity hash is used.
     */
    override fun hashCode(): Int {
        return homeTitle?.hashCode() ?: super.hashCode()
    }

    override fun equals(other: Any?): Boolean {

        // Falls back to reference equality when this item's homeTitle is null or the other object
        // is not a MenuItemImpl.
        return if (other == null || other !is MenuItemImpl || homeTitle == null) {
            super.equals(other)
        } else homeTitle == other.homeTitle
    }

    object NonJsonMenuItemsFactory {
        fun createMenuItem(
            title: String?, titleHome: String?, menuTypeInt: Int, categoryId: String?,
            sasEnabled: Boolean, inFeedEnabled: Boolean, url: String, menuTypeString: String? = null
        ): MenuItemImpl {
            val menItemImpl = MenuItemImpl()
            menItemImpl.menuTitle = title
            menItemImpl.homeTitle = titleHome
            menItemImpl.categoryId = categoryId
            menItemImpl.isSasEnabled = sasEnabled
            menItemImpl.isInFeedEnabled = inFeedEnabled
            menItemImpl.url = url
            // A given type string wins and is resolved later by intType. Otherwise menuTypeInt is
            // cached directly, so intType returns it without consulting the lookup table.
            if (menuTypeString != null) {
                menItemImpl.mType = menuTypeString
            } else {
                menItemImpl.mIntType = menuTypeInt
            }
            return menItemImpl
        }
    }

    companion object {
        const val TYPE_WEBVIEW = 1
        const val TYPE_ARTICLES = 2
        const val TYPE_SETTINGS = 3
        const val TYPE_LIVE_VIDEO = 4
        const val TYPE_VIDEOS = 5
        const val TYPE_REPLAY = 6
        const val TYPE_LIVE_AUDIO = 7
        const val TYPE_FREQUENCIES = 8
        const val TYPE_DYNAMIC_HOME = 12
        const val TYPE_PODCASTS = 13
        const val TYPE_ARTICLE_IMAGE_DETAIL = 20
        const val TYPE_DIRECT_STUDIO = 17
        const val LIVE_VIDEO_PROVIDER_DAILYMOTION = 1
        const val LIVE_VIDEO_PROVIDER_BRIGHTCOVE = 2
        const val TYPE_MENU = 22
        const val TYPE_MENU_SECTION = 24
        const val TYPE_RADIO = 25
        const val TYPE_MULTI_PANE = 26
        const val TYPE_VARIANT_SELECTION = 18
        const val TYPE_EXTERNAL_APP = 19

        /**
         * No lookup key maps to this code, so it marks items whose type string was not recognised.
         */
        const val TYPE_UNKNOWN = 21

        /**
         * Keys must match the JSON type string exactly, including case and hyphens; for example,
         * "DYNAMIC-HOME" gives 12.
         */
        private val typeLookupMap = HashMap<String, Int>().apply {
            put("WEBVIEW", TYPE_WEBVIEW)
            put("ARTICLES", TYPE_ARTICLES)
            put("SETTINGS", TYPE_SETTINGS)
            put("LIVEVIDEO", TYPE_LIVE_VIDEO)
            put("VIDEOS", TYPE_VIDEOS)
            put("REPLAY", TYPE_REPLAY)
            put("LIVEAUDIO", TYPE_LIVE_AUDIO)
            put("FREQUENCIES", TYPE_FREQUENCIES)
            put("DYNAMIC-HOME", TYPE_DYNAMIC_HOME)
            put("PODCASTS", TYPE_PODCASTS)
            put("ARTICLE_IMAGE_DETAIL", TYPE_ARTICLE_IMAGE_DETAIL)
            put("DIRECT-STUDIO", TYPE_DIRECT_STUDIO)
            put("MENU", TYPE_MENU)
            put("SECTION", TYPE_MENU_SECTION)
            put("RADIO", TYPE_RADIO)
            put("MULTI-PANE", TYPE_MULTI_PANE)
            put("VARIANT-SELECTION", TYPE_VARIANT_SELECTION)
            put("EXTERNAL-APP", TYPE_EXTERNAL_APP)
        }

        private val liveVideoProviderTypeLookupMap = HashMap<String, Int>().apply {
            put("DAILYMOTION", LIVE_VIDEO_PROVIDER_DAILYMOTION)
            put("BRIGHTCOVE", LIVE_VIDEO_PROVIDER_BRIGHTCOVE)
        }

        // Parses the menu items and drops those whose type is not recognised
        @WorkerThread
        fun parseArray(itemsJsonArrayStr: String): List<MenuItemImpl> {
            val type = object : TypeToken<ArrayList<MenuItemImpl>>() {}.type
            val list: List<MenuItemImpl> = Gson().fromJson(itemsJsonArrayStr, type)
            // For example, items typed "ARTICLES", "FOO" and missing keep only the first, since
            // the other two resolve to TYPE_UNKNOWN. Filtering also fills the intType cache of
            // every item that is kept.
            return list.filter { it.intType != TYPE_UNKNOWN }
        }
    }
}
