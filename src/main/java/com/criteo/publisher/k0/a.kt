package com.criteo.publisher.k0

import com.criteo.publisher.i0.e

/**
 * Contains factory methods for consent log messages.
 */
object a {

    /**
     * Log message for a MoPub consent that was set.
     *
     * @param consentValue consent value that was set
     * @return log message
     */
    @JvmStatic
    fun a(consentValue: String?): e {
        // A null consent value is rendered as the text "null" by string templates.
        return e(message = "MoPub consent set: $consentValue")
    }

    /**
     * Log message for a CCPA opt-out that was set.
     *
     * @param optOutValue opt-out value that was set
     * @return log message
     */
    @JvmStatic
    fun a(optOutValue: Boolean): e {
        // The Boolean is rendered as "true" or "false" in the message.
        return e(message = "CCPA opt-out set: $optOutValue")
    }
}
