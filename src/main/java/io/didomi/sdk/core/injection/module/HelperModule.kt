/*
 * Builds the networking and context helpers from the Context and initialization parameters of the
 * included modules. Creation follows the dependency chain: ContextHelper feeds HttpRequestHelper,
 * which together with ConnectivityHelper feeds RemoteFilesHelper, and Dagger resolves that order
 * itself. Each helper is a singleton, so the ConnectivityHelper given to RemoteFilesHelper is the
 * same one that ApiEventModule registers its listener on.
 */
package io.didomi.sdk.core.injection.module

import android.content.Context
import dagger.Module
import dagger.Provides
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.remote.RemoteFilesHelper
import io.didomi.sdk.resources.ResourcesHelper
import io.didomi.sdk.testing.OpenForTesting
import javax.inject.Singleton

/**
 * A Module who provides helpers dependencies
 */
@Module(
    includes = [
        ContextModule::class,
        ParameterModule::class
    ]
)
@OpenForTesting
class HelperModule {

    @Provides
    @Singleton
    fun provideConnectivityHelper(context: Context): ConnectivityHelper {
        return ConnectivityHelper(context)
    }

    @Provides
    @Singleton
    fun provideContextHelper(
        context: Context,
        parameters: DidomiInitializeParameters
    ): ContextHelper {
        return ContextHelper(context, parameters)
    }

    @Provides
    @Singleton
    fun provideHttpRequestHelper(contextHelper: ContextHelper): HttpRequestHelper {
        return HttpRequestHelper(contextHelper)
    }

    @Provides
    @Singleton
    fun provideRemoteFilesHelper(
        context: Context,
        connectivityHelper: ConnectivityHelper,
        httpRequestHelper: HttpRequestHelper
    ): RemoteFilesHelper {
        // Receives the graph-wide ConnectivityHelper and HttpRequestHelper instead of creating its
        // own.
        return RemoteFilesHelper(context, connectivityHelper, httpRequestHelper)
    }

    @Provides
    @Singleton
    fun provideResourcesHelper(context: Context): ResourcesHelper {
        return ResourcesHelper(context)
    }
}
