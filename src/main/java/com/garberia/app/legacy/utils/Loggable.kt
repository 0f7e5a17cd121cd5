/*
 * Gives each implementer a log tag: the simple name of its runtime class.
 */
package com.garberia.app.legacy.utils

@Deprecated(message = "")
interface Loggable {
    fun logTag(): String = this.javaClass.simpleName
}
