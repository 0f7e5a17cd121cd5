/*
 * Carries one image request from a URI to an ImageView: an optional scale-type setting, then into
 * starts the download.
 */
package tv.melsadex.sdk.android.infeed.imageManager

import android.net.Uri
import android.widget.ImageView
import tv.melsadex.sdk.android.engine.ui.player.vpaidPlayer.utils.ImageDownloader
import tv.melsadex.sdk.android.infeed.initialize

class ImageRequestHandler(private val imageLoader: ImageLoader, private val uri: Uri) {

  /**
   * Used when setScaleType is not called before into.
   */
  private var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP

  fun setScaleType(scaleType: ImageView.ScaleType): ImageRequestHandler {
    this.scaleType = scaleType
    return this
  }

  fun into(target: ImageView) {
    // initialize runs before each download starts, and a new ImageDownloader is created per call.
    initialize()
    ImageDownloader().getBitmap(uri.toString(), ImageAction(imageLoader.getContext(), target, scaleType))
  }
}
