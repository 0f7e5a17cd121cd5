/*
 * Binds the injecting factory as the ViewModelProvider.Factory and registers each view model class
 * in the map that the factory looks up.
 */
package io.didomi.sdk.core.injection.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import io.didomi.sdk.core.injection.annotation.ViewModelKey
import io.didomi.sdk.core.injection.factory.ViewModelFactory
import io.didomi.sdk.purpose.PurposesViewModel
import io.didomi.sdk.purpose.TVPurposesViewModel

/**
 * A Module who provides [ViewModel] dependencies for [ViewModelProvider]
 */
@Module
abstract class ViewModelModule {

    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    /**
     * Each IntoMap binding adds a map entry keyed by the ViewModelKey class; requesting a class
     * that is neither registered nor a supertype of a registered class makes ViewModelFactory
     * throw.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PurposesViewModel::class)
    abstract fun bindsPurposesViewModel(purposesViewModel: PurposesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TVPurposesViewModel::class)
    abstract fun bindsTVPurposesViewModel(tvPurposesViewModel: TVPurposesViewModel): ViewModel
}
