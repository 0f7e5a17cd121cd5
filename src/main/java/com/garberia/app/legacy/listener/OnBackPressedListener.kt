/*
 * Callback contract for a back press; the Boolean result is left to implementers.
 */
package com.garberia.app.legacy.listener

interface OnBackPressedListener {
    fun onBackPressedEvent(): Boolean
}
