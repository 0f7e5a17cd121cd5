/*
 * Implements the dark mode input port. Each selection writes a mode to the system settings
 * gateway, reads it back, saves its ordinal as the "dark_mode" integer preference and reports it
 * to the output port. The gateway is the single source of the current mode, and any failure is
 * routed to onError.
 */
package com.garberia.domain.settings.darkmode

import com.garberia.domain.preferences.UserPreferencesGateway
import com.garberia.domain.settings.SystemSettingsGateway

class SettingsDarkModeUseCaseImpl(
    private val userPreferencesGateway: UserPreferencesGateway,
    private val systemSettingsGateway: SystemSettingsGateway
) : SettingsDarkModeUseCase {

    /**
     * Null until a caller attaches one; while it is null, updates and errors are dropped silently
     * because every call uses ?.
     */
    override var outputPort: SettingsDarkModeUseCase.OutputPort? = null

    override val inputPort: SettingsDarkModeUseCase.InputPort = object : SettingsDarkModeUseCase.InputPort {

        override fun requestDarkMode() {
            try {
                // Reports the gateway's current mode without saving anything.
                outputPort?.onDarkModeUpdated(systemSettingsGateway.darkMode)
            } catch (throwable: Throwable) {
                outputPort?.onError(throwable)
            }
        }

        override fun onLightModeSelected() {
            try {
                systemSettingsGateway.darkMode = DarkMode.OFF
                // Reads the mode back rather than reusing DarkMode.OFF, so the saved and reported
                // value is whatever the gateway holds after the write.
                val newMode = systemSettingsGateway.darkMode
                // Saves the ordinal, so Light stores 1 given the ON, OFF, AUTO order; reordering
                // DarkMode would change what stored values mean.
                userPreferencesGateway.saveInt("dark_mode", newMode.ordinal)
                outputPort?.onDarkModeUpdated(newMode)
            } catch (throwable: Throwable) {
                // A failure after the gateway write but before saving still lands here, so the
                // system mode may already have changed.
                outputPort?.onError(throwable)
            }
        }

        override fun onDarkModeSelected() {
            try {
                systemSettingsGateway.darkMode = DarkMode.ON
                val newMode = systemSettingsGateway.darkMode
                userPreferencesGateway.saveInt("dark_mode", newMode.ordinal)
                outputPort?.onDarkModeUpdated(newMode)
            } catch (throwable: Throwable) {
                outputPort?.onError(throwable)
            }
        }

        override fun onAutoModeSelected() {
            try {
                systemSettingsGateway.darkMode = DarkMode.AUTO
                val newMode = systemSettingsGateway.darkMode
                userPreferencesGateway.saveInt("dark_mode", newMode.ordinal)
                outputPort?.onDarkModeUpdated(newMode)
            } catch (throwable: Throwable) {
                outputPort?.onError(throwable)
            }
        }
    }
}
