/*
 * Picks the UI provider for the device type and exposes the UserChoicesInfoProvider instance to
 * the graph.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.testing.OpenForTesting
import io.didomi.sdk.ui.MobileUIProvider
import io.didomi.sdk.ui.TVUIProvider
import io.didomi.sdk.ui.UIProvider
import io.didomi.sdk.utils.UserChoicesInfoProvider
import javax.inject.Singleton

/**
 * A Module who provides [UserChoicesInfoProvider], [UIProvider]
 */
@Module(
    includes = [
        HelperModule::class
    ]
)
@OpenForTesting
class ProviderModule {
    @Provides
    @Singleton
    internal fun provideUIProvider(contextHelper: ContextHelper): UIProvider {
        // Decided once: because the binding is a singleton, the TV or mobile choice made from
        // isAndroidTV on first request holds for the lifetime of the graph.
        return if (contextHelper.isAndroidTV()) {
            TVUIProvider()
        } else {
            MobileUIProvider()
        }
    }

    @Provides
    @Singleton
    internal fun provideUserChoicesInfoProvider(): UserChoicesInfoProvider {
        return UserChoicesInfoProvider.getInstance()
    }
}
