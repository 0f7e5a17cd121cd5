/*
 * Backs the push-notification settings screen by turning calls and results of
 * AppPushSettingsUseCase into LiveData streams. bindViewOwner forwards each stream to a screen
 * callback. refresh loads the enabled state and the categories, and the click handlers pass user
 * actions on to the use case. The view model subscribes to the use case in init and terminates it
 * in onCleared, so the use case lives exactly as long as the view model.
 */
package com.garberia.app.clean.ui.settings.push

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.garberia.R
import com.garberia.app.clean.app.di.DomainModule
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.domain.core.UseCaseResult
import com.garberia.domain.core.UseCaseResultObserver
import com.garberia.domain.push.PushCategory
import com.garberia.domain.settings.push.AppPushSettingsUseCase
import kotlinx.coroutines.launch

class SettingsPushViewModelImpl(
    private val savedStateHandle: SavedStateHandle,
    private val appPushSettingsUseCase: AppPushSettingsUseCase
) : ViewModel(), SettingsPushViewModel {

    private val logTag = SettingsPushViewModelImpl::class.java.simpleName

    // data to update
    private val openNewScreen = MutableLiveData<Bundle>()
    private val switchTitle = MutableLiveData<Int>()
    /**
     * Plain field rather than LiveData, read inside the switchTitle observer, so refresh assigns
     * it before switchTitle; while it is null, title updates are dropped.
     */
    private var switchBtnText: Int? = null
    private val descriptionBtnVisibility = MutableLiveData<Boolean>()
    private val categoryList = MutableLiveData<List<PushCategory>>()
    private val error = MutableLiveData<String>()

    private val useCaseObserver = object : UseCaseResultObserver {
        override fun onUseCaseResult(result: UseCaseResult) {
            result.data?.let {
                // Only a result whose data maps this key to true triggers a category reload; all
                // other results are ignored.
                if (it["category_updated"] == true) {
                    categoryList.value = appPushSettingsUseCase.getPushCategories()
                }
            }
        }
    }

    init {
        appPushSettingsUseCase.subscribe(useCaseObserver)
    }

    override fun onCleared() {
        super.onCleared()
        appPushSettingsUseCase.terminate()
    }

    override fun bindViewOwner(
        viewOwner: Any,
        onScreenUpdate: (screenState: Bundle) -> Unit,
        onSwitchUpdate: (switchTitle: Int, switchBtnText: Int) -> Unit,
        onCategoriesDescriptionVisibilityChange: (visible: Boolean) -> Unit,
        onCategoriesUpdate: (categories: List<PushCategory>) -> Unit,
        onError: (error: String?) -> Unit
    ) {
        // If viewOwner is not a LifecycleOwner, nothing is observed and no callback ever fires;
        // each call adds another set of observers.
        if (viewOwner is LifecycleOwner) {
            switchTitle.observe(viewOwner) { title ->
                switchBtnText?.let { btnText -> onSwitchUpdate.invoke(title, btnText) }
            }
            descriptionBtnVisibility.observe(viewOwner) {
                onCategoriesDescriptionVisibilityChange.invoke(it)
            }
            categoryList.observe(viewOwner) {
                onCategoriesUpdate.invoke(it)
            }
            error.observe(viewOwner) {
                onError.invoke(it)
            }
            openNewScreen.observe(viewOwner) {
                it?.let { bundle -> onScreenUpdate.invoke(bundle) }
            }
        }
    }

    override fun onSystemPushSettingsClicked() {
        appPushSettingsUseCase.openSystemPushSwitch().apply {
            // Inside apply, error is the result's property, so the view model's LiveData must be
            // reached through the qualified this.
            if (error != null) {
                this@SettingsPushViewModelImpl.error.value = error?.message
            } else {
                try {
                    // setValue delivers the bundle at once to active observers, then
                    // postValue(null) replaces it later, so an observer that re-subscribes gets
                    // null, which the observer above skips, instead of opening the screen again.
                    openNewScreen.value = Bundle().apply {
                        putSerializable(Screen.ScreenId.name, Screen.SystemPushSettingsScreen)
                    }
                    openNewScreen.postValue(null)
                } catch (e: Throwable) {
                    this@SettingsPushViewModelImpl.error.value = e.message
                }
            }
        }
    }

    override fun onPushCategoryClicked(itemId: String, isChecked: Boolean) {
        // The category list is not changed here; it reloads through useCaseObserver when the use
        // case reports category_updated.
        appPushSettingsUseCase.onPushCategorySelected(itemId, isChecked)
    }

    override fun refresh() {
        // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch {
            try {
                val pushesEnabled = appPushSettingsUseCase.arePushesEnabled()
                // For example, when pushes are enabled the switch offers turning them off and the
                // category description is hidden.
                if (pushesEnabled) {
                    switchBtnText = R.string.settings_push_switch_off_text
                    switchTitle.value = R.string.settings_push_switch_off
                    descriptionBtnVisibility.value = false
                } else {
                    switchBtnText = R.string.settings_push_switch_on_text
                    switchTitle.value = R.string.settings_push_switch_on
                    descriptionBtnVisibility.value = true
                }
                categoryList.value = appPushSettingsUseCase.getPushCategories()
            } catch (e: Exception) {
                // Failures from either call are logged and their message is published to the error
                // stream.
                Log.e(this.javaClass.simpleName, "Failed to refresh ${e.message}", e)
                error.value = e.message
            }
        }
    }

    class Factory(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // key and modelClass are ignored; every request builds this class with a use case from
            // DomainModule.
            val appPushSettingsUseCase = DomainModule.provideSettingsPushUseCase()
            @Suppress("UNCHECKED_CAST")
            return SettingsPushViewModelImpl(handle, appPushSettingsUseCase) as T
        }
    }
}
