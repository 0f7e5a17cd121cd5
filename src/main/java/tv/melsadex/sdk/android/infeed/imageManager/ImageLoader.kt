/*
 * Entry point of a builder-style chain: Builder captures a context, build creates a loader, and
 * loadPath or loadUri yields a new ImageRequestHandler bound to that loader's context.
 */
package tv.melsadex.sdk.android.infeed.imageManager

import android.content.Context
import android.net.Uri

class ImageLoader private constructor(builder: Builder) {

  private val context = builder.getContext()
  private val listener = builder.getListener()

  fun getContext() = context

  fun loadPath(path: String): ImageRequestHandler = Uri.parse(path).let {
    loadUri(it)
  }

  fun loadUri(uri: Uri): ImageRequestHandler = ImageRequestHandler(this, uri)

  interface Listener {

  }

  class Builder(context: Context) {
    /**
     * The application context is stored in place of the one passed in, so an Activity passed here
     * is not retained.
     */
    private val context: Context = context.applicationContext
    private var listener: Listener? = null

    fun setListener(listener: Listener): Builder {
      this.listener = listener
      return this
    }

    fun getContext(): Context = context

    fun getListener(): Listener? = listener

    fun build(): ImageLoader = ImageLoader(this)
  }
}
