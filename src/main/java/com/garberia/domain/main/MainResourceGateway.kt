/*
 * Supplies the dark mode screen title as a non-null string.
 */
package com.garberia.domain.main

interface MainResourceGateway {
    val darkModeScreenTitle: String
}
