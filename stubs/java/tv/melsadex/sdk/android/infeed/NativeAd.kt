// Stand-in for the in-read ad SDK's in-feed NativeAd: the assets of an ad (none, as no ad is ever served).
package tv.melsadex.sdk.android.infeed

import android.content.Context
import android.view.View
import tv.melsadex.sdk.android.infeed.core.jsEngine.AdCore
import tv.melsadex.sdk.android.infeed.core.model.AdChoices
import tv.melsadex.sdk.android.infeed.core.model.NativeAsset

class NativeAd(private val assets: Map<String, NativeAsset> = emptyMap()) {
    private var adCore: AdCore? = null
    private var container: View? = null
    val adChoices = AdChoices()

    internal fun setAdCore(core: AdCore) { adCore = core }
    fun registerContainerView(view: View) { container = view }
    fun createAdChoicesView(context: Context): View = View(context)

    fun getTitle() = assets["title"]
    fun getMainImage() = assets["mainImage"]
    fun getIcon() = assets["icon"]
    fun getAdvertiser() = assets["advertiser"]
    fun getCallToAction() = assets["callToAction"]
    fun getPrice() = assets["price"]
    fun getBody() = assets["body"]
    fun getStarRating() = assets["starRating"]
}
