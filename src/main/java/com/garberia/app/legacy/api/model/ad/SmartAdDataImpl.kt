/*
 * Holds ad settings read from JSON by Gson. parse turns one JSON string into an instance. Scalar
 * fields map straight from their keys, and the two ad lists are read as concrete ListAdDataImpl
 * elements and then exposed through the domain interface. Keys missing from the input keep the
 * defaults set on each property.
 */
package com.garberia.app.legacy.api.model.ad

import androidx.annotation.WorkerThread
import com.google.gson.annotations.SerializedName
import com.garberia.domain.ad.entity.ListAdData
import com.garberia.domain.ad.entity.SmartAdData

class SmartAdDataImpl : SmartAdData {

    companion object {
        /**
         * Any malformed JSON is thrown to the caller here, unlike EvdevioDataImpl.parse, which
         * returns null.
         */
        @WorkerThread
        fun parse(jsonStr: String): SmartAdDataImpl {
            // The anonymous TypeToken subclass supplies the Type that Gson reads into, and a new
            // Gson instance is built on every call.
            val type = object : com.google.gson.reflect.TypeToken<SmartAdDataImpl>() {}.type
            return com.google.gson.Gson().fromJson(jsonStr, type)
        }
    }

    @SerializedName("splash_screen_format_id")
    override var splashScreenFormatId: Int = 0

    @SerializedName("sas_url")
    override var sasUrl: String = "https://ww13.smartadserver.com"

    @SerializedName("site_id")
    override var siteId: Int = 0

    @SerializedName("general_page_id")
    override var generalPageId: Int = 0

    @SerializedName("home_page_id")
    override var homePageId: Int = 0

    @SerializedName("home_target")
    override var homeTarget: String = "home"

    @SerializedName("replay_target")
    override var replayTarget: String = "replay"

    @SerializedName("admax_account_id")
    override var prebidAccountId: String? = null

    @SerializedName("admax_interstitial_config_id")
    override var prebidInterstitialConfigId: String? = null

    @SerializedName("admax_interstitial_unit_id")
    override var prebidInterstitialUnitId: String? = null

    /**
     * Declared with the concrete element type so that Gson can construct each element, which it
     * could not do for the ListAdData interface.
     */
    @SerializedName("general_list_ads")
    private var _generalListAds: List<ListAdDataImpl> = emptyList()

    @SerializedName("home_list_ads")
    private var _homeListAds: List<ListAdDataImpl> = emptyList()

    /**
     * This property has no backing field, so Gson neither reads nor writes it; it only returns the
     * deserialized private list.
     */
    override val generalListAds: List<ListAdData>
        get() = _generalListAds

    override val homeListAds: List<ListAdData>
        get() = _homeListAds

}
