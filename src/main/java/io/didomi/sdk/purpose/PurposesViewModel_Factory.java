/*
 * Creates PurposesViewModel objects from ten collaborators: API events, configuration, consent,
 * context, events, languages, resources, user choices info, UI and vendors. Each dependency is
 * kept as a Provider and resolved only inside get(), in the same order as the PurposesViewModel
 * constructor's parameters, and every call produces a new view model. The static create method
 * builds the factory from providers, while newInstance builds the view model directly from
 * resolved values, so the container can take either path.
 */
package io.didomi.sdk.purpose;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.events.EventsRepository;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.resources.ResourcesHelper;
import io.didomi.sdk.ui.UIProvider;
import io.didomi.sdk.utils.UserChoicesInfoProvider;

import javax.inject.Provider;

@DaggerGenerated
public final class PurposesViewModel_Factory implements Factory<PurposesViewModel> {
  private final Provider<ApiEventsRepository> apiEventsRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<ConsentRepository> consentRepositoryProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  private final Provider<ResourcesHelper> resourcesHelperProvider;

  /**
   * Holds the Provider for UserChoicesInfoProvider. Like uiProvider, its name drops the Provider
   * suffix the other fields carry, so both are easy to mistake for the dependency types
   * themselves.
   */
  private final Provider<UserChoicesInfoProvider> userChoicesInfoProvider;

  private final Provider<UIProvider> uiProvider;

  private final Provider<VendorRepository> vendorRepositoryProvider;

  /**
   * Only stores the ten providers. None of them is called here, so building the factory resolves
   * nothing in the dependency graph.
   */
  public PurposesViewModel_Factory(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<UserChoicesInfoProvider> userChoicesInfoProvider,
      Provider<UIProvider> uiProvider, Provider<VendorRepository> vendorRepositoryProvider) {
    this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
    this.resourcesHelperProvider = resourcesHelperProvider;
    this.userChoicesInfoProvider = userChoicesInfoProvider;
    this.uiProvider = uiProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
  }

  @Override
  public PurposesViewModel get() {
    // Resolves all ten providers in constructor order on every call. Nothing is cached here, so
    // two calls give two distinct PurposesViewModel objects, which may still share dependencies if
    // those providers return the same instances.
    return newInstance(apiEventsRepositoryProvider.get(), configurationRepositoryProvider.get(), consentRepositoryProvider.get(), contextHelperProvider.get(), eventsRepositoryProvider.get(), languagesHelperProvider.get(), resourcesHelperProvider.get(), userChoicesInfoProvider.get(), uiProvider.get(), vendorRepositoryProvider.get());
  }

  public static PurposesViewModel_Factory create(
      Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<UserChoicesInfoProvider> userChoicesInfoProvider, Provider<UIProvider> uiProvider,
      Provider<VendorRepository> vendorRepositoryProvider) {
    // Equivalent to the public constructor, giving a static entry point with the same shape as the
    // other factories' create methods.
    return new PurposesViewModel_Factory(apiEventsRepositoryProvider, configurationRepositoryProvider, consentRepositoryProvider, contextHelperProvider, eventsRepositoryProvider, languagesHelperProvider, resourcesHelperProvider, userChoicesInfoProvider, uiProvider, vendorRepositoryProvider);
  }

  public static PurposesViewModel newInstance(ApiEventsRepository apiEventsRepository,
      ConfigurationRepository configurationRepository, ConsentRepository consentRepository,
      ContextHelper contextHelper, EventsRepository eventsRepository,
      LanguagesHelper languagesHelper, ResourcesHelper resourcesHelper,
      UserChoicesInfoProvider userChoicesInfoProvider, UIProvider uiProvider,
      VendorRepository vendorRepository) {
    // Calls the constructor directly with already-resolved values, so no provider is consulted and
    // no null check is applied.
    return new PurposesViewModel(apiEventsRepository, configurationRepository, consentRepository, contextHelper, eventsRepository, languagesHelper, resourcesHelper, userChoicesInfoProvider, uiProvider, vendorRepository);
  }
}
