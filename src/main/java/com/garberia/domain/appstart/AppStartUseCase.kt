/*
 * Declares startup work as one entry point plus two separately callable steps.
 */
package com.garberia.domain.appstart

interface AppStartUseCase {

    fun onAppStarted()
    fun updateNightModeAsync()
    fun disableGdprLibsIfNoConsent()
}
