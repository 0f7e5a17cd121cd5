/*
 * Supplies the organization user repository given at construction and builds the API events
 * repository from the executor, helper and factory bindings of the included modules, with one
 * instance of each for the graph.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.DidomiExecutor
import io.didomi.sdk.apiEvents.ApiEventsFactory
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.testing.OpenForTesting
import io.didomi.sdk.user.OrganizationUserRepository
import javax.inject.Singleton

/**
 * A Module who provides api events dependencies
 */
@Module(
    includes = [
        ExecutorModule::class,
        HelperModule::class,
        RepositoryModule::class
    ]
)
@OpenForTesting
class ApiEventModule(
    private val organizationUserRepository: OrganizationUserRepository
) {

    @Provides
    @Singleton
    fun provideOrganizationUserRepository(): OrganizationUserRepository {
        // Returns the constructor's instance, so the graph shares the caller's object instead of
        // creating its own.
        return organizationUserRepository
    }

    @Provides
    @Singleton
    internal fun provideApiEventsRepository(
        apiEventsFactory: ApiEventsFactory,
        connectivityHelper: ConnectivityHelper,
        contextHelper: ContextHelper,
        didomiExecutor: DidomiExecutor,
        httpRequestHelper: HttpRequestHelper
    ): ApiEventsRepository {
        val apiEventsRepository = ApiEventsRepository(
            apiEventsFactory,
            connectivityHelper,
            contextHelper,
            didomiExecutor,
            httpRequestHelper
        )
        // Registered as a connectivity listener before being returned, so no consumer ever
        // receives a repository that is not yet registered.
        connectivityHelper.addListener(apiEventsRepository)
        return apiEventsRepository
    }
}
