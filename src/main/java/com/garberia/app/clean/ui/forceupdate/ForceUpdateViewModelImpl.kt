/*
 * Runs the force-update use case and turns a successful request for the system app store into a
 * navigation bundle. The fragment calls bind to observe openNewScreen, then calls
 * onFragmentCreated, and each click calls onUpdateButtonClicked. The factory builds the instance
 * with a use case from DomainModule and the saved-state handle.
 */
package com.garberia.app.clean.ui.forceupdate

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.garberia.app.clean.app.di.DomainModule
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.domain.forceupdate.ForceUpdateUseCase
import com.garberia.domain.settings.SystemAppStoreUseCase

class ForceUpdateViewModelImpl(
    private val forceUpdateUseCase: ForceUpdateUseCase,
    private val savedStateHandle: SavedStateHandle
) : ViewModel(), ForceUpdateViewModel {

    class Factory(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {

        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // The key and modelClass are not consulted; the unchecked cast assumes the caller
            // asked for this class.
            return ForceUpdateViewModelImpl(DomainModule.provideForceUpdateUseCase(), handle) as T
        }
    }

    /**
     * Starts as null, and observers skip null, so the first observation does not navigate. It is
     * declared as LiveData and cast back to MutableLiveData for writes.
     */
    private val openNewScreen: LiveData<Bundle?> = MutableLiveData(null)

    override fun bind(viewOwner: Any, onScreenUpdate: (bundle: Bundle) -> Unit) {
        // An owner that is not a LifecycleOwner is ignored and receives no screen updates.
        if (viewOwner is LifecycleOwner) {
            openNewScreen.observe(viewOwner) {
                if (it != null) {
                    onScreenUpdate(it)
                }
            }
        }
    }

    override fun onFragmentCreated() {
        forceUpdateUseCase.onScreenShown()
    }
    
    override fun onUpdateButtonClicked() {
        val useCaseResult = forceUpdateUseCase.onUpdateRequested()

        if (useCaseResult.error == null) {
            // Navigation happens only when the use case reports no error and names the system app
            // store use case to switch to.
            if (useCaseResult.switchToUseCase ==  SystemAppStoreUseCase::class.java) {
                (openNewScreen as MutableLiveData).value = Bundle().apply {
                    putSerializable(Screen.ScreenId.name, Screen.SystemStoreScreen)

                    // Both entries must be present as strings; a missing key yields null, and the
                    // cast to String then throws.
                    putString("external_url", useCaseResult.data?.get("external_url") as String)
                    putString("local_url", useCaseResult.data?.get("local_url") as String)
                }
                // Reset so the navigation event is not delivered again
                (openNewScreen as MutableLiveData).postValue(null)
            }
        }
        
    }

}
