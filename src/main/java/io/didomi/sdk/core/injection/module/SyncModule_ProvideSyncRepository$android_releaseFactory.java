/*
 * Obtains a SyncRepository from SyncModule using five dependencies: configuration, HTTP request
 * helper, consent, events and organization user repositories. get() resolves each one from its
 * Provider, in that order, on every call and passes them straight to the module. No null check
 * wraps the module's result, and both get() and the static method are marked @Nullable, so callers
 * must handle a null repository.
 */
package io.didomi.sdk.core.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.events.EventsRepository;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.user.sync.SyncRepository;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

@DaggerGenerated
public final class SyncModule_ProvideSyncRepository$android_releaseFactory implements Factory<SyncRepository> {
  /**
   * The module's provideSyncRepository$android_release method alone decides what is returned,
   * including a possible null.
   */
  private final SyncModule module;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<HttpRequestHelper> httpRequestHelperProvider;

  private final Provider<ConsentRepository> consentRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<OrganizationUserRepository> organizationUserRepositoryProvider;

  public SyncModule_ProvideSyncRepository$android_releaseFactory(SyncModule module,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<OrganizationUserRepository> organizationUserRepositoryProvider) {
    this.module = module;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.httpRequestHelperProvider = httpRequestHelperProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.organizationUserRepositoryProvider = organizationUserRepositoryProvider;
  }

  @Override
  @Nullable
  public SyncRepository get() {
    // All five providers are called before the module runs. A failure while resolving any of them
    // surfaces here, even in cases where the module would have returned null.
    return provideSyncRepository$android_release(module, configurationRepositoryProvider.get(), httpRequestHelperProvider.get(), consentRepositoryProvider.get(), eventsRepositoryProvider.get(), organizationUserRepositoryProvider.get());
  }

  /**
   * Only stores the module and providers. Nothing is resolved until get() is called.
   */
  public static SyncModule_ProvideSyncRepository$android_releaseFactory create(SyncModule module,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<OrganizationUserRepository> organizationUserRepositoryProvider) {
    return new SyncModule_ProvideSyncRepository$android_releaseFactory(module, configurationRepositoryProvider, httpRequestHelperProvider, consentRepositoryProvider, eventsRepositoryProvider, organizationUserRepositoryProvider);
  }

  @Nullable
  public static SyncRepository provideSyncRepository$android_release(SyncModule instance,
      ConfigurationRepository configurationRepository, HttpRequestHelper httpRequestHelper,
      ConsentRepository consentRepository, EventsRepository eventsRepository,
      OrganizationUserRepository organizationUserRepository) {
    // No Preconditions check wraps this call, so a null from the module reaches get() callers
    // unchanged.
    return instance.provideSyncRepository$android_release(configurationRepository, httpRequestHelper, consentRepository, eventsRepository, organizationUserRepository);
  }
}
