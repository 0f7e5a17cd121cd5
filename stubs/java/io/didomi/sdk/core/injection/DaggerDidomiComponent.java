// Stand-in for the consent SDK's Dagger component, written by hand the way dagger-compiler would generate it
// (annotation processing is off): singleton bindings through DoubleCheck, the checked-in factories and injectors.
package io.didomi.sdk.core.injection;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiExecutor;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.Didomi_MembersInjector;
import io.didomi.sdk.PurposeCategoryFragment;
import io.didomi.sdk.PurposeCategoryFragment_MembersInjector;
import io.didomi.sdk.PurposeDetailFragment;
import io.didomi.sdk.PurposeDetailFragment_MembersInjector;
import io.didomi.sdk.PurposesFragment;
import io.didomi.sdk.PurposesFragment_MembersInjector;
import io.didomi.sdk.TCF.TCFRepository;
import io.didomi.sdk.TVAdditionalDataProcessingDetailFragment;
import io.didomi.sdk.TVAdditionalDataProcessingDetailFragment_MembersInjector;
import io.didomi.sdk.TVPreferencesDialogActivity;
import io.didomi.sdk.TVPreferencesDialogActivity_MembersInjector;
import io.didomi.sdk.TVPurposeAdditionalInfoFragment;
import io.didomi.sdk.TVPurposeAdditionalInfoFragment_MembersInjector;
import io.didomi.sdk.TVPurposeDetailFragment;
import io.didomi.sdk.TVPurposeDetailFragment_MembersInjector;
import io.didomi.sdk.TVPurposesFragment;
import io.didomi.sdk.TVPurposesFragment_MembersInjector;
import io.didomi.sdk.UserStatusRepository;
import io.didomi.sdk.UserStatusRepository_Factory;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.apiEvents.ApiEventsFactory;
import io.didomi.sdk.apiEvents.ApiEventsFactory_Factory;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.core.injection.module.*;
import io.didomi.sdk.events.EventsRepository;
import io.didomi.sdk.location.CountryHelper;
import io.didomi.sdk.location.CountryHelper_Factory;
import io.didomi.sdk.location.LocationHelper_Factory;
import io.didomi.sdk.purpose.PurposesViewModel;
import io.didomi.sdk.purpose.PurposesViewModel_Factory;
import io.didomi.sdk.purpose.TVPurposesViewModel;
import io.didomi.sdk.purpose.TVPurposesViewModel_Factory;
import io.didomi.sdk.receivers.LanguageReceiver;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteFilesHelper;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.resources.ResourcesHelper;
import io.didomi.sdk.ui.UIProvider;
import io.didomi.sdk.ui.UIStateRepository;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.user.UserRepository;
import io.didomi.sdk.user.sync.SyncRepository;
import io.didomi.sdk.utils.UserChoicesInfoProvider;
import javax.inject.Provider;

public final class DaggerDidomiComponent implements DidomiComponent {
  private Provider<Context> contextProvider;
  private Provider<DidomiInitializeParameters> parametersProvider;
  private Provider<ContextHelper> contextHelperProvider;
  private Provider<ConnectivityHelper> connectivityHelperProvider;
  private Provider<HttpRequestHelper> httpRequestHelperProvider;
  private Provider<RemoteFilesHelper> remoteFilesHelperProvider;
  private Provider<ResourcesHelper> resourcesHelperProvider;
  private Provider<ConfigurationRepository> configurationRepositoryProvider;
  private Provider<SharedPreferences> sharedPreferencesProvider;
  private Provider<LanguageReceiver> languageReceiverProvider;
  private Provider<LanguagesHelper> languagesHelperProvider;
  private Provider<VendorRepository> vendorRepositoryProvider;
  private Provider<TCFRepository> tcfRepositoryProvider;
  private Provider<UIStateRepository> uiStateRepositoryProvider;
  private Provider<ConsentRepository> consentRepositoryProvider;
  private Provider<EventsRepository> eventsRepositoryProvider;
  private Provider<OrganizationUserRepository> organizationUserRepositoryProvider;
  private Provider<UserRepository> userRepositoryProvider;
  private Provider<DidomiExecutor> didomiExecutorProvider;
  private Provider<CountryHelper> countryHelperProvider;
  private Provider<ApiEventsFactory> apiEventsFactoryProvider;
  private Provider<ApiEventsRepository> apiEventsRepositoryProvider;
  private Provider<SyncRepository> syncRepositoryProvider;
  private Provider<UIProvider> uiProvider;
  private Provider<UserChoicesInfoProvider> userChoicesInfoProvider;
  private Provider<UserStatusRepository> userStatusRepositoryProvider;
  private Provider<PurposesViewModel> purposesViewModelProvider;
  private Provider<TVPurposesViewModel> tvPurposesViewModelProvider;

