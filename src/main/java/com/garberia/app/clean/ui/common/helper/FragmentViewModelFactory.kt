package com.garberia.app.clean.ui.common.helper

import android.os.Bundle

import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

import com.garberia.app.clean.ui.radio.RadioFragment
import com.garberia.app.clean.ui.settings.SettingsFragment

/**
 * To instantiate fragments [ViewModel]s.
 * As there are some arg dependencies, we pass them through this Factory.
 */
interface FragmentViewModelFactory {
    /**
     * Returns a view model tied to the given owners, with defaultArgs passed on as its initial
     * arguments.
     */
    fun createRadioViewModel(
        viewModelStoreOwner: ViewModelStoreOwner,
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ): RadioFragment.ViewModelContract

    /**
     * Same contract as createRadioViewModel, for the settings screen.
     */
    fun createSettingsViewModel(
        viewModelStoreOwner: ViewModelStoreOwner,
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ): SettingsFragment.ViewModelContract
}
