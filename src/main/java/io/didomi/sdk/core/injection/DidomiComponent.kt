/*
 * Declares the singleton-scoped Dagger graph assembled from twelve modules, whose generated
 * DaggerDidomiComponent is built by DidomiComponentProvider. The inject methods are
 * members-injection entry points: each fills the @Inject members of the given SDK object,
 * fragment, activity or view model from the graph. A class must be listed here with its exact type
 * for its members to be injected, because Dagger generates one injector per declared parameter
 * type.
 */
package io.didomi.sdk.core.injection

import dagger.Component
import io.didomi.sdk.Didomi
import io.didomi.sdk.PurposeCategoryFragment
import io.didomi.sdk.PurposeDetailFragment
import io.didomi.sdk.PurposesFragment
import io.didomi.sdk.TVAdditionalDataProcessingDetailFragment
import io.didomi.sdk.TVPreferencesDialogActivity
import io.didomi.sdk.TVPurposeAdditionalInfoFragment
import io.didomi.sdk.TVPurposeDetailFragment
import io.didomi.sdk.TVPurposesFragment
import io.didomi.sdk.core.injection.module.ApiEventModule
import io.didomi.sdk.core.injection.module.ConfigurationModule
import io.didomi.sdk.core.injection.module.ConsentModule
import io.didomi.sdk.core.injection.module.ContextModule
import io.didomi.sdk.core.injection.module.EventModule
import io.didomi.sdk.core.injection.module.ExecutorModule
import io.didomi.sdk.core.injection.module.HelperModule
import io.didomi.sdk.core.injection.module.ParameterModule
import io.didomi.sdk.core.injection.module.ProviderModule
import io.didomi.sdk.core.injection.module.RepositoryModule
import io.didomi.sdk.core.injection.module.SyncModule
import io.didomi.sdk.core.injection.module.ViewModelModule
import io.didomi.sdk.purpose.PurposesViewModel
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        ApiEventModule::class,
        ConfigurationModule::class,
        ConsentModule::class,
        ContextModule::class,
        EventModule::class,
        ExecutorModule::class,
        HelperModule::class,
        ParameterModule::class,
        ProviderModule::class,
        RepositoryModule::class,
        SyncModule::class,
        ViewModelModule::class
    ]
)
/**
 * Suppresses a function-count warning, since there is one inject overload per target type.
 */
@Suppress("TooManyFunctions")
internal interface DidomiComponent {

    fun inject(didomi: Didomi)

    fun inject(purposeCategoryFragment: PurposeCategoryFragment)

    fun inject(purposeDetailFragment: PurposeDetailFragment)

    fun inject(purposesFragment: PurposesFragment)

    fun inject(tvAdditionalDataProcessingDetailFragment: TVAdditionalDataProcessingDetailFragment)

    fun inject(tvPreferencesDialogActivity: TVPreferencesDialogActivity)

    fun inject(tvPurposeAdditionalInfoFragment: TVPurposeAdditionalInfoFragment)

    fun inject(tvPurposeDetailFragment: TVPurposeDetailFragment)

    fun inject(tvPurposesFragment: TVPurposesFragment)

    /**
     * The view model is injected here rather than constructed by Dagger, so its members are filled
     * after it is created.
     */
    fun inject(purposesViewModel: PurposesViewModel)
}
