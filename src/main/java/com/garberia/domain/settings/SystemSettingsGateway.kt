/*
 * Contract for reading and writing system dark mode and notification opt-in.
 */
package com.garberia.domain.settings

import com.garberia.domain.settings.darkmode.DarkMode

interface SystemSettingsGateway {

    var darkMode: DarkMode

    fun getSystemNotificationsOptIn(): Boolean

}
