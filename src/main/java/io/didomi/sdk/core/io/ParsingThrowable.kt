/*
 * Wraps a cause under the fixed message "Parsing error", keeping it as cause.
 */
package io.didomi.sdk.core.io

class ParsingThrowable(throwable: Throwable) : Throwable("Parsing error", throwable)
