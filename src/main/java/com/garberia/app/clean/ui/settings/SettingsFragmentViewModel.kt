/*
 * Drives the settings list: it loads the rows from the settings use case and turns a tap on a row
 * into a navigation request. Clicks on link items are routed by their action to one handler each,
 * and clicks on application items go to the brand store handler. Most handlers ask the use case
 * first and stop with onError when it reports an error; they emit only when switchToUseCase names
 * the expected use case class. Every emit places a Bundle, holding a Screen id and any url extras,
 * on openNewScreen and then posts null to clear it. Instances come from the companion create
 * method, and clearing the view model terminates the use case.
 */
package com.garberia.app.clean.ui.settings

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.garberia.app.clean.app.di.DomainModule
import com.garberia.app.clean.ui.common.fragment.AbsWrapperAdapterListFragmentViewModel
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.domain.core.WrapperBusinessObject
import com.garberia.domain.gdpr.GdprUseCase
import com.garberia.domain.settings.SettingsAction
import com.garberia.domain.settings.SettingsApplicationItem
import com.garberia.domain.settings.SettingsLinkItem
import com.garberia.domain.settings.SettingsUseCase
import com.garberia.domain.settings.SystemAppStoreUseCase
import com.garberia.domain.settings.contact.ContactPageUseCase
import com.garberia.domain.settings.darkmode.SettingsDarkModeUseCase
import com.garberia.domain.settings.legalnotice.LegalNoticeUseCase
import com.garberia.domain.settings.push.AppPushSettingsUseCase
import com.garberia.domain.settings.push.SystemPushSettingsUseCase
import com.garberia.domain.share.ShareScreenUseCase

