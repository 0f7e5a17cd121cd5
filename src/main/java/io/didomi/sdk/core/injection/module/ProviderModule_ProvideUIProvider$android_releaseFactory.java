/*
 * Supplies a UIProvider from ProviderModule, built from a ContextHelper. Each get() resolves the
 * ContextHelper provider and passes the instance to the static provideUIProvider$android_release,
 * which calls the module and throws a NullPointerException if the module returns null.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.ui.UIProvider;

import javax.inject.Provider;

@DaggerGenerated
public final class ProviderModule_ProvideUIProvider$android_releaseFactory implements Factory<UIProvider> {
  private final ProviderModule module;

  /**
   * Resolved on every get(), not at construction, so creating the factory does not require a
   * ContextHelper yet.
   */
  private final Provider<ContextHelper> contextHelperProvider;

  public ProviderModule_ProvideUIProvider$android_releaseFactory(ProviderModule module,
      Provider<ContextHelper> contextHelperProvider) {
    this.module = module;
    this.contextHelperProvider = contextHelperProvider;
  }

  @Override
  public UIProvider get() {
    return provideUIProvider$android_release(module, contextHelperProvider.get());
  }

  public static ProviderModule_ProvideUIProvider$android_releaseFactory create(
      ProviderModule module, Provider<ContextHelper> contextHelperProvider) {
    return new ProviderModule_ProvideUIProvider$android_releaseFactory(module, contextHelperProvider);
  }

  /**
   * Works without a factory instance when the ContextHelper is already resolved; only the returned
   * UIProvider is null-checked.
   */
  public static UIProvider provideUIProvider$android_release(ProviderModule instance,
      ContextHelper contextHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideUIProvider$android_release(contextHelper));
  }
}
