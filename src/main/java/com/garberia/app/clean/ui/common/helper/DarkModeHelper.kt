package com.garberia.app.clean.ui.common.helper

/**
 * To get if whether device runs in dark mode, or not.
 */
interface DarkModeHelper {
    /**
     * To get whether device runs in dark mode.
     * Returns `true` if dark mode has been selected in system or app settings, `false` otherwise
     */
    fun isDeviceInDarkMode(): Boolean

    /**
     * Recomputes the dark mode state and reacts only when it differs from the last recorded value.
     */
    fun updateDarkModeValue()
}
