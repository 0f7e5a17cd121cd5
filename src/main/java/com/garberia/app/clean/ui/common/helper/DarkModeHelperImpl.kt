/*
 * Decides whether the app shows dark colours and reacts when that answer changes.
 * isDeviceInDarkMode combines the system night flag with the user's dark mode setting.
 * updateDarkModeValue compares that result with the last value held in this singleton. On the
 * first call it only records a statistics property; on each later change it calls
 * onDarkModeChanged to refresh notifications, the mini player and the statistics property.
 */
package com.garberia.app.clean.ui.common.helper

import android.content.Context
import android.content.res.Configuration

import com.garberia.app.clean.app.di.DeviceFeaturesModule
import com.garberia.app.clean.app.di.StatisticsModule
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.audio.controller.MiniPlayerHelper
import com.garberia.app.legacy.push.helper.PushHelper
import com.garberia.domain.settings.darkmode.DarkMode

import java.lang.ref.WeakReference

object DarkModeHelperImpl : DarkModeHelper {
    /**
     * Captured when this object is first used, so AbsApplication.appInstance must already be set
     * by then.
     */
    private val weakAppContext: WeakReference<Context> = WeakReference(AbsApplication.appInstance.applicationContext)
    private var lastIsInDarkModeValue: Boolean? = null

    override fun isDeviceInDarkMode(): Boolean {
        val context = weakAppContext.get() ?: throw IllegalStateException("No context found !")

        val isSystemDarkMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        val isDarkModeAuto = DeviceFeaturesModule.provideSystemSettingsGateway().darkMode == DarkMode.AUTO
        val isDarkModeOn = DeviceFeaturesModule.provideSystemSettingsGateway().darkMode == DarkMode.ON
        // && binds tighter than ||, so ON always gives true, AUTO follows the system flag, and any
        // other setting gives false; e.g. system night with AUTO gives true, system day with AUTO
        // gives false.
        return isSystemDarkMode && isDarkModeAuto || isDarkModeOn
    }

    override fun updateDarkModeValue() {
        val currentIsInDarkModeValue = isDeviceInDarkMode()
        if (lastIsInDarkModeValue == null) { // First time
            lastIsInDarkModeValue = currentIsInDarkModeValue
            // Statistics
            StatisticsModule.provideTechnicalStatisticsGateway().updateProperty(
                    "dark_mode",
                    currentIsInDarkModeValue
            )
        } else if (currentIsInDarkModeValue != lastIsInDarkModeValue) {
            lastIsInDarkModeValue = currentIsInDarkModeValue
            onDarkModeChanged(currentIsInDarkModeValue)
        }
    }

    private fun onDarkModeChanged(newValue: Boolean) {
        // If the context has been collected, the notification refreshes are skipped, but the mini
        // player and the statistics property are still updated.
        weakAppContext.get()?.let { context ->
            // Notifications
            PushHelper.updateNotificationStyle(context, AbsApplication.appInstance.configProvider.batchNotificationColor)
            // Service notification
            AudioHelper.updateNotification(context)
        }
        // Mini player update
        MiniPlayerHelper.notifyDarkModeChanged()

        // Statistics
        StatisticsModule.provideTechnicalStatisticsGateway().updateProperty(
                "dark_mode",
                newValue
        )
    }
}