  private DaggerDidomiComponent(ApiEventModule apiEventModule, ConfigurationModule configurationModule,
      ConsentModule consentModule, ContextModule contextModule, EventModule eventModule,
      ExecutorModule executorModule, HelperModule helperModule, ParameterModule parameterModule,
      ProviderModule providerModule, RepositoryModule repositoryModule, SyncModule syncModule) {
    this.contextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(contextModule));
    this.parametersProvider = DoubleCheck.provider(ParameterModule_ProvideDidomiInitializeParameters$android_releaseFactory.create(parameterModule));
    this.contextHelperProvider = DoubleCheck.provider(HelperModule_ProvideContextHelperFactory.create(helperModule, contextProvider, parametersProvider));
    this.connectivityHelperProvider = DoubleCheck.provider(HelperModule_ProvideConnectivityHelperFactory.create(helperModule, contextProvider));
    this.httpRequestHelperProvider = DoubleCheck.provider(HelperModule_ProvideHttpRequestHelperFactory.create(helperModule, contextHelperProvider));
    this.remoteFilesHelperProvider = DoubleCheck.provider(HelperModule_ProvideRemoteFilesHelperFactory.create(helperModule, contextProvider, connectivityHelperProvider, httpRequestHelperProvider));
    this.resourcesHelperProvider = DoubleCheck.provider(HelperModule_ProvideResourcesHelperFactory.create(helperModule, contextProvider));
    this.configurationRepositoryProvider = DoubleCheck.provider(ConfigurationModule_ProvideConfigurationRepositoryFactory.create(configurationModule, contextProvider, contextHelperProvider, parametersProvider, remoteFilesHelperProvider));
    this.sharedPreferencesProvider = DoubleCheck.provider(ContextModule_ProvideSharedPreferencesFactory.create(contextModule));
    this.languageReceiverProvider = DoubleCheck.provider(ContextModule_ProvideLanguageReceiverFactory.create(contextModule));
    this.languagesHelperProvider = DoubleCheck.provider((Provider<LanguagesHelper>) LanguagesHelper::new);
    this.vendorRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideVendorRepositoryFactory.create(repositoryModule, configurationRepositoryProvider, languagesHelperProvider));
    this.tcfRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideTcfRepositoryFactory.create(repositoryModule, configurationRepositoryProvider));
    this.uiStateRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideUIStateRepositoryFactory.create(repositoryModule));
    this.consentRepositoryProvider = DoubleCheck.provider(ConsentModule_ProvideConsentRepositoryFactory.create(consentModule, sharedPreferencesProvider, vendorRepositoryProvider, configurationRepositoryProvider, tcfRepositoryProvider, languagesHelperProvider));
    this.eventsRepositoryProvider = DoubleCheck.provider(EventModule_ProvideEventsRepositoryFactory.create(eventModule));
    this.organizationUserRepositoryProvider = DoubleCheck.provider(ApiEventModule_ProvideOrganizationUserRepositoryFactory.create(apiEventModule));
    this.userRepositoryProvider = DoubleCheck.provider((Provider<UserRepository>) () -> new UserRepository(sharedPreferencesProvider.get()));
    this.didomiExecutorProvider = DoubleCheck.provider(ExecutorModule_ProvideDidomiExecutorFactory.create(executorModule));
    this.countryHelperProvider = DoubleCheck.provider(CountryHelper_Factory.create(configurationRepositoryProvider, connectivityHelperProvider, httpRequestHelperProvider, LocationHelper_Factory.create(contextProvider)));
    this.apiEventsFactoryProvider = ApiEventsFactory_Factory.create(configurationRepositoryProvider, consentRepositoryProvider, organizationUserRepositoryProvider, userRepositoryProvider, contextHelperProvider, countryHelperProvider);
    this.apiEventsRepositoryProvider = DoubleCheck.provider(ApiEventModule_ProvideApiEventsRepository$android_releaseFactory.create(apiEventModule, apiEventsFactoryProvider, connectivityHelperProvider, contextHelperProvider, didomiExecutorProvider, httpRequestHelperProvider));
    this.syncRepositoryProvider = DoubleCheck.provider(SyncModule_ProvideSyncRepository$android_releaseFactory.create(syncModule, configurationRepositoryProvider, httpRequestHelperProvider, consentRepositoryProvider, eventsRepositoryProvider, organizationUserRepositoryProvider));
    this.uiProvider = DoubleCheck.provider(ProviderModule_ProvideUIProvider$android_releaseFactory.create(providerModule, contextHelperProvider));
    this.userChoicesInfoProvider = DoubleCheck.provider(ProviderModule_ProvideUserChoicesInfoProvider$android_releaseFactory.create(providerModule));
    this.userStatusRepositoryProvider = DoubleCheck.provider(UserStatusRepository_Factory.create(consentRepositoryProvider, userRepositoryProvider, vendorRepositoryProvider));
    this.purposesViewModelProvider = PurposesViewModel_Factory.create(apiEventsRepositoryProvider, configurationRepositoryProvider, consentRepositoryProvider, contextHelperProvider, eventsRepositoryProvider, languagesHelperProvider, resourcesHelperProvider, userChoicesInfoProvider, uiProvider, vendorRepositoryProvider);
    this.tvPurposesViewModelProvider = TVPurposesViewModel_Factory.create(apiEventsRepositoryProvider, configurationRepositoryProvider, consentRepositoryProvider, contextHelperProvider, eventsRepositoryProvider, languagesHelperProvider, resourcesHelperProvider, userChoicesInfoProvider, uiProvider, vendorRepositoryProvider);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(Didomi didomi) {
    Didomi_MembersInjector.create(apiEventsRepositoryProvider, configurationRepositoryProvider, connectivityHelperProvider, consentRepositoryProvider, contextHelperProvider, countryHelperProvider, parametersProvider, httpRequestHelperProvider, languagesHelperProvider, languageReceiverProvider, remoteFilesHelperProvider, resourcesHelperProvider, sharedPreferencesProvider, syncRepositoryProvider, tcfRepositoryProvider, uiStateRepositoryProvider, uiProvider, userChoicesInfoProvider, userStatusRepositoryProvider, userRepositoryProvider, vendorRepositoryProvider).injectMembers(didomi);
  }

  @Override
  public void inject(PurposeCategoryFragment fragment) {
    PurposeCategoryFragment_MembersInjector.injectModel(fragment, purposesViewModelProvider.get());
  }

  @Override
  public void inject(PurposeDetailFragment fragment) {
    PurposeDetailFragment_MembersInjector.injectModel(fragment, purposesViewModelProvider.get());
  }

  @Override
  public void inject(PurposesFragment fragment) {
    PurposesFragment_MembersInjector.injectModel(fragment, purposesViewModelProvider.get());
  }

  @Override
  public void inject(TVAdditionalDataProcessingDetailFragment fragment) {
    TVAdditionalDataProcessingDetailFragment_MembersInjector.injectPurposesModel(fragment, tvPurposesViewModelProvider.get());
  }

  @Override
  public void inject(TVPreferencesDialogActivity activity) {
    TVPreferencesDialogActivity_MembersInjector.injectPurposesModel(activity, tvPurposesViewModelProvider.get());
  }

  @Override
  public void inject(TVPurposeAdditionalInfoFragment fragment) {
    TVPurposeAdditionalInfoFragment_MembersInjector.injectModel(fragment, tvPurposesViewModelProvider.get());
  }

  @Override
  public void inject(TVPurposeDetailFragment fragment) {
    TVPurposeDetailFragment_MembersInjector.injectModel(fragment, tvPurposesViewModelProvider.get());
  }

  @Override
  public void inject(TVPurposesFragment fragment) {
    TVPurposesFragment_MembersInjector.injectModel(fragment, tvPurposesViewModelProvider.get());
  }

  @Override
  public void inject(PurposesViewModel purposesViewModel) {
  }

  public static final class Builder {
    private ApiEventModule apiEventModule;
    private ConfigurationModule configurationModule;
    private ConsentModule consentModule;
    private ContextModule contextModule;
    private EventModule eventModule;
    private HelperModule helperModule;
    private ParameterModule parameterModule;
    private RepositoryModule repositoryModule;

    private Builder() {
    }

    public Builder apiEventModule(ApiEventModule apiEventModule) {
      this.apiEventModule = Preconditions.checkNotNull(apiEventModule);
      return this;
    }

    public Builder configurationModule(ConfigurationModule configurationModule) {
      this.configurationModule = Preconditions.checkNotNull(configurationModule);
      return this;
    }

    public Builder consentModule(ConsentModule consentModule) {
      this.consentModule = Preconditions.checkNotNull(consentModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder eventModule(EventModule eventModule) {
      this.eventModule = Preconditions.checkNotNull(eventModule);
      return this;
    }

    public Builder helperModule(HelperModule helperModule) {
      this.helperModule = Preconditions.checkNotNull(helperModule);
      return this;
    }

    public Builder parameterModule(ParameterModule parameterModule) {
      this.parameterModule = Preconditions.checkNotNull(parameterModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public DidomiComponent build() {
      Preconditions.checkBuilderRequirement(apiEventModule, ApiEventModule.class);
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      Preconditions.checkBuilderRequirement(eventModule, EventModule.class);
      Preconditions.checkBuilderRequirement(parameterModule, ParameterModule.class);
      if (configurationModule == null) configurationModule = new ConfigurationModule();
      if (consentModule == null) consentModule = new ConsentModule();
      if (helperModule == null) helperModule = new HelperModule();
      if (repositoryModule == null) repositoryModule = new RepositoryModule();
      // ExecutorModule, ProviderModule and SyncModule have no setter in this stub, and build()
      // always creates new ones, so a caller cannot supply its own instances. Code generated by
      // dagger-compiler, by contrast, gives the Builder a setter for each module instance the
      // component takes.
      return new DaggerDidomiComponent(apiEventModule, configurationModule, consentModule, contextModule,
          eventModule, new ExecutorModule(), helperModule, parameterModule, new ProviderModule(),
          repositoryModule, new SyncModule());
    }
  }
}
