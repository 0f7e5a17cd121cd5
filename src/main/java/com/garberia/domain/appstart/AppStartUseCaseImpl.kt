/*
 * Runs the app's startup work through injected gateways. onAppStarted first applies the locally
 * stored consent data to the library switches. It then restores the saved dark mode and sends each
 * push category's opt-in state, plus the system notification opt-in, to the push partner. Finally
 * it updates the first-launch flag. The class keeps no state of its own beyond its log tag;
 * everything else is read from or written to user preferences and the gateways.
 */
package com.garberia.domain.appstart

import com.garberia.domain.gdpr.GdprGateway
import com.garberia.domain.log.LogsGateway
import com.garberia.domain.preferences.UserPreferencesGateway
import com.garberia.domain.push.PushPartnerGateway
import com.garberia.domain.settings.SystemSettingsGateway
import com.garberia.domain.settings.darkmode.DarkMode
import com.garberia.domain.settings.push.PushSettingsGateway

class AppStartUseCaseImpl(
    private val pushSettingsGateway: PushSettingsGateway,
    private val pushPartnerGateway: PushPartnerGateway,
    private val userPreferencesGateway: UserPreferencesGateway,
    private val systemSettingsGateway: SystemSettingsGateway,
    private val gdprGateway: GdprGateway,
    private val logGateway: LogsGateway
) : AppStartUseCase {

    private var logTag = AppStartUseCaseImpl::class.java.simpleName

    override fun onAppStarted() {
        logGateway.log(logTag, "onAppStarted()")
        disableGdprLibsIfNoConsent()
        updateNightModeAsync()
        updateOptInValues()
        updateFirstLaunchUserPref()
    }

    override fun updateNightModeAsync() {
        logGateway.log(logTag, "updateNightModeAsync()")
        // -1 is the default when nothing is saved. Enum ordinals are never negative, so -1 matches
        // no branch and the current system setting is left unchanged.
        val savedMode = userPreferencesGateway.readInt("dark_mode", -1)

        when (savedMode) {
            DarkMode.ON.ordinal -> {
                systemSettingsGateway.darkMode = DarkMode.ON
            }
            DarkMode.OFF.ordinal -> {
                systemSettingsGateway.darkMode = DarkMode.OFF
            }
            DarkMode.AUTO.ordinal -> {
                systemSettingsGateway.darkMode = DarkMode.AUTO
            }
        }
    }

    override fun disableGdprLibsIfNoConsent() {
        logGateway.log(logTag, "disableGdprLibrariesTemporarily()")
        gdprGateway.updateLibrariesSwitchesFromLocalConsentData()
    }

    private fun updateFirstLaunchUserPref() {
        // On the first launch the key is absent, so it is stored as true. On the next launch the
        // key exists and reads true, so it becomes false and stays false after that.
        if (!userPreferencesGateway.contains("is_first_launch")) {
            userPreferencesGateway.saveBoolean("is_first_launch", true)
        } else if (userPreferencesGateway.readBoolean("is_first_launch", true) == true) {
            userPreferencesGateway.saveBoolean("is_first_launch", false)
        }
    }

    private fun updateOptInValues() {
        val pushCategories = pushSettingsGateway.pushCategories
        for (pushCategory in pushCategories) {
            val status: Boolean? = userPreferencesGateway.readBoolean(pushCategory.id, pushCategory.isCheckedDefault)
            // A category with a null status or no partner key is skipped and nothing is sent for
            // it.
            if (status == null) continue
            val partnerKey = pushCategory.partnerKey
                ?: continue

            pushPartnerGateway.updatePartnerKey(partnerKey, status)
        }
        // update OptIn Push value
        val value = systemSettingsGateway.getSystemNotificationsOptIn()
        pushPartnerGateway.updatePartnerKey("optin", value)
    }
}
