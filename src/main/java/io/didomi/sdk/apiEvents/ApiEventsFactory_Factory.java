/*
 * Builds an ApiEventsFactory from six dependencies: configuration, consent, organization user and
 * user repositories plus context and country helpers. A Provider for each is held from
 * construction; get() fetches one value from each and passes them, in constructor order, to
 * newInstance, which runs the ApiEventsFactory constructor. create builds the factory itself from
 * the same six providers.
 */
package io.didomi.sdk.apiEvents;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.location.CountryHelper;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.user.UserRepository;

import javax.inject.Provider;

@DaggerGenerated
public final class ApiEventsFactory_Factory implements Factory<ApiEventsFactory> {
  /**
   * All six provider fields are final and set only in the constructor, so one factory always draws
   * from the same providers.
   */
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<ConsentRepository> consentRepositoryProvider;

  private final Provider<OrganizationUserRepository> organizationUserRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<CountryHelper> countryHelperProvider;

  public ApiEventsFactory_Factory(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<OrganizationUserRepository> organizationUserRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<ContextHelper> contextHelperProvider,
      Provider<CountryHelper> countryHelperProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.organizationUserRepositoryProvider = organizationUserRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.countryHelperProvider = countryHelperProvider;
  }

  @Override
  public ApiEventsFactory get() {
    // Providers are called in field order, configuration first and country helper last, each time
    // get() runs; no instance is kept, so every call yields a new ApiEventsFactory.
    return newInstance(configurationRepositoryProvider.get(), consentRepositoryProvider.get(), organizationUserRepositoryProvider.get(), userRepositoryProvider.get(), contextHelperProvider.get(), countryHelperProvider.get());
  }

  public static ApiEventsFactory_Factory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<OrganizationUserRepository> organizationUserRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<ContextHelper> contextHelperProvider,
      Provider<CountryHelper> countryHelperProvider) {
    return new ApiEventsFactory_Factory(configurationRepositoryProvider, consentRepositoryProvider, organizationUserRepositoryProvider, userRepositoryProvider, contextHelperProvider, countryHelperProvider);
  }

  /**
   * Each of the six parameters has a different type, so passing them out of order fails to compile
   * rather than mixing dependencies; the order must follow the ApiEventsFactory constructor.
   */
  public static ApiEventsFactory newInstance(ConfigurationRepository configurationRepository,
      ConsentRepository consentRepository, OrganizationUserRepository organizationUserRepository,
      UserRepository userRepository, ContextHelper contextHelper, CountryHelper countryHelper) {
    return new ApiEventsFactory(configurationRepository, consentRepository, organizationUserRepository, userRepository, contextHelper, countryHelper);
  }
}
