/*
 * Frame layout that shows a single image: each addImage call replaces the current children with a
 * full-size ImageView and loads the URI into it through ImageLoader.
 */
package tv.melsadex.sdk.android.infeed.template

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import tv.melsadex.sdk.android.infeed.imageManager.ImageLoader

class MediaView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ImageLoader.Listener {
  fun onImageLoadFailed(uri: Uri, exception: Exception) = Unit

  fun onImageLoadSuccess(uri: Uri, exception: Exception) = Unit

  fun addImage(uri: Uri) {
    // Clears any earlier image, so only the latest request's view stays in the layout.
    this.removeAllViews()
    val imageView = ImageView(this.context).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    }

    ImageLoader.Builder(context)
      .setListener(this)
      .build()
      .loadUri(uri)
      .into(imageView)

    // The view is added right away; the image appears later, when the download callback sets it.
    this.addView(imageView)
  }
}
