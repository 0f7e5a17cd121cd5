/*
 * Backs the direct studio contact form. It keeps the latest pseudo, email, phone and message text
 * from the fragment's callbacks. On send it checks them, colors invalid fields through LiveData,
 * and posts a DirectStudioMessage through the web gateway inside viewModelScope. The uuid is read
 * only in loadUiData, so that must run before send or the send reports an error. Every output is
 * exposed as read-only LiveData but written through MutableLiveData casts.
 */
package com.garberia.app.clean.ui.directstudio

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.garberia.R
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.clean.ui.common.fragment.AbsFragmentViewModel
import com.garberia.app.clean.ui.common.helper.ResourceProvider
import com.garberia.app.clean.ui.di.UiInternalModule
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import com.garberia.domain.directstudio.DirectStudioMessage
import com.garberia.domain.directstudio.EmailValidator
import com.garberia.domain.directstudio.PhoneValidator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DirectStudioFragmentViewModel(savedStateHandle: SavedStateHandle? = null) :
    AbsFragmentViewModel(savedStateHandle),
    DirectStudioFragment.ViewModelContract {

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun create(
            viewModelStoreOwner: ViewModelStoreOwner,
            savedStateRegistryOwner: SavedStateRegistryOwner,
            defaultArgs: Bundle?
        ): DirectStudioFragmentViewModel {
            // ViewModelProvider returns the instance already stored for this owner if there is
            // one, so the Factory runs only on the first request per owner.
            return ViewModelProvider(
                viewModelStoreOwner,
                Factory(
                    savedStateRegistryOwner,
                    defaultArgs
                )
            )[DirectStudioFragmentViewModel::class.java]
        }

        @Suppress("UNCHECKED_CAST")
        private class Factory(
            savedStateRegistryOwner: SavedStateRegistryOwner,
            defaultArgs: Bundle?
        ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {
            /**
             * Ignores key and modelClass and always builds this class, so the unchecked cast holds
             * only because create requests DirectStudioFragmentViewModel.
             */
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ): T =
                DirectStudioFragmentViewModel(handle) as T
        }
    }

    /**
     * Stays null until loadUiData succeeds; send refuses to post while it is null or empty.
     */
    private var _uuid: String? = null
    /**
     * The latest field texts, written by the text callbacks and read only when send is clicked.
     */
    private var _pseudo: String? = null
    private var _email: String? = null
    private var _phone: String? = null
    private var _message: String? = null

    private val resourceProvider: ResourceProvider = UiInternalModule.provideResourceProvider()

    /**
     * Each output starts holding null, so observers see null until a first value is set.
     */
    override val pseudoHintTextColor: LiveData<Int> = MutableLiveData(null)
    override val emailHintTextColor: LiveData<Int> = MutableLiveData(null)
    override val emailTextColor: LiveData<Int> = MutableLiveData(null)
    override val messageHintTextColor: LiveData<Int> = MutableLiveData(null)
    override val showSuccessDialog: LiveData<Boolean> = MutableLiveData(null)
    override val showPhoneDescription: LiveData<Boolean> = MutableLiveData(null)
    override val showMessageCharsLeft: LiveData<Boolean> = MutableLiveData(null)
    override val messageCharsLeft: LiveData<Int> = MutableLiveData(null)
    override val openNewScreen: LiveData<Bundle> = MutableLiveData(null)

    override fun loadUiData() {
        // A failed preference read reports a generic error and leaves _uuid null, which later
        // makes send report "UUID is null".
        viewModelScope.launch {
            try {
                _uuid = PreferencesHelperImpl.uuid
            } catch (error: Throwable) {
                onError()
            }
        }
    }

    override fun onPseudoTextUpdated(value: String?) {
        _pseudo = value
    }

    override fun onEmailTextUpdated(value: String?) {
        _email = value
    }

    override fun onPhoneTextUpdated(value: String) {
        // The phone description shows only while the field is empty, e.g. "" gives true and "06"
        // gives false.
        _phone = value
        (showPhoneDescription as MutableLiveData<Boolean>).value = value.isEmpty()
    }

    override fun onMessageTextUpdated(value: String) {
        // The count is remaining characters, e.g. a 480-character message gives 20.
        _message = value
        // 500 is the maximum message length
        (messageCharsLeft as MutableLiveData<Int>).value = 500 - value.length
    }

    /**
     * The remaining-characters counter is visible only while the message field has focus.
     */
    override fun onMessageViewFocusChanged(hasFocus: Boolean) {
        (showMessageCharsLeft as MutableLiveData<Boolean>).value = hasFocus
    }

    override fun onLegalNoticeViewClicked() {
        try {
            // An active observer receives the bundle as soon as it is set. Resetting it to null
            // right after means an observer that re-attaches gets null and does not open the
            // browser again.
            val bundle = Bundle().apply {
                putSerializable(Screen.ScreenId.name, Screen.SystemWebBrowser)
                putString("url", WebDataModule.provideRemoteConfigGateway().legalNoticeUrl)
            }
            (openNewScreen as MutableLiveData<Bundle>).value = bundle
            (openNewScreen as MutableLiveData<Bundle>).value = null
        } catch (error: Throwable) {
            onError()
        }
    }

    override fun onSendButtonClicked() {
        val uuid = _uuid
        val pseudo = _pseudo
        val email = _email
        val phone = _phone
        val message = _message
        // Read once before validation and used to highlight every field that fails.
        val accentColor = resourceProvider.getColor(R.color.accent)
        try {
            when {
                // A missing uuid stops before any field is checked, so no field is highlighted.
                uuid.isNullOrEmpty() ->
                    onError(IllegalStateException("UUID is null"))

                else -> {
                    // hasError marks missing mandatory fields; hasEmailError marks only a
                    // non-empty but malformed email.
                    var hasError = false
                    var hasEmailError = false

                    if (pseudo.isNullOrEmpty()) {
                        hasError = true
                        (pseudoHintTextColor as MutableLiveData<Int>).value = accentColor
                    }

                    // An empty email counts as missing, not malformed, so it gets the hint color
                    // instead of the text color.
                    if (email.isNullOrEmpty()) {
                        hasError = true
                        hasEmailError = false
                        (emailHintTextColor as MutableLiveData<Int>).value = accentColor
                    } else if (!EmailValidator.isEmailValid(email)) {
                        hasEmailError = true
                        (emailTextColor as MutableLiveData<Int>).value = accentColor
                    }

                    // The phone is optional: a null or invalid value is sent as "" instead of
                    // blocking the send.
                    val phoneNumber = if (phone == null || !PhoneValidator.isPhoneValid(phone)) {
                        ""
                    } else {
                        phone
                    }

                    if (message.isNullOrEmpty()) {
                        hasError = true
                        (messageHintTextColor as MutableLiveData<Int>).value = accentColor
                    }

                    // The email format message takes priority over the missing-fields message. For
                    // example, an empty pseudo plus the email "abc" shows the email message, while
                    // the pseudo hint stays highlighted.
                    if (hasEmailError) {
                        onError(
                            message = resourceProvider.getString(R.string.direct_studio_email_not_valid)
                        )
                    } else if (hasError) {
                        onError(
                            message = resourceProvider.getString(R.string.direct_studio_mandatory_inputs)
                        )
                    } else {
                        // The non-null assertions hold because hasError is false only when pseudo,
                        // email and message are all non-empty.
                        postMessageToDirectStudio(pseudo!!, email!!, phoneNumber, message!!, uuid)
                    }
                }
            }
        } catch (error: Throwable) {
            // Any exception during validation, for example from resources or the validators, is
            // reported as a generic error.
            onError()
        }
    }

    private fun postMessageToDirectStudio(
        pseudo: String,
        email: String,
        phoneNumber: String,
        message: String,
        uuid: String
    ) {
        // onStopLoading runs before the result is reported on every path, including exceptions, so
        // the loading state is always cleared.
        viewModelScope.launch {
            try {
                onStartLoading()
                val directStudioMessage = DirectStudioMessage(
                    uuid = uuid,
                    pseudo = pseudo,
                    email = email,
                    phone = phoneNumber,
                    message = message
                )
                // A false result shows the unknown-error message; a thrown exception goes to
                // onError with that error.
                val success = WebDataModule.provideDirectStudioGateway().postMessage(directStudioMessage)
                onStopLoading()
                if (success) {
                    handleSendSuccess()
                } else {
                    onError(
                        message = resourceProvider.getString(R.string.direct_studio_unknown_error)
                    )
                }
            } catch (error: Throwable) {
                onStopLoading()
                onError(error)
            }
        }
    }

    /**
     * Suspends instead of blocking, so the success dialog stays visible for 2500 ms before
     * finishActivity. If viewModelScope is cancelled during the delay, the activity is not
     * finished.
     */
    private suspend fun handleSendSuccess() {
        (showSuccessDialog as MutableLiveData<Boolean>).value = true
        delay(2500)
        finishActivity()
    }
}
