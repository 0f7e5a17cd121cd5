/*
 * Template ad view that, when given a NativeAd, runs the base setup and then binds each asset to
 * the child view with the matching melsadex_native id.
 */
package tv.melsadex.sdk.android.infeed.template

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tv.melsadex.sdk.android.R
import tv.melsadex.sdk.android.infeed.NativeAd
import tv.melsadex.sdk.android.infeed.bind

class MelsadexNativeAdView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : NativeAdView(context, attrs, defStyleAttr) {

  override var nativeAd: NativeAd? = null
    set(value) {
      // The base setter registers this view as the ad's container and adds its AdChoices icon
      // before any asset is bound.
      super.nativeAd = value
      // The overriding property has its own backing field; it must be set before the let below,
      // because the getter reads it, or the previous ad would be bound.
      field = value

      // A null ad binds nothing; each findViewById returns null when the layout lacks that id, so
      // that asset is skipped.
      nativeAd?.let { ad ->

        findViewById<TextView>(R.id.melsadex_native_title)?.bind(
          nativeAsset = field?.getTitle(),
          nativeAd = ad
        )

        findViewById<MediaView>(R.id.melsadex_native_media)?.bind(
          nativeAsset = field?.getMainImage(),
          nativeAd = ad
        )

        findViewById<ImageView>(R.id.melsadex_native_icon)?.bind(
          nativeAsset = field?.getIcon(),
          nativeAd = ad
        )

        findViewById<TextView>(R.id.melsadex_native_advertiser)?.bind(
          nativeAsset = field?.getAdvertiser(),
          nativeAd = ad
        )

        findViewById<TextView>(R.id.melsadex_native_call_to_action)?.bind(
          nativeAsset = field?.getCallToAction(),
          nativeAd = ad
        )

        findViewById<TextView>(R.id.melsadex_native_price)?.bind(
          nativeAsset = field?.getPrice(),
          nativeAd = ad
        )

        findViewById<TextView>(R.id.melsadex_native_content)?.bind(
          nativeAsset = field?.getBody(),
          nativeAd = ad
        )


        // Star rating is bound to a plain View, so its concrete type is left to the layout.
        findViewById<View>(R.id.melsadex_native_star_rating)?.bind(
          nativeAsset = field?.getStarRating(),
          nativeAd = ad
        )

      }
    }
}
