/*
 * Rejects initialize parameters unless the trimmed API key is exactly 36 characters long.
 */
package io.didomi.sdk.extension

import io.didomi.sdk.DidomiInitializeParameters

@Throws(Exception::class)
fun DidomiInitializeParameters.checkValidity() {
    if (apiKey.trim().count() != 36) {
        throw Exception("Invalid Didomi API key")
    }
}
