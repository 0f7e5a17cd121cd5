package com.garberia.app.legacy.recycler.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garberia.R
import com.garberia.app.legacy.helper.DateHelper
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.image.glide.UrlCustomizer.SizeMode
import com.garberia.app.legacy.image.view.AspectRatioImageView
import com.garberia.app.legacy.image.view.ObservableSizeImageView
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.remoteconf.entity.NimApiItem

/*
 * Article holder displaying an indicative image and an optional media icon
 */
open class ArticleImageHolder : ArticleHolder {
    // Image & Icon
    @JvmField
    val image: ImageView?

    @JvmField
    val mediaIcon: View?

    // Official playable video indicator only
    private val duration: TextView?

    private var applyRoundedCornerTransformation: Boolean = false

    /**
     * @param view
     * @param ratio                the aspect ratio of the indicative image
     * @param recyclerEventListener
     */
    constructor(
        view: View,
        ratio: Float,
        recyclerEventListener: RecyclerEventListener?
    ) : super(view, recyclerEventListener) {

        // Find Views
        image = view.findViewById(R.id.image)

        // Ratio
        if (image is AspectRatioImageView) {
            // The ratio only takes effect when the layout's image view is an AspectRatioImageView;
            // any other ImageView ignores it.
            image.setRatio(ratio)
        }

        // Either view may be absent from the layout, so both stay nullable and every later use is
        // null-guarded.
        mediaIcon = view.findViewById(R.id.mediaImageContainer)
        duration = view.findViewById(R.id.duration)
    }

    /**
     * @param view
     * @param ratio the aspect ratio of the indicative image
     * @param recyclerEventListener
     * @param applyRoundedCornerTransformation
     */
    constructor(
        view: View,
        ratio: Float,
        recyclerEventListener: RecyclerEventListener?,
        applyRoundedCornerTransformation: Boolean
    ) : this(view, ratio, recyclerEventListener) {
        // Set after the delegated constructor has run, so nothing in that constructor may depend
        // on this flag.
        this.applyRoundedCornerTransformation = applyRoundedCornerTransformation
    }

    /**
     * Uses the given buffer item to update the UI content
     *
     * @param activity
     * @param businessObject
     */
    override fun customUpdate(activity: Activity?, businessObject: NimApiItem) {
        super.customUpdate(activity, businessObject)

        // Decides what is most appropriate for this item
        if (image != null) {
            // Get image
            val imageUrl = getImageUrl(businessObject)

            // Is URL available?
            var isUrlAvailable =
                imageUrl.isNullOrEmpty()

            // Yes it is
            if (!isUrlAvailable) {
                // Despite its name, isUrlAvailable is true when the URL is null or empty, so this
                // branch runs only for a non-empty URL.
                loadImage(image, imageUrl)
            } else {
                // Subclasses may override this to hide the image instead of showing the
                // placeholder.
                handleInvalidImageUrl()
            }

            // Official playable video indicator only
            mediaIcon?.apply {
                // The media icon is updated only when the image view exists; without an image view
                // it keeps its previous state.
                updateMediaIcon(this, duration, businessObject)
            }
        }
    }

    /**
     * @param businessObject obj
     * @return the alt image URL when not empty, the available image URL otherwise
     */
    protected fun getImageUrl(businessObject: NimApiItem): String? {
        /* Use alt image url for any non empty string if available */
        return businessObject.altImageUrl.takeUnless {
            // An empty alt URL counts as missing, so "" falls back to availableImageUrl rather
            // than being returned.
            it.isNullOrEmpty()
        } ?: businessObject.availableImageUrl
    }

    /**
     * Called when the image URL is empty
     */
    open fun handleInvalidImageUrl() {
        loadImage(image, null)
    }

    /**
     * Updates media image icon display
     *
     * @param mediaImage
     * @param duration
     * @param businessObject
     */
    private fun updateMediaIcon(mediaImage: View, duration: TextView?, businessObject: NimApiItem) {
        // A tag matching item_visibility_gone forces the icon hidden even when the item has media;
        // no tag means visible.
        val itemVisible = mediaImage.tag == null
                || (mediaImage.tag.toString() != mediaImage.context.getString(R.string.item_visibility_gone))

        // Has a media?
        if (businessObject.hasMedia()) {
            // Yes, use icon, show only when the item is not tagged as gone
            mediaImage.visibility =
                if (itemVisible)
                    View.VISIBLE
                else
                    View.GONE
            // The duration is shown whenever the item has media, even if the icon itself is forced
            // gone by its tag.
            duration?.text = DateHelper.getFormattedDurationMs(businessObject.videoDuration)
            duration?.visibility = View.VISIBLE
        } else {
            // No, hide icon
            mediaImage.visibility = View.GONE
            duration?.visibility = View.GONE
        }
    }

