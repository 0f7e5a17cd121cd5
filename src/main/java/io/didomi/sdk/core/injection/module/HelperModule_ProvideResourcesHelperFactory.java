/*
 * Supplies a ResourcesHelper from HelperModule by resolving the Android Context provider on each
 * get() and passing the Context to the static provideResourcesHelper. That method invokes the
 * module and throws a NullPointerException if the module returns null; no result is kept between
 * calls.
 */
package io.didomi.sdk.core.injection.module;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.resources.ResourcesHelper;

import javax.inject.Provider;

@DaggerGenerated
public final class HelperModule_ProvideResourcesHelperFactory implements Factory<ResourcesHelper> {
  private final HelperModule module;

  private final Provider<Context> contextProvider;

  public HelperModule_ProvideResourcesHelperFactory(HelperModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesHelper get() {
    return provideResourcesHelper(module, contextProvider.get());
  }

  public static HelperModule_ProvideResourcesHelperFactory create(HelperModule module,
      Provider<Context> contextProvider) {
    return new HelperModule_ProvideResourcesHelperFactory(module, contextProvider);
  }

  /**
   * Static entry point for callers that already hold a Context; the Context is forwarded
   * unchecked.
   */
  public static ResourcesHelper provideResourcesHelper(HelperModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideResourcesHelper(context));
  }
}
