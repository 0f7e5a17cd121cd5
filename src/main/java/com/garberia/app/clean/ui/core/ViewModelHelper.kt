package com.garberia.app.clean.ui.core

/**
 * Keeps the loading and error states of a view model and lets a lifecycle owner observe them.
 */
interface ViewModelHelper {

    /**
     * Sets the loading state of the view model.
     * @param isLoading Indicates whether the view model is currently in a loading state.
     */
    fun setLoading(isLoading: Boolean)

    /**
     * Sets the error state of the view model.
     * @param error Represents the error state of the view model.
     */
    fun setError(error: Throwable?)

    /**
     * Binds a lambda function to the loading state of the view.
     * @param viewOwner the lifecycle owner used to observe the loading state; ignored if it is not one.
     * @param lambda the lambda function to bind to the loading state.
     */
    fun bindLoadingState(viewOwner: Any, lambda: (Boolean) -> Unit)

    /**
     * Binds a lambda function to the error state of the view.
     * @param viewOwner the lifecycle owner used to observe the error state; ignored if it is not one.
     * @param lambda the lambda function to bind to the error state.
     */
    fun bindErrorState(viewOwner: Any, lambda: (Throwable?) -> Unit)
}
