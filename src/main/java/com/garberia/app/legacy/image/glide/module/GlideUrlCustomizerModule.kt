/*
 * Lets Glide load a UrlCustomizer as a model. A loader factory registered for UrlCustomizer to
 * InputStream wraps Glide's GlideUrl loader, and each request is turned into a size- and
 * quality-specific CustomCacheGlideUrl. The actual fetch is handed to that GlideUrl loader, and
 * the customizer's alternative keys are attached so cached copies at other qualities can satisfy
 * the request.
 */
package com.garberia.app.legacy.image.glide.module

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.LibraryGlideModule
import com.garberia.app.legacy.image.glide.UrlCustomizer
import java.io.InputStream

@GlideModule
class GlideUrlCustomizerModule : LibraryGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace drops any other loaders registered for this model and data type pair.
        registry.replace(UrlCustomizer::class.java, InputStream::class.java, UrlLoaderFactory())
    }

    /**
     * Register a custom loader, use the registered GlideUrl loader to do the actual request
     */
    private class UrlLoaderFactory : ModelLoaderFactory<UrlCustomizer, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<UrlCustomizer, InputStream> {
            // This obtains whatever loader is registered for GlideUrl, so network handling stays
            // with that loader.
            val loader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
            return CustomGlideUrlLoader(loader)
        }

        override fun teardown() {}
    }

    private class CustomGlideUrlLoader(private val concreteLoader: ModelLoader<GlideUrl, InputStream>) : ModelLoader<UrlCustomizer, InputStream> {
        override fun handles(urlCustomizer: UrlCustomizer): Boolean {
            return true
        }

        override fun buildLoadData(urlCustomizer: UrlCustomizer, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
            // getModel also records the key URL that alternativeKeys reads, so it must be called
            // before them.
            val glideUrl: GlideUrl? = urlCustomizer.getModel(width, height)
            val concreteKey = if (glideUrl != null) {
                // Call the real loader
                concreteLoader.buildLoadData(glideUrl, width, height, options)
            } else {
                null
            }

            // Add alternativeKeys so cached images of other qualities still get a hit
            val alternativeKeys = urlCustomizer.alternativeKeys
            // Without a concrete load there is nothing to fetch, so null is returned even when
            // alternatives exist; the rebuilt LoadData keeps the delegate's source key and
            // fetcher.
            return when {
                concreteKey != null && alternativeKeys.isNotEmpty() -> ModelLoader.LoadData(concreteKey.sourceKey, alternativeKeys, concreteKey.fetcher)
                else -> concreteKey
            }
        }

    }
}
