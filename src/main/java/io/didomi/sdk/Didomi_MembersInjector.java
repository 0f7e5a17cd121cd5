/*
 * Fills the twenty-one injectable fields of a Didomi instance from providers held by the injector.
 * The constructor, or the static create method with the same parameter order, stores one provider
 * per field. injectMembers then calls get on each provider in a fixed order and passes each result
 * to a public static inject method that writes the field directly. Every parameter type is
 * distinct, so passing providers in the wrong order fails to compile rather than crossing fields.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import io.didomi.sdk.TCF.TCFRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.location.CountryHelper;
import io.didomi.sdk.receivers.LanguageReceiver;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteFilesHelper;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.resources.ResourcesHelper;
import io.didomi.sdk.ui.UIProvider;
import io.didomi.sdk.ui.UIStateRepository;
import io.didomi.sdk.user.UserRepository;
import io.didomi.sdk.user.sync.SyncRepository;
import io.didomi.sdk.utils.UserChoicesInfoProvider;

import javax.inject.Provider;

/**
 * As a Dagger MembersInjector, one injector can fill any number of Didomi objects, and it keeps
 * nothing about a target between calls.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Didomi_MembersInjector implements MembersInjector<Didomi> {
  // Each provider is kept for the injector's whole life and asked again on every injectMembers
  // call. Whether two targets share an object depends on how that provider is bound, not on this
  // class.
  private final Provider<ApiEventsRepository> apiEventsRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<ConnectivityHelper> connectivityHelperProvider;

  private final Provider<ConsentRepository> consentRepositoryProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<CountryHelper> countryHelperProvider;

  private final Provider<DidomiInitializeParameters> didomiInitializeParametersProvider;

  private final Provider<HttpRequestHelper> httpRequestHelperProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  private final Provider<LanguageReceiver> languageReceiverProvider;

  private final Provider<RemoteFilesHelper> remoteFilesHelperProvider;

  private final Provider<ResourcesHelper> resourcesHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  private final Provider<TCFRepository> tcfRepositoryProvider;

  private final Provider<UIStateRepository> uiStateRepositoryProvider;

  private final Provider<UIProvider> uiProviderProvider;

  private final Provider<UserChoicesInfoProvider> userChoicesInfoProviderProvider;

  private final Provider<UserStatusRepository> userStatusRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VendorRepository> vendorRepositoryProvider;

  // Only stores the providers and calls none of them, so building the injector resolves no
  // dependency; resolution waits until injectMembers.
  public Didomi_MembersInjector(
      Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<CountryHelper> countryHelperProvider,
      Provider<DidomiInitializeParameters> didomiInitializeParametersProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<LanguageReceiver> languageReceiverProvider,
      Provider<RemoteFilesHelper> remoteFilesHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<TCFRepository> tcfRepositoryProvider,
      Provider<UIStateRepository> uiStateRepositoryProvider, Provider<UIProvider> uiProviderProvider,
      Provider<UserChoicesInfoProvider> userChoicesInfoProviderProvider,
      Provider<UserStatusRepository> userStatusRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<VendorRepository> vendorRepositoryProvider) {
    this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.connectivityHelperProvider = connectivityHelperProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.countryHelperProvider = countryHelperProvider;
    this.didomiInitializeParametersProvider = didomiInitializeParametersProvider;
    this.httpRequestHelperProvider = httpRequestHelperProvider;
    this.languagesHelperProvider = languagesHelperProvider;
    this.languageReceiverProvider = languageReceiverProvider;
    this.remoteFilesHelperProvider = remoteFilesHelperProvider;
    this.resourcesHelperProvider = resourcesHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.tcfRepositoryProvider = tcfRepositoryProvider;
    this.uiStateRepositoryProvider = uiStateRepositoryProvider;
    this.uiProviderProvider = uiProviderProvider;
    this.userChoicesInfoProviderProvider = userChoicesInfoProviderProvider;
    this.userStatusRepositoryProvider = userStatusRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
  }

  // Static entry point typed as the MembersInjector interface; it forwards to the constructor with
  // the same argument order.
  public static MembersInjector<Didomi> create(
      Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<CountryHelper> countryHelperProvider,
      Provider<DidomiInitializeParameters> didomiInitializeParametersProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<LanguageReceiver> languageReceiverProvider,
      Provider<RemoteFilesHelper> remoteFilesHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<TCFRepository> tcfRepositoryProvider,
      Provider<UIStateRepository> uiStateRepositoryProvider, Provider<UIProvider> uiProviderProvider,
      Provider<UserChoicesInfoProvider> userChoicesInfoProviderProvider,
      Provider<UserStatusRepository> userStatusRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<VendorRepository> vendorRepositoryProvider) {
    return new Didomi_MembersInjector(apiEventsRepositoryProvider, configurationRepositoryProvider, connectivityHelperProvider, consentRepositoryProvider, contextHelperProvider, countryHelperProvider, didomiInitializeParametersProvider, httpRequestHelperProvider, languagesHelperProvider, languageReceiverProvider, remoteFilesHelperProvider, resourcesHelperProvider, sharedPreferencesProvider, syncRepositoryProvider, tcfRepositoryProvider, uiStateRepositoryProvider, uiProviderProvider, userChoicesInfoProviderProvider, userStatusRepositoryProvider, userRepositoryProvider, vendorRepositoryProvider);
  }

  // Each get runs at the moment of its call, in the order written. If a provider throws, the
  // fields assigned earlier stay set and the later ones keep their former values. This order
  // differs from the declaration order of the static methods below: languagesHelper comes before
  // languageReceiver, uiStateRepository before uiProvider, and userStatusRepository before
  // userRepository.
  @Override
  public void injectMembers(Didomi instance) {
    injectApiEventsRepository(instance, apiEventsRepositoryProvider.get());
    injectConfigurationRepository(instance, configurationRepositoryProvider.get());
    injectConnectivityHelper(instance, connectivityHelperProvider.get());
    injectConsentRepository(instance, consentRepositoryProvider.get());
    injectContextHelper(instance, contextHelperProvider.get());
    injectCountryHelper(instance, countryHelperProvider.get());
    injectDidomiInitializeParameters(instance, didomiInitializeParametersProvider.get());
    injectHttpRequestHelper(instance, httpRequestHelperProvider.get());
    injectLanguagesHelper(instance, languagesHelperProvider.get());
    injectLanguageReceiver(instance, languageReceiverProvider.get());
    injectRemoteFilesHelper(instance, remoteFilesHelperProvider.get());
    injectResourcesHelper(instance, resourcesHelperProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSyncRepository(instance, syncRepositoryProvider.get());
    injectTcfRepository(instance, tcfRepositoryProvider.get());
    injectUiStateRepository(instance, uiStateRepositoryProvider.get());
    injectUiProvider(instance, uiProviderProvider.get());
    injectUserChoicesInfoProvider(instance, userChoicesInfoProviderProvider.get());
    injectUserStatusRepository(instance, userStatusRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectVendorRepository(instance, vendorRepositoryProvider.get());
  }

  // Writes the field directly, so Didomi.apiEventsRepository must be non-private and reachable
  // from package io.didomi.sdk. The annotation string names that field and must change if the
  // field is renamed.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.apiEventsRepository")
  public static void injectApiEventsRepository(Didomi instance,
      ApiEventsRepository apiEventsRepository) {
    instance.apiEventsRepository = apiEventsRepository;
  }

  // Second assignment in injectMembers; there is no null check, so a null argument is stored as
  // is.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.configurationRepository")
  public static void injectConfigurationRepository(Didomi instance,
      ConfigurationRepository configurationRepository) {
    instance.configurationRepository = configurationRepository;
  }

  // Public and static, so a single field can be set without building an injector.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.connectivityHelper")
  public static void injectConnectivityHelper(Didomi instance,
      ConnectivityHelper connectivityHelper) {
    instance.connectivityHelper = connectivityHelper;
  }

  // Fourth assignment, made right after connectivityHelper. Like the others, it replaces whatever
  // value the field held before.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.consentRepository")
  public static void injectConsentRepository(Didomi instance,
      ConsentRepository consentRepository) {
    instance.consentRepository = consentRepository;
  }

  // When the provider is a ContextHelper_Factory, each injection receives a freshly built
  // ContextHelper.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.contextHelper")
  public static void injectContextHelper(Didomi instance, ContextHelper contextHelper) {
    instance.contextHelper = contextHelper;
  }

  // Sixth assignment; the helper is stored without any check of its state.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.countryHelper")
  public static void injectCountryHelper(Didomi instance, CountryHelper countryHelper) {
    instance.countryHelper = countryHelper;
  }

  // ContextHelper_Factory depends on the same type, so each receives whatever its own provider
  // returns, which may or may not be one object.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.didomiInitializeParameters")
  public static void injectDidomiInitializeParameters(Didomi instance,
      DidomiInitializeParameters didomiInitializeParameters) {
    instance.didomiInitializeParameters = didomiInitializeParameters;
  }

  // Eighth assignment; if its provider throws, this field and the thirteen after it in
  // injectMembers are left untouched.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.httpRequestHelper")
  public static void injectHttpRequestHelper(Didomi instance,
      HttpRequestHelper httpRequestHelper) {
    instance.httpRequestHelper = httpRequestHelper;
  }

  // Called tenth by injectMembers, after languagesHelper has already been assigned.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.languageReceiver")
  public static void injectLanguageReceiver(Didomi instance, LanguageReceiver languageReceiver) {
    instance.languageReceiver = languageReceiver;
  }

  // Ninth assignment; the field path in the annotation differs from languageReceiver's and must
  // match this field.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.languagesHelper")
  public static void injectLanguagesHelper(Didomi instance, LanguagesHelper languagesHelper) {
    instance.languagesHelper = languagesHelper;
  }

  // Eleventh assignment; like every method here, it returns nothing and reads no other field of
  // the instance.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.remoteFilesHelper")
  public static void injectRemoteFilesHelper(Didomi instance,
      RemoteFilesHelper remoteFilesHelper) {
    instance.remoteFilesHelper = remoteFilesHelper;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.resourcesHelper")
  public static void injectResourcesHelper(Didomi instance, ResourcesHelper resourcesHelper) {
    instance.resourcesHelper = resourcesHelper;
  }

  // The one platform type injected here; the provider, not this method, decides which preferences
  // the object holds.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.sharedPreferences")
  public static void injectSharedPreferences(Didomi instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.syncRepository")
  public static void injectSyncRepository(Didomi instance, SyncRepository syncRepository) {
    instance.syncRepository = syncRepository;
  }

  // Fifteenth assignment, directly after syncRepository.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.tcfRepository")
  public static void injectTcfRepository(Didomi instance, TCFRepository tcfRepository) {
    instance.tcfRepository = tcfRepository;
  }

  // Called seventeenth, after uiStateRepository, although it is declared before that method.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.uiProvider")
  public static void injectUiProvider(Didomi instance, UIProvider uiProvider) {
    instance.uiProvider = uiProvider;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.uiStateRepository")
  public static void injectUiStateRepository(Didomi instance,
      UIStateRepository uiStateRepository) {
    instance.uiStateRepository = uiStateRepository;
  }

  // Eighteenth assignment; its value comes from userChoicesInfoProviderProvider, a provider of a
  // type that is itself named as a provider.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.userChoicesInfoProvider")
  public static void injectUserChoicesInfoProvider(Didomi instance,
      UserChoicesInfoProvider userChoicesInfoProvider) {
    instance.userChoicesInfoProvider = userChoicesInfoProvider;
  }

  // Called twentieth, after userStatusRepository, although it is declared before that method.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.userRepository")
  public static void injectUserRepository(Didomi instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  @InjectedFieldSignature("io.didomi.sdk.Didomi.userStatusRepository")
  public static void injectUserStatusRepository(Didomi instance,
      UserStatusRepository userStatusRepository) {
    instance.userStatusRepository = userStatusRepository;
  }

  // Last assignment in injectMembers, so when it returns without an exception all twenty-one
  // fields have been written.
  @InjectedFieldSignature("io.didomi.sdk.Didomi.vendorRepository")
  public static void injectVendorRepository(Didomi instance,
      VendorRepository vendorRepository) {
    instance.vendorRepository = vendorRepository;
  }
}