class SettingsFragmentViewModel(
    savedState: SavedStateHandle? = null,
    private val settingsUseCase: SettingsUseCase
) : AbsWrapperAdapterListFragmentViewModel(savedState),
    SettingsFragment.ViewModelContract {

    companion object {

        /**
         * Returns the instance already held by the store owner if there is one, so the Factory
         * only runs the first time for that owner; the saved-state owner and default args feed the
         * SavedStateHandle.
         */
        fun create(
            viewModelStoreOwner: ViewModelStoreOwner,
            savedStateRegistryOwner: SavedStateRegistryOwner,
            defaultArgs: Bundle?
        ): SettingsFragmentViewModel {
            return ViewModelProvider(
                viewModelStoreOwner,
                Factory(savedStateRegistryOwner, defaultArgs)
            ).get(SettingsFragmentViewModel::class.java)
        }

        private class Factory(
            savedStateRegistryOwner: SavedStateRegistryOwner,
            defaultArgs: Bundle?
        ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {

            /**
             * Ignores key and modelClass and always builds a SettingsFragmentViewModel, so the
             * unchecked cast holds only when SettingsFragmentViewModel is the class requested, as
             * create does.
             */
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ) = SettingsFragmentViewModel(
                savedState = handle,
                settingsUseCase = DomainModule.provideSettingsUseCase()
            ) as T
        }
    }

    private val logTag = SettingsFragmentViewModel::class.java.simpleName

    /**
     * One-shot navigation channel, exposed as LiveData but backed by MutableLiveData, which is why
     * each handler casts it before writing. It starts as null, which the fragment's observer
     * skips, so attaching the observer does not open a screen.
     */
    override val openNewScreen: LiveData<Bundle?> = MutableLiveData<Bundle?>(null)

    /**
     * Last list loaded without error, kept so a failed refresh can still return rows.
     */
    private var _items: List<WrapperBusinessObject> = emptyList()

    /**
     * Issues a fresh request on each call rather than relying on the cache; the cache is written
     * only when the result carries no error.
     */
    override fun getItemList(): List<WrapperBusinessObject> {
        val result = settingsUseCase.requestSettingItems()
        if (result.error != null) {
            onError()
        } else {
            // The rows are read from the data map under the "items" key and cast unchecked to a
            // list of wrapped business objects.
            _items = result.data?.get("items") as List<WrapperBusinessObject>
        }

        // If the first request fails, the list is empty and the error state shows; after a failed
        // refresh the previous list is returned.
        return _items
    }

    /**
     * Any throwable from a handler is passed to onError with the cause. Link items with an action
     * not listed below, and objects of any other type, are silently ignored.
     */
    override fun onItemClicked(businessObject: WrapperBusinessObject) {
        try {
            when (businessObject) {
                is SettingsLinkItem -> {
                    when (businessObject.action) {
                        SettingsAction.CONTACT_ACTION -> {
                            onContactPageClicked()
                        }
                        SettingsAction.CONTACT_TECH_SUPPORT_ACTION -> {
                            onTechSupportContactClicked()
                        }
                        SettingsAction.DARK_MODE_ACTION -> {
                            onDarkModeClicked()
                        }
                        SettingsAction.PUSH_SETTINGS_ACTION -> {
                            onPushSettingsClicked()
                        }
                        SettingsAction.RATE_APP_ACTION -> {
                            onRateApplicationClicked()
                        }
                        SettingsAction.SHARE_APP_ACTION -> {
                            onShareClicked()
                        }
                        SettingsAction.SHOW_PRIVACY_ACTION -> {
                            onPrivacySettingsClicked()
                        }
                        SettingsAction.OPEN_LEGAL_NOTICE_ACTION -> {
                            onLegalMentionsClicked()
                        }
                        SettingsAction.OPEN_ENVIRONMENT_API_ACTION -> {
                            onApiEnvironmentClicked()
                        }
                        SettingsAction.OPEN_FEATURE_TEST_SCREEN_ACTION -> {
                            onTestFeatureClicked()
                        }
                        else -> {
                        }
                    }
                }
                is SettingsApplicationItem -> {
                    // This is an application item
                    onApplicationClicked(businessObject.brandName)
                }
            }
        } catch (throwable: Throwable) {
            onError(throwable)
        }
    }

    /**
     * Example: a result with no error, switchToUseCase set to SystemAppStoreUseCase and data
     * holding both urls gives a Bundle with SystemStoreScreen plus "external_url" and "local_url".
     * Any other switchToUseCase emits nothing.
     */
    private fun onApplicationClicked(brandName: String) {
        val result = settingsUseCase.openAppStoreForBrand(brandName)
        if (result.error != null) {
            onError()
        } else {
            if (result.switchToUseCase == SystemAppStoreUseCase::class.java) {
                // Setting value dispatches the Bundle to active observers at once. The following
                // postValue(null) then schedules a reset, so an observer attaching later does not
                // receive the same screen again.
                try {
                    (openNewScreen as MutableLiveData<Bundle?>).value = Bundle().apply {
                        putSerializable(Screen.ScreenId.name, Screen.SystemStoreScreen)
                        // A missing key yields null, and casting it to String throws; the catch
                        // below turns that into onError without emitting.
                        putString("external_url", result.data?.get("external_url") as String)
                        putString("local_url", result.data?.get("local_url") as String)
                    }
                    (openNewScreen as MutableLiveData<Bundle?>).postValue(null)
                } catch (throwable: Throwable) {
                    onError()
                }
            }
        }
    }

    private fun onShareClicked() {
        // Same pattern as the store handler, but it requires ShareScreenUseCase and forwards only
        // the "link" entry for the system share dialog.
        val result = settingsUseCase.openShareScreen()
        if (result.error != null) {
            onError()
        } else {
            if (result.switchToUseCase == ShareScreenUseCase::class.java) {
                try {
                    (openNewScreen as MutableLiveData<Bundle?>).value = Bundle().apply {
                        putSerializable(Screen.ScreenId.name, Screen.SystemShareDialog)
                        putString("link", result.data?.get("link") as String)
                    }
                    (openNewScreen as MutableLiveData<Bundle?>).postValue(null)
                } catch (throwable: Throwable) {
                    onError()
                }
            }
        }
    }

    private fun onContactPageClicked() {
        // Opens the contact url in the system web browser; only a ContactPageUseCase redirect
        // emits.
        val result = settingsUseCase.openContactPage()
        if (result.error != null) {
            onError()
        } else {
            if (result.switchToUseCase == ContactPageUseCase::class.java) {
                try {
                    (openNewScreen as MutableLiveData<Bundle?>).value = Bundle().apply {
                        putSerializable(Screen.ScreenId.name, Screen.SystemWebBrowser)
                        putString("url", result.data?.get("url") as String)
                    }
                    (openNewScreen as MutableLiveData<Bundle?>).postValue(null)
                } catch (throwable: Throwable) {
                    onError()
                }
            }
        }
    }

    private fun onLegalMentionsClicked() {
        // Same web browser flow as the contact page, keyed on LegalNoticeUseCase and reading the
        // "url" entry.
        val result = settingsUseCase.openLegalNotice()
        if (result.error != null) {
            onError()
        } else {
            if (result.switchToUseCase == LegalNoticeUseCase::class.java) {
                try {
                    (openNewScreen as MutableLiveData<Bundle?>).value = Bundle().apply {
                        putSerializable(Screen.ScreenId.name, Screen.SystemWebBrowser)
                        putString("url", result.data?.get("url") as String)
                    }
                    (openNewScreen as MutableLiveData<Bundle?>).postValue(null)
                } catch (throwable: Throwable) {
                    onError()
                }
            }
        }
    }

    private fun onPrivacySettingsClicked() {
        // Emits a bare screen id with no extras once the use case redirects to GdprUseCase.
        val result = settingsUseCase.openGdpr()
        if (result.error != null) {
            onError()
        } else {
            if (result.switchToUseCase == GdprUseCase::class.java) {
                try {
                    (openNewScreen as MutableLiveData<Bundle?>).value = Bundle().apply {
                        putSerializable(Screen.ScreenId.name, Screen.ThirdPartyGdprScreenPreferences)
                    }
                    (openNewScreen as MutableLiveData<Bundle?>).postValue(null)
                } catch (throwable: Throwable) {
                    onError()
                }
            }
        }
    }

    /**
     * Makes no use case call, so it can only fail inside the emit itself.
     */
    private fun onTechSupportContactClicked() {
        try {
            (openNewScreen as MutableLiveData<Bundle?>).value = Bundle().apply {
                putSerializable(Screen.ScreenId.name, Screen.SystemEmailScreen)
            }
            (openNewScreen as MutableLiveData<Bundle?>).postValue(null)
        } catch (throwable: Throwable) {
            onError()
        }
    }

    private fun onDarkModeClicked() {
        // Emits the dark mode screen id only when the redirect is SettingsDarkModeUseCase.
        val result = settingsUseCase.openDarkModeSettings()
        if (result.error != null) {
            onError()
        } else {
            if (result.switchToUseCase == SettingsDarkModeUseCase::class.java) {
                try {
                    (openNewScreen as MutableLiveData<Bundle?>).value = Bundle().apply {
                        putSerializable(Screen.ScreenId.name, Screen.DarkModeSettingsScreen)
                    }
                    (openNewScreen as MutableLiveData<Bundle?>).postValue(null)
                } catch (throwable: Throwable) {
                    onError()
                }
            }
        }
    }

    /**
     * Unlike the other handlers, it chooses between two screens: AppPushSettingsUseCase gives the
     * in-app screen, and SystemPushSettingsUseCase gives the system one. Any other redirect sets
     * no value, but null is still posted.
     */
    private fun onPushSettingsClicked() {
        val result = settingsUseCase.openPushSettings()
        if (result.error != null) {
            onError()
        } else {
            try {
                if (result.switchToUseCase == AppPushSettingsUseCase::class.java) {
                    (openNewScreen as MutableLiveData<Bundle?>).value = Bundle().apply {
                        putSerializable(Screen.ScreenId.name, Screen.AppPushSettingsScreen)
                    }
                } else if (result.switchToUseCase == SystemPushSettingsUseCase::class.java) {
                    (openNewScreen as MutableLiveData<Bundle?>).value = Bundle().apply {
                        putSerializable(Screen.ScreenId.name, Screen.SystemPushSettingsScreen)
                    }
                }
                (openNewScreen as MutableLiveData<Bundle?>).postValue(null)
            } catch (throwable: Throwable) {
                onError()
            }
        }
    }

    private fun onRateApplicationClicked() {
        // Same Bundle as the brand store flow, but the url data comes from openAppStore instead of
        // a brand lookup.
        val result = settingsUseCase.openAppStore()

        if (result.error != null) {
            onError()
        } else {
            if (result.switchToUseCase == SystemAppStoreUseCase::class.java) {
                try {
                    (openNewScreen as MutableLiveData<Bundle?>).value = Bundle().apply {
                        putSerializable(Screen.ScreenId.name, Screen.SystemStoreScreen)
                        putString("external_url", result.data?.get("external_url") as String)
                        putString("local_url", result.data?.get("local_url") as String)
                    }
                    (openNewScreen as MutableLiveData<Bundle?>).postValue(null)
                } catch (throwable: Throwable) {
                    onError()
                }
            }
        }
    }

    /**
     * Like tech support, it emits a fixed screen id with no use case request.
     */
    private fun onApiEnvironmentClicked() {
        try {
            (openNewScreen as MutableLiveData<Bundle?>).value = Bundle().apply {
                putSerializable(Screen.ScreenId.name, Screen.ApiEnvDialog)
            }
            (openNewScreen as MutableLiveData<Bundle?>).postValue(null)
        } catch (throwable: Throwable) {
            onError()
        }
    }

    /**
     * Emits the feature test screen id directly, following the same set-then-reset order.
     */
    private fun onTestFeatureClicked() {
        try {
            (openNewScreen as MutableLiveData<Bundle?>).value = Bundle().apply {
                putSerializable(Screen.ScreenId.name, Screen.FeatureTestsScreen)
            }
            (openNewScreen as MutableLiveData<Bundle?>).postValue(null)
        } catch (throwable: Throwable) {
            onError()
        }
    }

    /**
     * Lets the use case release whatever it holds once the owning scope clears this view model.
     */
    override fun onCleared() {
        super.onCleared()
        settingsUseCase.terminate()
    }
}
