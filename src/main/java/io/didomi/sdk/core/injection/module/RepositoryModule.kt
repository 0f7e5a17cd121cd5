/*
 * Chooses the TCF repository variant from the loaded app configuration and builds the vendor and
 * UI state repositories. Each binding is a singleton, so the choice and the instances last for the
 * whole graph.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.TCF.TCFNoOpRepository
import io.didomi.sdk.TCF.TCFRepository
import io.didomi.sdk.TCF.TCFV1Repository
import io.didomi.sdk.TCF.TCFV2Repository
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.testing.OpenForTesting
import io.didomi.sdk.ui.UIStateRepository
import javax.inject.Singleton

/**
 * A Module who provides [TCFRepository], [VendorRepository]
 */
@Module(
    includes = [
        ConfigurationModule::class
    ]
)
@OpenForTesting
class RepositoryModule {

    @Provides
    @Singleton
    fun provideTcfRepository(configuration: ConfigurationRepository): TCFRepository {
        // Checks run in order: disabled IAB vendors give the no-op repository whatever the
        // version; otherwise shouldUseVersion(2) selects version 2, and any other case falls back
        // to version 1. For example, IAB enabled with shouldUseVersion(2) false yields
        // TCFV1Repository.
        return when {
            configuration.appConfiguration.app.vendors.iab.isEnabled.not() -> {
                TCFNoOpRepository()
            }
            configuration.appConfiguration.app.vendors.iab.shouldUseVersion(2) -> {
                TCFV2Repository()
            }
            else -> {
                TCFV1Repository()
            }
        }
    }

    @Provides
    @Singleton
    fun provideVendorRepository(
        configuration: ConfigurationRepository,
        languagesHelper: LanguagesHelper
    ): VendorRepository {
        return VendorRepository(configuration, languagesHelper)
    }

    @Provides
    @Singleton
    fun provideUIStateRepository(): UIStateRepository {
        return UIStateRepository()
    }
}
