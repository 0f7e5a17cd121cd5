/*
 * Wraps a GlideUrl so that equality, hashing and the cache key all come from a caller-supplied key
 * instead of the URL, which lets different URLs share one cache entry.
 */
package com.garberia.app.legacy.image.glide

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers

class CustomCacheGlideUrl
(url: String, private val mCacheKey: String) : GlideUrl(url) {
    private var hashCode = 0

    override fun equals(other: Any?): Boolean {
        if (other is CustomCacheGlideUrl) {
            return cacheKey == other.cacheKey
        }
        return false
    }

    override fun hashCode(): Int {
        // The hash is cached lazily, so a key whose combined hash is 0 is recomputed on every
        // call.
        if (hashCode == 0) {
            hashCode = cacheKey.hashCode()
            hashCode = 31 * hashCode + Headers.DEFAULT.hashCode()
        }
        return hashCode
    }

    override fun getCacheKey(): String {
        return mCacheKey
    }
}
