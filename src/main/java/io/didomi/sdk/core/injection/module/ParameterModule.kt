/*
 * Makes the DidomiInitializeParameters given at construction available to the graph; ContextHelper
 * and ConfigurationRepository are both built from this same object.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.testing.OpenForTesting
import javax.inject.Singleton

/**
 * A Module who provides Parameter dependencies
 */
@Module
@OpenForTesting
class ParameterModule(private val parameters: DidomiInitializeParameters) {

    @Provides
    @Singleton
    internal fun provideDidomiInitializeParameters(): DidomiInitializeParameters {
        return parameters
    }
}
