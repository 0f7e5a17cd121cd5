/*
 * Contract a view model fulfils so its view can observe loading, error and finish state, read
 * error text, and pass retries and activity results back to it.
 */
package com.garberia.app.clean.ui.common.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

@Deprecated("Use composition")
interface AbsViewModelContract {
    val isLoading: LiveData<Boolean>
    val isError: LiveData<Boolean>
    val activityMustFinish: LiveData<Boolean>
    var debugProgressText: MutableLiveData<String?>

    val errorTitle: String?
    val errorMessage: String?
    fun canRetryAfterError(): Boolean

    fun loadUiData()

    fun onRetryClicked()

    // called once the error has been shown by the view
    fun onErrorShownByView()

    fun onActivityResult(view: Any, requestCode: Int, resultCode: Int, data: Intent?)
}
