/*
 * Supplies a ConsentRepository from ConsentModule, built from SharedPreferences, a
 * VendorRepository, a ConfigurationRepository, a TCFRepository and a LanguagesHelper. Each get()
 * resolves those five providers left to right and forwards the instances to the static
 * provideConsentRepository. That method invokes the module and turns a null result into a
 * NullPointerException. The constructor and create take the same arguments in the same order and
 * resolve nothing, so building the factory does not touch the dependencies.
 */
package io.didomi.sdk.core.injection.module;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.TCF.TCFRepository;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.resources.LanguagesHelper;

import javax.inject.Provider;

@DaggerGenerated
public final class ConsentModule_ProvideConsentRepositoryFactory implements Factory<ConsentRepository> {
  private final ConsentModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<VendorRepository> vendorRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<TCFRepository> tcfRepositoryProvider;

  /**
   * Last of the five providers; it is resolved only after the four before it have returned.
   */
  private final Provider<LanguagesHelper> languagesHelperProvider;

  public ConsentModule_ProvideConsentRepositoryFactory(ConsentModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<VendorRepository> vendorRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<TCFRepository> tcfRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.tcfRepositoryProvider = tcfRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
  }

  /**
   * A failure in any provider stops the call before the module runs, so no partly built repository
   * is returned.
   */
  @Override
  public ConsentRepository get() {
    return provideConsentRepository(module, sharedPreferencesProvider.get(), vendorRepositoryProvider.get(), configurationRepositoryProvider.get(), tcfRepositoryProvider.get(), languagesHelperProvider.get());
  }

  public static ConsentModule_ProvideConsentRepositoryFactory create(ConsentModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<VendorRepository> vendorRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<TCFRepository> tcfRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider) {
    return new ConsentModule_ProvideConsentRepositoryFactory(module, sharedPreferencesProvider, vendorRepositoryProvider, configurationRepositoryProvider, tcfRepositoryProvider, languagesHelperProvider);
  }

  /**
   * Parameter order must match the module method's order; the five values are passed straight
   * through with no checks of their own, and only the returned repository is null-checked.
   */
  public static ConsentRepository provideConsentRepository(ConsentModule instance,
      SharedPreferences sharedPreferences, VendorRepository vendorRepository,
      ConfigurationRepository configurationRepository, TCFRepository tcfRepository,
      LanguagesHelper languagesHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideConsentRepository(sharedPreferences, vendorRepository, configurationRepository, tcfRepository, languagesHelper));
  }
}
