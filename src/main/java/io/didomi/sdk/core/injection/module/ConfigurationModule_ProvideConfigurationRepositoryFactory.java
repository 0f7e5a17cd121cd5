/*
 * Supplies a ConfigurationRepository from ConfigurationModule. Alongside the module it holds four
 * providers, for the Android Context, a ContextHelper, the DidomiInitializeParameters and a
 * RemoteFilesHelper. Each get() resolves all four afresh and passes them, in that order, to the
 * static provideConfigurationRepository, which calls the module and fails on a null result. The
 * factory keeps no instance of its own between calls.
 */
package io.didomi.sdk.core.injection.module;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.remote.RemoteFilesHelper;

import javax.inject.Provider;

@DaggerGenerated
public final class ConfigurationModule_ProvideConfigurationRepositoryFactory implements Factory<ConfigurationRepository> {
  private final ConfigurationModule module;

  /**
   * Held as a provider, not a resolved Context, so the Context is fetched only when get() runs
   * rather than when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<DidomiInitializeParameters> initializeParametersProvider;

  private final Provider<RemoteFilesHelper> remoteFilesHelperProvider;

  public ConfigurationModule_ProvideConfigurationRepositoryFactory(ConfigurationModule module,
      Provider<Context> contextProvider, Provider<ContextHelper> contextHelperProvider,
      Provider<DidomiInitializeParameters> initializeParametersProvider,
      Provider<RemoteFilesHelper> remoteFilesHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.initializeParametersProvider = initializeParametersProvider;
    this.remoteFilesHelperProvider = remoteFilesHelperProvider;
  }

  /**
   * Each call resolves every provider again; whether the same objects come back depends on how
   * those providers behave, not on this class.
   */
  @Override
  public ConfigurationRepository get() {
    return provideConfigurationRepository(module, contextProvider.get(), contextHelperProvider.get(), initializeParametersProvider.get(), remoteFilesHelperProvider.get());
  }

  public static ConfigurationModule_ProvideConfigurationRepositoryFactory create(
      ConfigurationModule module, Provider<Context> contextProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<DidomiInitializeParameters> initializeParametersProvider,
      Provider<RemoteFilesHelper> remoteFilesHelperProvider) {
    return new ConfigurationModule_ProvideConfigurationRepositoryFactory(module, contextProvider, contextHelperProvider, initializeParametersProvider, remoteFilesHelperProvider);
  }

  /**
   * Throws a NullPointerException through checkNotNullFromProvides if the module method returns
   * null; otherwise returns its result unchanged.
   */
  public static ConfigurationRepository provideConfigurationRepository(
      ConfigurationModule instance, Context context, ContextHelper contextHelper,
      DidomiInitializeParameters initializeParameters, RemoteFilesHelper remoteFilesHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigurationRepository(context, contextHelper, initializeParameters, remoteFilesHelper));
  }
}
