/*
 * Builds ContextHelper objects for Dagger from two providers, one for a Context and one for
 * DidomiInitializeParameters. create or the constructor stores the providers. get reads both
 * providers at call time and hands the values to newInstance, which can also be called directly
 * with ready values.
 */
package io.didomi.sdk;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContextHelper_Factory implements Factory<ContextHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<DidomiInitializeParameters> parametersProvider;

  public ContextHelper_Factory(Provider<Context> contextProvider,
      Provider<DidomiInitializeParameters> parametersProvider) {
    this.contextProvider = contextProvider;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public ContextHelper get() {
    // Every call builds a new ContextHelper; any sharing comes from how the binding is scoped, not
    // from this class.
    return newInstance(contextProvider.get(), parametersProvider.get());
  }

  public static ContextHelper_Factory create(Provider<Context> contextProvider,
      Provider<DidomiInitializeParameters> parametersProvider) {
    return new ContextHelper_Factory(contextProvider, parametersProvider);
  }

  public static ContextHelper newInstance(Context context,
      DidomiInitializeParameters parameters) {
    return new ContextHelper(context, parameters);
  }
}
