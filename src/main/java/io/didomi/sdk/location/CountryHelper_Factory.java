/*
 * Creates CountryHelper objects from four collaborators: a ConfigurationRepository, a
 * ConnectivityHelper, an HttpRequestHelper and a LocationHelper. get() resolves each Provider in
 * that order and hands the results to newInstance, which calls the CountryHelper constructor
 * directly with no module method in between. Every get() builds a new CountryHelper, so any
 * sharing of a single instance must come from how this factory is bound.
 */
package io.didomi.sdk.location;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;

import javax.inject.Provider;

@DaggerGenerated
public final class CountryHelper_Factory implements Factory<CountryHelper> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<ConnectivityHelper> connectivityHelperProvider;

  private final Provider<HttpRequestHelper> httpRequestHelperProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  public CountryHelper_Factory(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<LocationHelper> locationHelperProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.connectivityHelperProvider = connectivityHelperProvider;
    this.httpRequestHelperProvider = httpRequestHelperProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  @Override
  public CountryHelper get() {
    // Each provider is called once per get(), and the four values go straight into a new
    // CountryHelper.
    return newInstance(configurationRepositoryProvider.get(), connectivityHelperProvider.get(), httpRequestHelperProvider.get(), locationHelperProvider.get());
  }

  public static CountryHelper_Factory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<LocationHelper> locationHelperProvider) {
    return new CountryHelper_Factory(configurationRepositoryProvider, connectivityHelperProvider, httpRequestHelperProvider, locationHelperProvider);
  }

  public static CountryHelper newInstance(ConfigurationRepository configurationRepository,
      ConnectivityHelper connectivityHelper, HttpRequestHelper httpRequestHelper,
      LocationHelper locationHelper) {
    // No null check is applied here, because a constructor call cannot yield null.
    return new CountryHelper(configurationRepository, connectivityHelper, httpRequestHelper, locationHelper);
  }
}
