/*
 * Holds either a value or a Throwable, and is built only through the companion's success and fail
 * factories. get and failure throw CompletionThrowable when the other side is the one held.
 */
package io.didomi.sdk.core.io

/**
 * This will store internally either a result or an eventual error
 */
internal class Completion<out T> private constructor(private val result: T?, private val error: Throwable?) {

    fun hasFailed(): Boolean {
        // Failure is judged from the missing result alone, so the error field is not consulted
        // here.
        return result == null
    }

    fun failure(): Throwable {
        return error ?: throw CompletionThrowable("No error, result is $result")
    }

    fun get(): T {
        return result ?: throw CompletionThrowable("No result, error is $error")
    }

    companion object {

        fun fail(message: String): Completion<Nothing> {
            return fail(Throwable(message))
        }

        fun fail(error: Throwable): Completion<Nothing> {
            return Completion(null, error)
        }

        fun <T> success(data: T): Completion<T> {
            return Completion(data, null)
        }
    }
}
