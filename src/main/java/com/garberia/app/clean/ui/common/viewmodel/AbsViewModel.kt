/*
 * Base view model that exposes loading, error and finish flags as LiveData and lets subclasses set
 * them through protected helpers. A subclass calls onStartLoading before its work, then
 * onStopLoading or onError when it ends. onError stores the title, message and retry flag before
 * it posts isError, so observers that react to that change read the new text. A retry re-runs
 * loadUiData, which subclasses override.
 */
package com.garberia.app.clean.ui.common.viewmodel

import android.content.Intent
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garberia.R
import com.garberia.app.clean.ui.common.helper.ResourceProvider
import com.garberia.app.clean.ui.di.UiInternalModule

@Deprecated("Use composition")
open class AbsViewModel: ViewModel(), AbsViewModelContract {
    /**
     * Each flag is exposed read-only but created as MutableLiveData starting at false, so the
     * helpers below cast it back to post updates.
     */
    override val isLoading: LiveData<Boolean> by lazy { MutableLiveData<Boolean>().apply { value = false } }
    override val isError: LiveData<Boolean> by lazy { MutableLiveData<Boolean>().apply { value = false }  }
    override val activityMustFinish: LiveData<Boolean> by lazy { MutableLiveData<Boolean>().apply { value = false } }
    override var debugProgressText = MutableLiveData<String?>().apply { postValue(null) }

    private var _errorCanRetry: Boolean  = false
    override fun canRetryAfterError(): Boolean {
        return _errorCanRetry
    }

    @MainThread
    override fun onRetryClicked() {
        // A retry only re-runs the subclass's load; the base loadUiData does nothing.
        loadUiData()
    }

    private var _errorTitle: String? = null
    private var _errorMessage: String? = null
    private val resourceProvider: ResourceProvider = UiInternalModule.provideResourceProvider()
    override val errorTitle: String?
        get() = _errorTitle

    override val errorMessage: String?
        get() = _errorMessage

    protected fun onError(throwable: Throwable? = null,
                          message: String? = null,
                          title: String? = null,
                          canRetry: Boolean = true) {
        // A missing message or title falls back to generic string resources.
        _errorMessage = message ?: resourceProvider.getString(R.string.generic_error_msg)
        _errorTitle = title ?: resourceProvider.getString(R.string.generic_error_title)
        _errorCanRetry = canRetry
        (isError as MutableLiveData<Boolean>).postValue(true)
        // Only the throwable's text goes to debugProgressText, kept apart from the message shown
        // to the user.
        if (throwable != null) {
            debugProgressText.postValue(throwable.toString())
        }
        (isLoading as MutableLiveData<Boolean>).postValue(false)
    }

    /**
     * Clears any earlier error flag, so a new load hides the previous error state.
     */
    protected fun onStartLoading() {
        (isLoading as MutableLiveData<Boolean>).postValue(true)
        (isError as MutableLiveData<Boolean>).postValue(false)
    }

    protected fun onStopLoading() {
        (isLoading as MutableLiveData<Boolean>).postValue(false)
    }

    protected fun finishActivity() {
        (activityMustFinish as MutableLiveData<Boolean>).postValue(true)
    }

    @MainThread
    override fun loadUiData() {
        // not implemented in base class
    }

    @MainThread
    override fun onErrorShownByView() {
        // not implemented in base class
    }

    override fun onActivityResult(view: Any,
                                  requestCode: Int,
                                  resultCode: Int,
                                  data: Intent?) {
        // not implemented in base class
    }
}
