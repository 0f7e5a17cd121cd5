/*
 * Keeps loading and error state in LiveData: the setters push values, and the bind calls observe
 * them for a LifecycleOwner, ignoring any other owner.
 */
package com.garberia.app.clean.ui.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

class ViewModelHelperImpl : ViewModelHelper {

    /**
     * Starts as true, so a newly bound view sees loading until setLoading(false) is called.
     */
    private val _isLoading: MutableLiveData<Boolean> by lazy { MutableLiveData(true) }
    private val _error: MutableLiveData<Throwable?> by lazy { MutableLiveData(null) }

    override fun setLoading(isLoading: Boolean) {
        // LiveData.value must be set on the main thread.
        _isLoading.value = isLoading
    }

    override fun setError(error: Throwable?) {
        _error.value = error
    }

    override fun bindLoadingState(viewOwner: Any, lambda: (Boolean) -> Unit) {
        if (viewOwner is LifecycleOwner) {
            _isLoading.observe(viewOwner) {
                lambda.invoke(it)
            }
        }
    }

    override fun bindErrorState(viewOwner: Any, lambda: (Throwable?) -> Unit) {
        if (viewOwner is LifecycleOwner) {
            _error.observe(viewOwner) {
                lambda.invoke(it)
            }
        }
    }
}
