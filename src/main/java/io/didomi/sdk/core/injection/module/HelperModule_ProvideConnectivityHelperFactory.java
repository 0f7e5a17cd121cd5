/*
 * Supplies a ConnectivityHelper from HelperModule, which needs an Android Context. get() resolves
 * the Context provider and passes its value to the static provideConnectivityHelper, which calls
 * the module and rejects a null result.
 */
package io.didomi.sdk.core.injection.module;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.remote.ConnectivityHelper;

import javax.inject.Provider;

@DaggerGenerated
public final class HelperModule_ProvideConnectivityHelperFactory implements Factory<ConnectivityHelper> {
  private final HelperModule module;

  /**
   * Held as a provider so the Context is resolved on each get() rather than captured at
   * construction.
   */
  private final Provider<Context> contextProvider;

  public HelperModule_ProvideConnectivityHelperFactory(HelperModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityHelper get() {
    return provideConnectivityHelper(module, contextProvider.get());
  }

  public static HelperModule_ProvideConnectivityHelperFactory create(HelperModule module,
      Provider<Context> contextProvider) {
    return new HelperModule_ProvideConnectivityHelperFactory(module, contextProvider);
  }

  /**
   * Usable directly with an already resolved Context; throws a NullPointerException if the module
   * returns null.
   */
  public static ConnectivityHelper provideConnectivityHelper(HelperModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityHelper(context));
  }
}
