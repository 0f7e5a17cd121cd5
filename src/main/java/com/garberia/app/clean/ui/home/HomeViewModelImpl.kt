/*
 * Keeps the home screen's bottom navigation state in plain fields and reads the logo display flags
 * from the application's configuration provider. The fields last only as long as this ViewModel
 * instance, which the nested Factory creates.
 */
package com.garberia.app.clean.ui.home

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.garberia.app.legacy.api.model.config.MenuItemImpl
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.ConfigGateway

class HomeViewModelImpl(
    private val savedStateHandle: SavedStateHandle
) : ViewModel(), HomeViewModel {

    /**
     * Resolved from the application singleton on first use, so AbsApplication.appInstance must be
     * set before either logo flag is read.
     */
    private val configProvider : ConfigGateway by lazy {
        AbsApplication.appInstance.configProvider
    }

    override var bottomNimMenuItemsMap: HashMap<Int, MenuItemImpl> = HashMap()

    override var visibleNimMenuItemId: Int? = null

    override var selectedItemIndex: Int? = null

    override var isSelectedItemIndexConsumed: Boolean = false

    /**
     * Only records the index; isSelectedItemIndexConsumed is left unchanged.
     */
    override fun onBottomItemSelected(index: Int?) {
        selectedItemIndex = index
    }

    /**
     * Asks configProvider on every read; the result is not cached here.
     */
    override val isLogoOverLiveEnabled: Boolean
        get() = configProvider.mustShowLogoOverLivePageTitle()

    override val isLogoOverDualPaneEnabled: Boolean
        get() = configProvider.mustShowLogoOverDualPaneTitle()

    override fun onCleared() {
        super.onCleared()
    }

    companion object {
        private val logTag = HomeViewModelImpl::class.java.simpleName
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
            // Returns a HomeViewModelImpl for any modelClass, so callers must request this class
            // or one of its supertypes.
            return HomeViewModelImpl(handle) as T
        }
    }

}
