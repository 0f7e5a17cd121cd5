/*
 * Configures the application's Glide instance with a 100 MiB disk cache in the app's internal
 * cache directory and a 20 MiB in-memory LRU cache, and turns off reading Glide modules from the
 * manifest.
 */
package com.garberia.app.legacy.image.glide.module

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class GlideCachingModule : AppGlideModule() {
    public override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, GLIDE_DISK_CACHE_SIZE_BYTE.toLong()))
        builder.setMemoryCache(LruResourceCache(GLIDE_MEMORY_CACHE_SIZE_BYTE.toLong()))
    }

    /**
     * Returning false leaves modules to be found through the annotation-generated registry only.
     */
    public override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    companion object {
        private const val GLIDE_DISK_CACHE_SIZE_BYTE = 100 * 1024 * 1024
        private const val GLIDE_MEMORY_CACHE_SIZE_BYTE = 20 * 1024 * 1024
    }
}
