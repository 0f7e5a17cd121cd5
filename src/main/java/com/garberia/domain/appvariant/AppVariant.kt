/*
 * Describes one app variant by its id, its name, untyped remote data and an enabled flag.
 */
package com.garberia.domain.appvariant

interface AppVariant {

    val id: String
    val name: String
    val remoteData: Any
    val enabled: Boolean
}
