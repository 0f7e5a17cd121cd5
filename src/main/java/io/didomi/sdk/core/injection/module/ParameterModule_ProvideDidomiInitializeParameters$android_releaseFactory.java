/*
 * Supplies the DidomiInitializeParameters held behind ParameterModule: each get() calls the
 * module's provideDidomiInitializeParameters$android_release. The static method of the same name
 * wraps that call in checkNotNullFromProvides, so a null from the module raises a
 * NullPointerException rather than being returned. The factory takes no providers, so the module
 * alone decides the value.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.DidomiInitializeParameters;

@DaggerGenerated
public final class ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory implements Factory<DidomiInitializeParameters> {
  private final ParameterModule module;

  public ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory(
      ParameterModule module) {
    this.module = module;
  }

  @Override
  public DidomiInitializeParameters get() {
    return provideDidomiInitializeParameters$android_release(module);
  }

  public static ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory create(
      ParameterModule module) {
    return new ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory(module);
  }

  public static DidomiInitializeParameters provideDidomiInitializeParameters$android_release(
      ParameterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDidomiInitializeParameters$android_release());
  }
}
