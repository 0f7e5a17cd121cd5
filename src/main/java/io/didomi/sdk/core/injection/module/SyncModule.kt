/*
 * Creates the repository that synchronizes user choices, but only when sync is enabled in the app
 * configuration, wiring it to the consent, events, HTTP and organization user bindings of the
 * included modules.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.testing.OpenForTesting
import io.didomi.sdk.user.OrganizationUserRepository
import io.didomi.sdk.user.sync.SyncRepository
import javax.inject.Singleton

/**
 * A Module who provides dependencies to synchronize user choices between devices
 */
@Module(
    includes = [
        ApiEventModule::class,
        ConsentModule::class,
        EventModule::class
    ]
)
@OpenForTesting
class SyncModule {

    @Provides
    @Singleton
    internal fun provideSyncRepository(
        configurationRepository: ConfigurationRepository,
        httpRequestHelper: HttpRequestHelper,
        consentRepository: ConsentRepository,
        eventsRepository: EventsRepository,
        organizationUserRepository: OrganizationUserRepository
    ): SyncRepository? {
        // The binding is nullable: with sync disabled the graph injects null, so every consumer of
        // SyncRepository must handle its absence. The configuration repository is only read for
        // this flag and is not passed on.
        return if (configurationRepository.appConfiguration.sync.enabled) {
            SyncRepository(
                consentRepository,
                eventsRepository,
                httpRequestHelper,
                organizationUserRepository
            )
        } else {
            null
        }
    }
}
