/*
 * Builds image URLs by rewriting the /i/width/height/ segment of a base URL, first to the
 * requested size and then to a size scaled down by connection quality. getModel stores the
 * unscaled URL in resizedImageUrl, so it must run before cacheKey or alternativeKeys give anything
 * useful. Both keys join that unscaled URL with a quality name, which ties a cache entry to the
 * requested size and quality rather than to the URL actually downloaded. alternativeKeys names the
 * keys of other qualities, so an image already cached at a better quality can be reused.
 */
package com.garberia.app.legacy.image.glide

import com.bumptech.glide.load.Key
import java.util.regex.Pattern

/**
 * Format base image URL according connection quality and requested image size
 *
 */
class UrlCustomizer(baseUrl: String?, sizeMode: SizeMode, private val connectionQuality: String) {
    enum class SizeMode {
        KEEP_RATIO, KEEP_RATIO_WITH_MAX
    }

    private val sizeMode: SizeMode
    private val baseImageUrl: String?
    private var resizedImageUrl: String? = null

    /**
     * @return keys used in alternate amongst the fetched ConcreteKey to support fallbacks and still get a hit
     */
    val alternativeKeys: List<Key>
        get() {
            // This is still null until getModel has run, so no alternatives are offered before
            // then.
            if (resizedImageUrl != null) {
                val keys = ArrayList<Key>()
                // MEDIUM_QUALITY lists only the HIGH_QUALITY key; any other value, including
                // HIGH_QUALITY itself and unrecognised strings, lists both HIGH_QUALITY and
                // MEDIUM_QUALITY.
                if ("MEDIUM_QUALITY" == connectionQuality) {
                    // The URL of these entries is a fixed placeholder; only their cache key takes
                    // part in matching.
                    keys.add(CustomCacheGlideUrl(DEFAULT_URL, resizedImageUrl + CACHE_KEY_SEPARATOR + "HIGH_QUALITY"))
                } else {
                    keys.add(CustomCacheGlideUrl(DEFAULT_URL, resizedImageUrl + CACHE_KEY_SEPARATOR + "HIGH_QUALITY"))
                    keys.add(CustomCacheGlideUrl(DEFAULT_URL, resizedImageUrl + CACHE_KEY_SEPARATOR + "MEDIUM_QUALITY"))
                }
                return keys
            }
            return emptyList()
        }

    private val cacheKey: String
        get() = resizedImageUrl + CACHE_KEY_SEPARATOR + connectionQuality

    /**
     * Create a GlideUrl
     * @return the computed GlideUrl
     */
    internal fun getModel(newWidth: Int, newHeight: Int): CustomCacheGlideUrl? {
        var computedWidth = newWidth
        var computedHeight = newHeight
        // Both modes pass height 0; for example, width 900 gives 600x0 under KEEP_RATIO_WITH_MAX
        // and 900x0 under KEEP_RATIO.
        when (sizeMode) {
            SizeMode.KEEP_RATIO_WITH_MAX -> {
                // Never request an image bigger than MAX_IMAGE_WIDTH even if Glide request more
                computedWidth = Math.min(MAX_IMAGE_WIDTH, newWidth)
                computedHeight = 0
            }
            SizeMode.KEEP_RATIO -> computedHeight = 0
        }
        // The key URL is taken before quality scaling, so every quality of one request shares the
        // same base for its cache key.
        resizedImageUrl = formatBaseImageUrl(computedWidth, computedHeight)
        // Reduce image size
        when (connectionQuality) {
            "MEDIUM_QUALITY" -> {
                computedHeight = (computedHeight * MEDIUM_QUALITY_CONNECTION_SIZE_FACTOR).toInt()
                computedWidth = (computedWidth * MEDIUM_QUALITY_CONNECTION_SIZE_FACTOR).toInt()
            }
            "LOW_QUALITY" -> {
                computedHeight = (computedHeight * LOW_QUALITY_CONNECTION_SIZE_FACTOR).toInt()
                computedWidth = (computedWidth * LOW_QUALITY_CONNECTION_SIZE_FACTOR).toInt()
            }
            "HIGH_QUALITY" -> {
            }
            else -> {
                computedHeight = (computedHeight * LOW_QUALITY_CONNECTION_SIZE_FACTOR).toInt()
                computedWidth = (computedWidth * LOW_QUALITY_CONNECTION_SIZE_FACTOR).toInt()
            }
        }
        val computedUrl = formatBaseImageUrl(computedWidth, computedHeight)
        // The URL is empty only when baseImageUrl is null, and in that case no model is returned.
        return if (computedUrl.isEmpty()) null else CustomCacheGlideUrl(computedUrl, cacheKey)
    }

    /**
     * Only the first size segment is replaced; a URL without one is returned unchanged, so size
     * and quality then do not change the URL.
     */
    private fun formatBaseImageUrl(newWidth: Int, newHeight: Int): String {
        val resultUrl = StringBuilder()
        if (baseImageUrl != null) {
            val matcher = IMAGE_URL_PATTERN.matcher(baseImageUrl)
            val replaceSuffix = String.format(IMAGE_RESIZE_ARGS_REPLACEMENT_FORMAT, newWidth, newHeight)
            if (matcher.find()) {
                resultUrl.append(matcher.replaceFirst(replaceSuffix))
            } else {
                resultUrl.append(baseImageUrl)
            }
        }
        return resultUrl.toString()
    }

    companion object {
        private val IMAGE_URL_PATTERN = Pattern.compile(IMAGE_URL_RESIZE_ARGS_REGEXP)
        private const val CACHE_KEY_SEPARATOR = "-"
        private const val IMAGE_URL_RESIZE_ARGS_REGEXP = "/i/\\d+/\\d+/"
        private const val IMAGE_RESIZE_ARGS_REPLACEMENT_FORMAT = "/i/%d/%d/"
        // Prevent request on very large package
        private const val MAX_IMAGE_WIDTH = 600
        private const val MEDIUM_QUALITY_CONNECTION_SIZE_FACTOR = 0.5f
        private const val LOW_QUALITY_CONNECTION_SIZE_FACTOR = 0.25f
        private const val DEFAULT_URL = "NOT_USED"
    }

    init {
        this.sizeMode = sizeMode
        baseImageUrl = baseUrl
    }
}
