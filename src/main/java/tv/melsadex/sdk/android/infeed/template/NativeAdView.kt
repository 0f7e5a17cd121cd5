/*
 * Base ad container: setting nativeAd registers the view with the ad and places an AdChoices view
 * at the end edge, and touch interception decides which presses reach the children.
 */
package tv.melsadex.sdk.android.infeed.template

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import tv.melsadex.sdk.android.infeed.NativeAd
import tv.melsadex.sdk.android.infeed.bind
import tv.melsadex.sdk.android.infeed.isTouchInside

abstract class NativeAdView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  open var nativeAd: NativeAd? = null
    set(value) {
      field = value
      value?.registerContainerView(this)
      // Setting an ad again replaces the AdChoices icon added for the previous one.
      value?.let { addAdChoicesIcon(it) }
    }

  /**
   * Tracks the AdChoices view currently added, so the next ad can remove it first.
   */
  private var adChoicesView: View? = null

  private fun addAdChoicesIcon(nativeAd: NativeAd) {
    val adChoices = nativeAd.adChoices
    this.adChoicesView?.let { removeView(it) }
    val adChoicesView = nativeAd.createAdChoicesView(context).also { this.adChoicesView = it }

    val adChoicesLayoutParams = LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
      gravity = Gravity.END
    }

    adChoicesView.bringToFront()

    adChoicesView.bind(
      nativeAssetAdChoices = adChoices,
      nativeAd = nativeAd
    )

    // Added last, so FrameLayout draws it above the earlier children.
    addView(adChoicesView, adChoicesLayoutParams)
  }

  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {

    // Only ACTION_DOWN can be intercepted: when isTouchInside(this, x, y) returns false, the
    // gesture is taken from the children and goes to this view's onTouchEvent; a null event or any
    // other action returns false.
    val interceptTouch = when (ev?.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        if (isTouchInside(this, ev.x, ev.y)) {
          false
        } else {
          true
        }
      }
      else -> false
    }

    if (interceptTouch) return interceptTouch

    return false
  }
}
