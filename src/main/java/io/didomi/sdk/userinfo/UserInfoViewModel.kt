/*
 * Builds the fixed texts for a user-information screen: a title, a heading, a copy label and a
 * body joining the encoded consent token, the user id and the SDK version. Every value is read
 * once at construction, so later consent or user changes appear only in a new instance.
 */
package io.didomi.sdk.userinfo

import android.util.Base64
import androidx.lifecycle.ViewModel
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.models.extension.toJSON
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.user.UserRepository
import io.didomi.sdk.utils.PreferencesTitleUtil

internal class UserInfoViewModel(
    configurationRepository: ConfigurationRepository,
    consentRepository: ConsentRepository,
    contextHelper: ContextHelper,
    languagesHelper: LanguagesHelper,
    userRepository: UserRepository
) : ViewModel() {

    private val sdkVersionText: String = "${languagesHelper.getTranslation("user_information_sdk_version")} ${contextHelper.getSdkVersionName()}"

    // Consent token serialized as JSON and Base64-encoded on a single line
    private val tokenText = lazy {
        // toByteArray uses UTF-8, and NO_WRAP keeps the Base64 output on one line.
        val encoded = Base64.encodeToString(consentRepository.getConsentToken().toJSON().toString().toByteArray(), Base64.NO_WRAP)
        "${languagesHelper.getTranslation("user_information_token")}:\n${encoded}"
    }
    private fun encodedToken() = tokenText.value

    private val userIdText = "${languagesHelper.getTranslation("user_information_user_id")}:\n${userRepository.getUserId()}"

    val appTitle: String = PreferencesTitleUtil.getPreferencesTitle(configurationRepository, languagesHelper)
    val contentTitle: String = languagesHelper.getTranslation("user_information_title")
    /**
     * This must stay below userIdText, which would still be null if read earlier.
     */
    val contentText: String = "${encodedToken()}\n\n${userIdText}\n\n${sdkVersionText}"
    val copiedLabel: String = languagesHelper.getTranslation("user_information_copied")
}
