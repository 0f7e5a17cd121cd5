/*
 * Builds a TCFRepository by passing a ConfigurationRepository into
 * RepositoryModule.provideTcfRepository. The module is fixed at construction, but the
 * configuration repository is pulled from its Provider on every get() call. Whether each call sees
 * the same configuration instance therefore depends on how that Provider is bound.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.TCF.TCFRepository;
import io.didomi.sdk.config.ConfigurationRepository;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideTcfRepositoryFactory implements Factory<TCFRepository> {
  private final RepositoryModule module;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  public RepositoryModule_ProvideTcfRepositoryFactory(RepositoryModule module,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    this.module = module;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
  }

  @Override
  public TCFRepository get() {
    // This factory keeps no result between calls, so each get() asks the provider again and calls
    // the module again.
    return provideTcfRepository(module, configurationRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideTcfRepositoryFactory create(RepositoryModule module,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    return new RepositoryModule_ProvideTcfRepositoryFactory(module, configurationRepositoryProvider);
  }

  public static TCFRepository provideTcfRepository(RepositoryModule instance,
      ConfigurationRepository configurationRepository) {
    // A null return from the module becomes a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(instance.provideTcfRepository(configurationRepository));
  }
}
