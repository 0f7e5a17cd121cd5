/*
 * Raised by Completion when the value or error asked for is absent.
 */
package io.didomi.sdk.core.io

class CompletionThrowable(message: String) : Throwable(message)
