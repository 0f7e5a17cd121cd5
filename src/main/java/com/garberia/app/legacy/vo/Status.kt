package com.garberia.app.legacy.vo

/**
 * Status of a resource.
 */
enum class Status {
    SUCCESS,
    /**
     * The two error states differ only in whether a retry is offered.
     */
    ERROR_CAN_RETRY,
    ERROR_BLOCKING,
    LOADING
}
