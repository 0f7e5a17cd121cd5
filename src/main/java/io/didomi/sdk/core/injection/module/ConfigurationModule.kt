/*
 * Provides a single ConfigurationRepository built from the remote files helper, the context helper
 * and the initialization parameters.
 */
package io.didomi.sdk.core.injection.module

import android.content.Context
import dagger.Module
import dagger.Provides
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.remote.RemoteFilesHelper
import io.didomi.sdk.testing.OpenForTesting
import javax.inject.Singleton

/**
 * A Module who provides configuration repository
 */
@Module(
    includes = [
        ContextModule::class,
        HelperModule::class
    ]
)
@OpenForTesting
class ConfigurationModule {

    @Provides
    @Singleton
    fun provideConfigurationRepository(
        context: Context,
        contextHelper: ContextHelper,
        parameters: DidomiInitializeParameters,
        remoteFilesHelper: RemoteFilesHelper
    ): ConfigurationRepository {
        val configurationRepository =
            ConfigurationRepository(remoteFilesHelper, contextHelper, parameters)
        // load(context) is called before the instance is handed out, so bindings that read
        // appConfiguration, such as the TCF and sync providers, receive a repository on which load
        // has already been called.
        configurationRepository.load(context)
        return configurationRepository
    }
}
