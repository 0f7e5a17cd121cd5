package com.garberia.app.clean.ui.settings

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.garberia.R
import com.garberia.app.clean.ui.common.fragment.AbsWrapperAdapterListFragment
import com.garberia.app.clean.ui.di.UiInternalModule
import com.garberia.app.clean.ui.navigation.MainNavigationActivity

/**
 * Settings list screen that forwards navigation bundles from its view model to the main navigation
 * activity.
 */
class SettingsFragment : AbsWrapperAdapterListFragment<Any, SettingsFragment.ViewModelContract>() {

    /**
     * Contract implemented by [SettingsFragmentViewModel]
     */
    @Deprecated("Use a separate class")
    interface ViewModelContract : AbsWrapperAdapterListFragment.ViewModelContract {

        /**
         * Emits a navigation bundle, then null; observers act only on non-null values.
         */
        val openNewScreen: LiveData<Bundle?>
    }

    // region --------------------- CONSTANTS

    private val logTag = SettingsFragment::class.java.simpleName

    // endregion ------------------ CONSTANTS

    // region --------------------- INIT METHODS OVERRIDE

    override fun getViewModelContract(): Class<ViewModelContract> = ViewModelContract::class.java

    override fun getBackgroundColorResId() = R.color.settings_background_color

    // endregion ------------------ INIT METHODS OVERRIDE

    // region --------------------- VIEW MODEL METHODS

    override lateinit var viewModel: ViewModelContract

    /**
     * The observer is bound to viewLifecycleOwner, so this runs only once the fragment's view
     * exists; navigation events are dropped while the view is destroyed.
     */
    override fun createViewModel(context: Context, defaultsArgs: Bundle?): ViewModelContract {
        // Create the viewModel
        val viewModel =
            UiInternalModule.provideFragmentViewModelFactory().createSettingsViewModel(this,
                this,
                defaultsArgs)

        // Declare a listener for navigation events
        viewModel.openNewScreen.observe(viewLifecycleOwner) { settingsBundle ->
            settingsBundle?.also { safeSettingBundle ->
                MainNavigationActivity.staticShowScreen(
                    screenData = safeSettingBundle,
                )
            }
        }

        // Return the view model
        return viewModel
    }

    // endregion ------------------ VIEW MODEL METHODS
}
