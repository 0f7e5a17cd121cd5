/*
 * Receives a downloaded bitmap and shows it in the target ImageView with the requested scale type.
 */
package tv.melsadex.sdk.android.infeed.imageManager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import tv.melsadex.sdk.android.engine.ui.player.vpaidPlayer.utils.ImageDownloader

internal class ImageAction(
  private val context: Context,
  private val target: ImageView,
  private val scaleType: ImageView.ScaleType
) : ImageDownloader.ImageDownloaderCallback {
  override fun imageDownloaded(bitmap: Bitmap?) {
    // A null bitmap still yields a drawable, one with no image in it.
    val imageDrawable = BitmapDrawable(context.resources, bitmap)
    target.setImageDrawable(imageDrawable)
    target.scaleType = scaleType
  }

  /**
   * A failed download leaves the target's current drawable and scale type unchanged.
   */
  override fun onError(e: Exception?) = Unit
}
