/*
 * Assembles a VendorRepository by passing a ConfigurationRepository and a LanguagesHelper into
 * RepositoryModule.provideVendorRepository. Both dependencies are held as Providers and resolved
 * only when get() runs, in argument order: configuration first, then the languages helper. The
 * static create and provideVendorRepository methods give the same construction to callers that
 * already hold the module or the resolved dependencies.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.resources.LanguagesHelper;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideVendorRepositoryFactory implements Factory<VendorRepository> {
  private final RepositoryModule module;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  public RepositoryModule_ProvideVendorRepositoryFactory(RepositoryModule module,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider) {
    this.module = module;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
  }

  @Override
  public VendorRepository get() {
    // Each call resolves both providers afresh, because this factory stores nothing between calls.
    return provideVendorRepository(module, configurationRepositoryProvider.get(), languagesHelperProvider.get());
  }

  public static RepositoryModule_ProvideVendorRepositoryFactory create(RepositoryModule module,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider) {
    return new RepositoryModule_ProvideVendorRepositoryFactory(module, configurationRepositoryProvider, languagesHelperProvider);
  }

  public static VendorRepository provideVendorRepository(RepositoryModule instance,
      ConfigurationRepository configurationRepository, LanguagesHelper languagesHelper) {
    // A null from the module fails here with a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideVendorRepository(configurationRepository, languagesHelper));
  }
}
