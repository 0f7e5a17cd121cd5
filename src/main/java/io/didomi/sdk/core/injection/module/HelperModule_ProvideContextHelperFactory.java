/*
 * Supplies a ContextHelper from HelperModule, built from the Android Context and the
 * DidomiInitializeParameters. Each get() resolves the Context first and then the parameters, and
 * passes both to the static provideContextHelper. That method invokes the module and throws a
 * NullPointerException on a null result. Nothing is cached between calls.
 */
package io.didomi.sdk.core.injection.module;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.DidomiInitializeParameters;

import javax.inject.Provider;

@DaggerGenerated
public final class HelperModule_ProvideContextHelperFactory implements Factory<ContextHelper> {
  private final HelperModule module;

  private final Provider<Context> contextProvider;

  /**
   * Resolved after the Context on every get(); if it throws, no ContextHelper is built.
   */
  private final Provider<DidomiInitializeParameters> initializeParametersProvider;

  public HelperModule_ProvideContextHelperFactory(HelperModule module,
      Provider<Context> contextProvider,
      Provider<DidomiInitializeParameters> initializeParametersProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.initializeParametersProvider = initializeParametersProvider;
  }

  @Override
  public ContextHelper get() {
    return provideContextHelper(module, contextProvider.get(), initializeParametersProvider.get());
  }

  public static HelperModule_ProvideContextHelperFactory create(HelperModule module,
      Provider<Context> contextProvider,
      Provider<DidomiInitializeParameters> initializeParametersProvider) {
    return new HelperModule_ProvideContextHelperFactory(module, contextProvider, initializeParametersProvider);
  }

  /**
   * Argument order, Context then parameters, matches the module method; the values pass through
   * unchecked and only the result is null-checked.
   */
  public static ContextHelper provideContextHelper(HelperModule instance, Context context,
      DidomiInitializeParameters initializeParameters) {
    return Preconditions.checkNotNullFromProvides(instance.provideContextHelper(context, initializeParameters));
  }
}
