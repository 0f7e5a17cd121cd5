/*
 * Pairs an optional payload with a Status and an optional message; each companion factory fixes
 * the status, and only the two error factories require and set a message.
 */
package com.garberia.app.legacy.vo

/**
 * A generic class that holds a value with its loading status.
 */
data class Resource<out T>(val status: Status, val data: T? = null, val message: String? = null) {

    companion object {
        /**
         * success and loading always leave message null, and data stays whatever the caller
         * passes, null included.
         */
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> errorCanRetry(msg: String, data: T?): Resource<T> {
            return Resource(Status.ERROR_CAN_RETRY, data, msg)
        }

        fun <T> errorBlocking(msg: String, data: T?): Resource<T> {
            return Resource(Status.ERROR_BLOCKING, data, msg)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }

}
