/*
 * Supplies an AssetManager by calling ContextModule's provideAssetManager on each get(). The
 * static provideAssetManager adds a null check that throws a NullPointerException if the module
 * yields null, and create is a plain alternative to the constructor.
 */
package io.didomi.sdk.core.injection.module;

import android.content.res.AssetManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ContextModule_ProvideAssetManagerFactory implements Factory<AssetManager> {
  private final ContextModule module;

  public ContextModule_ProvideAssetManagerFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public AssetManager get() {
    return provideAssetManager(module);
  }

  public static ContextModule_ProvideAssetManagerFactory create(ContextModule module) {
    return new ContextModule_ProvideAssetManagerFactory(module);
  }

  public static AssetManager provideAssetManager(ContextModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAssetManager());
  }
}
