/*
 * Provides one ConsentRepository for the graph, built from shared preferences, the vendor and TCF
 * repositories, the configuration repository and a languages helper.
 */
package io.didomi.sdk.core.injection.module

import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.TCF.TCFRepository
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.testing.OpenForTesting
import javax.inject.Singleton

/**
 * A Module who provides [ConsentRepository]
 */
@Module(
    includes = [
        RepositoryModule::class
    ]
)
@OpenForTesting
class ConsentModule {

    @Provides
    @Singleton
    fun provideConsentRepository(
        sharedPreferences: SharedPreferences,
        vendorRepository: VendorRepository,
        configurationRepository: ConfigurationRepository,
        tcfRepository: TCFRepository,
        languagesHelper: LanguagesHelper
    ): ConsentRepository {
        // Arguments are passed by position, so their order must follow the ConsentRepository
        // constructor; the TCF repository here is whichever variant RepositoryModule chose from
        // the configuration.
        return ConsentRepository(
            sharedPreferences,
            vendorRepository,
            configurationRepository,
            tcfRepository,
            languagesHelper
        )
    }
}
