/*
 * Supplies an HttpRequestHelper from HelperModule, built from a ContextHelper. get() resolves the
 * ContextHelper provider, so getting an HttpRequestHelper this way also runs whatever that
 * provider needs. It then passes the ContextHelper to the static provideHttpRequestHelper, which
 * calls the module and rejects a null result.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.remote.HttpRequestHelper;

import javax.inject.Provider;

@DaggerGenerated
public final class HelperModule_ProvideHttpRequestHelperFactory implements Factory<HttpRequestHelper> {
  private final HelperModule module;

  private final Provider<ContextHelper> contextHelperProvider;

  public HelperModule_ProvideHttpRequestHelperFactory(HelperModule module,
      Provider<ContextHelper> contextHelperProvider) {
    this.module = module;
    this.contextHelperProvider = contextHelperProvider;
  }

  @Override
  public HttpRequestHelper get() {
    return provideHttpRequestHelper(module, contextHelperProvider.get());
  }

  public static HelperModule_ProvideHttpRequestHelperFactory create(HelperModule module,
      Provider<ContextHelper> contextHelperProvider) {
    return new HelperModule_ProvideHttpRequestHelperFactory(module, contextHelperProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null; the ContextHelper argument itself is
   * passed on without a check.
   */
  public static HttpRequestHelper provideHttpRequestHelper(HelperModule instance,
      ContextHelper contextHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpRequestHelper(contextHelper));
  }
}
