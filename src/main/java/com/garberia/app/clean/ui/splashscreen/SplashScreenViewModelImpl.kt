/*
 * Implements the splash screen contract by pushing values from SplashScreenUseCase straight into
 * the view callbacks. It also supplies a SavedStateHandle-aware factory that builds the view model
 * with the use case from DomainModule.
 */
package com.garberia.app.clean.ui.splashscreen

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.garberia.app.clean.app.di.DomainModule
import com.garberia.domain.splashscreen.SplashScreenUseCase

class SplashScreenViewModelImpl(
    private val splashScreenUseCase: SplashScreenUseCase,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel(),
    SplashScreenViewModel {

    override fun bindView(
        viewOwner: Any,
        onAppVersionUpdate: (String) -> Unit,
        onPunchlineUpdate: (String) -> Unit,
        onProgressUpdate: (Boolean) -> Unit,
    ) {
        // Delivered synchronously inside bindView, so the version text is set before the progress
        // indicator is turned on.
        onAppVersionUpdate(splashScreenUseCase.appVersionText)
        onProgressUpdate(true)
    }

    class Factory(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
    ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {

        @Suppress("KDocMissingDocumentation")
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T {
            // Key and modelClass are ignored: every request builds this class and casts it to T
            // unchecked, so this factory fits only this view model.
            return (
                SplashScreenViewModelImpl(
                    splashScreenUseCase = DomainModule.provideSplashScreenUseCase(),
                    savedStateHandle = handle,
                )
                ) as T
        }
    }
}
