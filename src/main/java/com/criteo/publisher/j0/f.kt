package com.criteo.publisher.j0

import com.criteo.publisher.i0.e

/**
 * Contains factory methods for CDB log messages.
 */
object f {

    /**
     * Log message for an initiated CDB request.
     *
     * @param requestPayload payload of the request
     * @return log message
     */
    @JvmStatic
    fun b(requestPayload: String): e {
        // The payload is placed verbatim after the prefix, so the logged text grows with the
        // request size.
        return e(message = "CDB Request initiated: $requestPayload")
    }

    /**
     * Log message for a received CDB response.
     *
     * @param responsePayload payload of the response
     * @return log message
     */
    @JvmStatic
    fun a(responsePayload: String): e {
        // The payload is embedded unchanged; an empty payload still produces the prefix alone.
        return e(message = "CDB Response received: $responsePayload")
    }

}
