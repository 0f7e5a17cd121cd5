// Stand-in for the consent SDK's view-model factories.
package io.didomi.sdk.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.user.UserRepository
import io.didomi.sdk.userinfo.UserInfoViewModel

internal object ViewModelsFactory {
    fun createUserInfoViewModelFactory(
        configurationRepository: ConfigurationRepository,
        consentRepository: ConsentRepository,
        contextHelper: ContextHelper,
        languagesHelper: LanguagesHelper,
        userRepository: UserRepository
    ) = UserInfoViewModelFactory {
        UserInfoViewModel(configurationRepository, consentRepository, contextHelper, languagesHelper, userRepository)
    }

    class UserInfoViewModelFactory(private val build: () -> UserInfoViewModel) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = build() as T

        fun getModel(fragment: Fragment) = ViewModelProvider(fragment, this).get(UserInfoViewModel::class.java)
    }
}
