/*
 * Null-safe emptiness check: true for null or a zero-length sequence.
 */
package com.garberia.domain.helper

internal object TextHelper {
    fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.isEmpty()
    }
}
