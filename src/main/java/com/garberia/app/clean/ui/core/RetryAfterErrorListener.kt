package com.garberia.app.clean.ui.core

/**
 * An interface for a listener that can be set to handle a retry action after an error has occurred.
 *
 */
interface RetryAfterErrorListener {

    /**
     * Function to retry to perform a failed action.
     */
    fun retryAfterError()
}
