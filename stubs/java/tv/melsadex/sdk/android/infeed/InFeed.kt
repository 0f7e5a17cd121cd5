// Stand-in for the in-read ad SDK's in-feed top-level functions: initialize, asset binding, touch test.
package tv.melsadex.sdk.android.infeed

import android.view.View
import tv.melsadex.sdk.android.infeed.core.model.AdChoices
import tv.melsadex.sdk.android.infeed.core.model.NativeAsset

fun initialize() {}

fun View.bind(nativeAsset: NativeAsset?, nativeAd: NativeAd) {
    visibility = if (nativeAsset == null) View.GONE else View.VISIBLE
}

fun View.bind(nativeAssetAdChoices: AdChoices?, nativeAd: NativeAd) {
    visibility = if (nativeAssetAdChoices == null) View.GONE else View.VISIBLE
}

fun isTouchInside(view: View, x: Float, y: Float): Boolean =
    x >= 0 && y >= 0 && x <= view.width && y <= view.height
