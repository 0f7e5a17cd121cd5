/*
 * Builds every remote image load through Glide. View loads go through request, which handles a
 * missing URL, wraps the URL in a UrlCustomizer with the size mode and the current connection
 * quality, and sets placeholder and error images. The public loaders then add a listener or a
 * transform and start the load. Bitmap loads for other uses go into CustomTargets, kept in
 * pendingBitmaps by URL until they finish or cancelDownload clears them.
 */
package com.garberia.app.legacy.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.garberia.app.legacy.image.glide.UrlCustomizer
import com.garberia.app.legacy.image.utils.ConnectionQualityHelper
import java.security.MessageDigest

/**
 * Loads remote images through Glide: into image views (resized to the view and the connection
 * quality by [UrlCustomizer]) or as bitmaps for notifications and media sessions.
 */
object BitmapDownloader {

    interface BitmapReadyListener {
        fun onLoadStarted(url: String)
        fun onBitmapReady(bitmap: Bitmap)
        fun onLoadFailed()
    }

    interface ResourceLoadListener {
        fun onException()
        fun onResourceReady()
    }

    /**
     * A second load of the same URL replaces the earlier entry here.
     */
    private val pendingBitmaps = HashMap<String, CustomTarget<Bitmap>>()

    fun loadDrawable(imageView: ImageView, @DrawableRes resId: Int) {
        // Glide.with(imageView) ties the load to the view's host lifecycle and replaces any
        // earlier request into the same view.
        Glide.with(imageView).load(resId).into(imageView)
    }

    /**
     * The listener, if any, hears whether the image could be shown.
     */
    fun loadBitmapIntoImageView(
        imageView: ImageView, imageUrl: String?, @DrawableRes defaultImageRes: Int, sizeMode: UrlCustomizer.SizeMode,
        resourceLoadListener: ResourceLoadListener? = null
    ) {
        // A missing URL ends here: the listener hears onException at once and no load starts. The
        // elvis turns the case with no listener into Unit, so the function simply returns.
        val request = request(imageView, imageUrl, defaultImageRes, sizeMode, false) ?: return resourceLoadListener?.onException() ?: Unit
        resourceLoadListener?.let { listener ->
            request.addListener(object : RequestListener<Any> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>?, isFirstResource: Boolean): Boolean {
                    listener.onException()
                    // Returning false lets Glide go on to show the error drawable; the listener
                    // only observes the result.
                    return false
                }

                override fun onResourceReady(resource: Any?, model: Any?, target: Target<Any>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    listener.onResourceReady()
                    return false
                }
            })
        }
        request.into(imageView)
    }

    fun loadBitmapIntoImageViewWithRoundedCorner(
        imageView: ImageView, imageUrl: String?, @DrawableRes defaultImageRes: Int, sizeMode: UrlCustomizer.SizeMode,
        roundingCornerRadius: Int, loadGif: Boolean
    ) {
        // Converts dp to pixels with a floor of 1, because RoundedCorners needs a positive radius.
        // For example, 8 dp at density 2.75 gives 22 px, and 0 dp gives 1.
        val radiusPx = (roundingCornerRadius * imageView.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        // CenterCrop runs first, so the corners are rounded on the cropped, target-sized image.
        request(imageView, imageUrl, defaultImageRes, sizeMode, loadGif)?.transform(CenterCrop(), RoundedCorners(radiusPx))?.into(imageView)
    }

    fun loadBitmapIntoImageViewWithTopCrop(imageView: ImageView, imageUrl: String?, @DrawableRes defaultImageRes: Int, sizeMode: UrlCustomizer.SizeMode) {
        request(imageView, imageUrl, defaultImageRes, sizeMode, false)?.transform(TopCrop)?.into(imageView)
    }

    /**
     * The listener hears of the start at once, then of the bitmap or of the failure on the main
     * thread; [cancelDownload] with the same URL drops a load still running.
     */
    fun loadBitmap(context: Context, url: String?, listener: BitmapReadyListener, width: Int = Target.SIZE_ORIGINAL, height: Int = Target.SIZE_ORIGINAL) {
        // A null or empty URL fails at once, before onLoadStarted is called.
        if (url.isNullOrEmpty()) {
            listener.onLoadFailed()
            return
        }
        listener.onLoadStarted(url)
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The entry is dropped before the listener runs, so cancelDownload called from
                // inside the listener finds nothing to clear.
                pendingBitmaps.remove(url)
                listener.onBitmapReady(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                pendingBitmaps.remove(url)
                listener.onLoadFailed()
            }

            // Clearing, as cancelDownload does, calls no listener method.
            override fun onLoadCleared(placeholder: Drawable?) {}
        }
        pendingBitmaps[url] = target
        // The application context keeps the load independent of any screen's lifecycle.
        // SIZE_ORIGINAL loads the image at full size unless a width and height are passed.
        Glide.with(context.applicationContext).asBitmap().load(url).override(width, height).into(target)
    }

    fun cancelDownload(context: Context, url: String) {
        // For an unknown or already finished URL this does nothing.
        pendingBitmaps.remove(url)?.let { Glide.with(context.applicationContext).clear(it) }
    }

    /**
     * Without a URL the view shows the placeholder (if any) and no request is made.
     */
    private fun request(
        imageView: ImageView, imageUrl: String?, @DrawableRes defaultImageRes: Int, sizeMode: UrlCustomizer.SizeMode, loadGif: Boolean
    ): RequestBuilder<Any>? {
        val glide = Glide.with(imageView)
        if (imageUrl.isNullOrEmpty()) {
            // Clearing first stops an earlier load into a recycled view from later overwriting the
            // placeholder.
            glide.clear(imageView)
            // A resource id of 0 means there is no placeholder: the view is emptied, and no
            // placeholder or error image is set on the request below.
            if (defaultImageRes != 0) imageView.setImageResource(defaultImageRes) else imageView.setImageDrawable(null)
            return null
        }
        val model = UrlCustomizer(imageUrl, sizeMode, ConnectionQualityHelper.getConnectionQuality(imageView.context))
        @Suppress("UNCHECKED_CAST")
        val builder = (if (loadGif) glide.load(model) else glide.asBitmap().load(model)) as RequestBuilder<Any>
        return if (defaultImageRes != 0) builder.placeholder(defaultImageRes).error(defaultImageRes) else builder
    }

    /** Scales the image to fill the target and keeps its top part. */
    private object TopCrop : BitmapTransformation() {
        /**
         * These bytes feed the disk cache key, so this transform's results are cached apart from
         * other results for the same source.
         */
        private val id = "com.garberia.TopCrop".toByteArray()

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // The larger of the two scales makes the image cover both sides. For example, 1000x500
            // into 300x300 gives max(0.3, 0.6) = 0.6, which is 600x300.
            val scale = maxOf(outWidth.toFloat() / toTransform.width, outHeight.toFloat() / toTransform.height)
            val result = pool.get(outWidth, outHeight, toTransform.config ?: Bitmap.Config.ARGB_8888)
            // Centers horizontally and pins the top. In the example the x offset is (300 - 600) /
            // 2 = -150 and y stays 0; for a tall image the bottom is what gets cut.
            val matrix = Matrix().apply { setScale(scale, scale); postTranslate((outWidth - toTransform.width * scale) / 2f, 0f) }
            android.graphics.Canvas(result).drawBitmap(toTransform, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
            return result
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) = messageDigest.update(id)
        /**
         * As a singleton, the object equals only itself, and its hashCode is a constant taken from
         * the id.
         */
        override fun equals(other: Any?) = other === this
        override fun hashCode() = id.contentHashCode()
    }
}