    /**
     * Loads the given image URL into the view, or the placeholder when there is no URL
     *
     * @param imageView
     * @param imageUrl
     */
    open fun loadImage(imageView: ImageView?, imageUrl: String?) {
        // isLoaded is true only when both the URL and the view are non-null; the listener path
        // also counts as loaded before the bitmap arrives.
        val isLoaded = imageUrl?.let { url ->
            imageView?.run {
                // Show view
                visibility = View.VISIBLE
                // A view not laid out yet has no size to request an image for, so the load is
                // deferred until its size is known.
                if (width == 0 || height == 0) {
                    (this as? ObservableSizeImageView)?.also { observableImageView ->
                        // As soon as the view size is defined, we load the bitmap into the view
                        observableImageView.setOnSizeChangedListener { newWidth, newHeight, oldWidth, oldHeight ->
                            // Avoid too much reloads if sizes doesn't have changed
                            if (newWidth != oldWidth && newHeight != oldHeight) {
                                // Both dimensions must change for a reload; a resize affecting
                                // only width or only height is ignored.
                                if (applyRoundedCornerTransformation) {
                                    // Same call as in reloadImage; keep the two in step when
                                    // changing the parameters.
                                    BitmapDownloader.loadBitmapIntoImageViewWithRoundedCorner(
                                        imageView = this,
                                        imageUrl = url,
                                        defaultImageRes = if (shouldUseDarkPlaceHolder()) R.drawable.placeholder_logo_dark else R.drawable.placeholder_logo,
                                        sizeMode = SizeMode.KEEP_RATIO_WITH_MAX,
                                        roundingCornerRadius = observableImageView.resources.getInteger(R.integer.article_rounding_corner_radius),
                                        loadGif = false
                                    )
                                } else {
                                    BitmapDownloader.loadBitmapIntoImageView(
                                        imageView = this,
                                        imageUrl = url,
                                        defaultImageRes = if (!shouldUseDarkPlaceHolder()) R.drawable.placeholder_logo else R.drawable.placeholder_logo_dark,
                                        sizeMode = SizeMode.KEEP_RATIO_WITH_MAX
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // The view already has a size, so the load starts immediately.
                    reloadImage(imageView = this, imageUrl = url)
                }
                (width != 0 && height != 0) || this is ObservableSizeImageView
            }
        }

        // Covers a null URL, a null view, and a zero-sized view that is not observable; the
        // placeholder is set so a recycled view does not keep an old image.
        if (isLoaded != true) {
            imageView?.apply {
                forcePlaceHolderRes(this)
            }
        }
    }

    /**
     * Picks the rounded-corner or plain load according to the flag given at construction.
     */
    private fun reloadImage(imageView: ImageView, imageUrl: String) {
        if (applyRoundedCornerTransformation) {
            BitmapDownloader.loadBitmapIntoImageViewWithRoundedCorner(
                imageView = imageView,
                imageUrl = imageUrl,
                defaultImageRes = if (shouldUseDarkPlaceHolder()) R.drawable.placeholder_logo_dark else R.drawable.placeholder_logo,
                sizeMode = SizeMode.KEEP_RATIO_WITH_MAX,
                roundingCornerRadius = imageView.resources.getInteger(R.integer.article_rounding_corner_radius),
                loadGif = false
            )
        } else {
            BitmapDownloader.loadBitmapIntoImageView(
                imageView = imageView,
                imageUrl = imageUrl,
                defaultImageRes =
                if (!shouldUseDarkPlaceHolder())
                    R.drawable.placeholder_logo
                else R.drawable.placeholder_logo_dark,
                sizeMode = SizeMode.KEEP_RATIO_WITH_MAX
            )
        }
    }

    private fun forcePlaceHolderRes(imageView: ImageView) {
        imageView.setImageResource(if (shouldUseDarkPlaceHolder()) R.drawable.placeholder_logo_dark else R.drawable.placeholder_logo)
    }

    /**
     * Subclasses return true to get the dark placeholder in every load path.
     */
    open fun shouldUseDarkPlaceHolder(): Boolean {
        return false
    }
}
