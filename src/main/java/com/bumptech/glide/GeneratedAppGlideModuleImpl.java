/*
 * Wires the app's Glide modules in by hand. Glide calls applyOptions while building its instance,
 * then registerComponents, and this class forwards both. Options come only from the caching
 * module. Components come from both modules, the URL customizer module first and the caching
 * module second, so the caching module's registrations go into the registry after the
 * customizer's. No module class is excluded, and manifest parsing follows the caching module's
 * answer.
 */
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.garberia.app.legacy.image.glide.module.GlideCachingModule;
import com.garberia.app.legacy.image.glide.module.GlideUrlCustomizerModule;
import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's {@code @GlideModule} classes (the build
 * runs no annotation processing): the app module's options, then every module's components.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideCachingModule appGlideModule = new GlideCachingModule();

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        new GlideUrlCustomizerModule().registerComponents(context, glide, registry);
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
