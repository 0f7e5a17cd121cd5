package com.garberia.app.clean.ui.core

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.annotation.UiThread
import java.lang.ref.WeakReference

/**
 * Shows loading, error and content states by toggling the visibility of the optional views; any
 * null view is skipped.
 */
interface UiComponentHelper {

    /**
     * Held weakly so the helper does not keep the screen alive; once cleared, bindViewModel binds
     * nothing.
     */
    val weakUiComponent: WeakReference<*>

    val progressBar: ProgressBar?
    val errorView: View?
    val retryAfterErrorButton: Button?

    val frame: ViewGroup?

    fun bindViewModel(viewModel: CoreViewModel) {
        // Observers are only registered while the referenced component still exists.
        weakUiComponent.get()?.let {
            // A non-null error always shows the retry button; a null error leaves the current
            // error view as it is.
            viewModel.bindErrorState(it) { error ->
                error?.let { showError(true) }
            }

            viewModel.bindLoadingState(it) { isLoading ->
                setLoadingVisibility(isLoading)
            }
        }
    }

    /**
     * Sets the visibility of the loading state.
     * @param visible True if the loading state is visible, false otherwise.
     */
    @UiThread
    fun setLoadingVisibility(visible: Boolean) {
        if (visible) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * Hides the error state and shows the frame layout.
     */
    @UiThread
    fun hideError() {
        // Only restores the frame when the error view was visible, so a call with no error showing
        // changes nothing.
        if (errorView?.visibility == View.VISIBLE) {
            errorView?.visibility = View.GONE
            frame?.visibility = View.VISIBLE
        }
    }

    /**
     * Displays an error state and hides the frame layout.
     * @param showRetry Whether to show the retry button or not.
     */
    @UiThread
    fun showError(showRetry: Boolean) {
        // Skipped when the error is already showing, so a second call never changes the retry
        // button's visibility.
        if (errorView?.visibility != View.VISIBLE) {
            errorView?.visibility = View.VISIBLE
            if (showRetry) {
                retryAfterErrorButton?.visibility = View.VISIBLE
            } else {
                retryAfterErrorButton?.visibility = View.GONE
            }
            frame?.visibility = View.GONE
        }
    }

    /**
     * Displays a loading state and hides the frame layout.
     */
    @UiThread
    private fun showLoading() {
        // The frame is hidden only on the change to visible, so repeated loading updates do not
        // touch it again.
        if (progressBar?.visibility != View.VISIBLE) {
            progressBar?.visibility = View.VISIBLE
            frame?.visibility = View.GONE
        }
    }

    /**
     * Hides the loading state and displays the frame layout.
     */
    @UiThread
    private fun hideLoading() {
        // The frame is shown again only if the progress bar was visible, so it does not override a
        // showing error when loading was never shown.
        if (progressBar?.visibility == View.VISIBLE) {
            progressBar?.visibility = View.GONE
            if (errorView?.visibility != View.VISIBLE) frame?.visibility = View.VISIBLE
        }
    }
}
