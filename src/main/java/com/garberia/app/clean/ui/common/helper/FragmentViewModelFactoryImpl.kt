/*
 * Implements FragmentViewModelFactory as a singleton. Each method hands the fragment's owners and
 * default arguments to the matching view model's create function. It returns the result typed as
 * that fragment's ViewModelContract, so fragments depend only on the contract.
 */
package com.garberia.app.clean.ui.common.helper

import android.os.Bundle

import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

import com.garberia.app.clean.ui.radio.RadioFragment
import com.garberia.app.clean.ui.radio.RadioFragmentViewModel
import com.garberia.app.clean.ui.settings.SettingsFragment
import com.garberia.app.clean.ui.settings.SettingsFragmentViewModel

object FragmentViewModelFactoryImpl : FragmentViewModelFactory {
    /**
     * The arguments are passed through unchanged, and defaultArgs may be null.
     */
    override fun createSettingsViewModel(
        viewModelStoreOwner: ViewModelStoreOwner,
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ): SettingsFragment.ViewModelContract =
        SettingsFragmentViewModel.create(viewModelStoreOwner, savedStateRegistryOwner, defaultArgs)

    override fun createRadioViewModel(
        viewModelStoreOwner: ViewModelStoreOwner,
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ): RadioFragment.ViewModelContract =
        RadioFragmentViewModel.create(viewModelStoreOwner, savedStateRegistryOwner, defaultArgs)
}
