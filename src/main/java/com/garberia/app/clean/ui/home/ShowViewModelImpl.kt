/*
 * Provides ShowViewModel's split ratio from the application's configuration provider, and supplies
 * a nested saved-state Factory that builds this ViewModel.
 */
package com.garberia.app.clean.ui.home

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.garberia.app.clean.ui.show.ShowViewModel
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.ConfigGateway

class ShowViewModelImpl(
    private val savedStateHandle: SavedStateHandle
) : ViewModel(), ShowViewModel {

    /**
     * Resolved lazily from AbsApplication.appInstance on the first read of showPageSplitRatio.
     */
    private val configProvider : ConfigGateway by lazy {
        AbsApplication.appInstance.configProvider
    }

    /**
     * Read from configProvider on each access; the value is not cached here.
     */
    override val showPageSplitRatio: Float
        get() = configProvider.getShowPageSplitRatio()

    override fun onCleared() {
        super.onCleared()
    }

    companion object {
        private val logTag = ShowViewModelImpl::class.java.simpleName
    }

    class Factory(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
    ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Builds a ShowViewModelImpl whatever modelClass is asked for, so only this class or
            // one of its supertypes may be requested.
            return ShowViewModelImpl(handle) as T
        }
    }

}
