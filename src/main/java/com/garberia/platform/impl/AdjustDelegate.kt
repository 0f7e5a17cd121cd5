/*
 * Singleton whose onPreCreate hook has an empty body and no effect.
 */
package com.garberia.platform.impl

internal object AdjustDelegate {

    fun onPreCreate() {
    }
}
