/*
 * Maps the domain dark-mode setting onto AppCompat's process-wide default night mode and reports
 * whether notifications are allowed for the app, holding the application weakly.
 */
package com.garberia.app.clean.plugins.deviceFeatures

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import com.garberia.domain.settings.SystemSettingsGateway
import com.garberia.domain.settings.darkmode.DarkMode
import java.lang.ref.WeakReference

class SystemSettingsGatewayImpl(app: Application) : SystemSettingsGateway {
    private val logTag = SystemSettingsGatewayImpl::class.java.simpleName
    private var _weakApp: WeakReference<Application> = WeakReference(app)

    override var darkMode: DarkMode set(value) {
        // Compares against the mapped current mode first, so an equal value skips
        // setDefaultNightMode and the activity recreation it can trigger.
        val darkMode = this.darkMode
        if (darkMode == value) return

        val mode =
            when (value) {
                DarkMode.ON -> AppCompatDelegate.MODE_NIGHT_YES
                DarkMode.OFF -> AppCompatDelegate.MODE_NIGHT_NO
                DarkMode.AUTO -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    get() {
        val night = AppCompatDelegate.getDefaultNightMode()
        // Any mode other than YES or NO, such as MODE_NIGHT_UNSPECIFIED or
        // MODE_NIGHT_AUTO_BATTERY, reads as AUTO; so with an unspecified default, setting AUTO
        // returns early.
        val darkMode =
            when (night) {
                AppCompatDelegate.MODE_NIGHT_YES -> DarkMode.ON
                AppCompatDelegate.MODE_NIGHT_NO -> DarkMode.OFF
                else -> DarkMode.AUTO
            }
        return darkMode
    }

    override fun getSystemNotificationsOptIn(): Boolean {
        val app = _weakApp.get()
        return if (app != null) {
            // Any exception here, like a collected application, yields false.
            try {
                NotificationManagerCompat.from(app).areNotificationsEnabled()
            } catch (e: Exception) {
                return false
            }
        } else false
    }
}
