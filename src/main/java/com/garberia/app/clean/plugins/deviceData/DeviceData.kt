/*
 * Factory for the device-data gateways: each call builds a fresh preferences or settings-items
 * gateway around the given context, and the settings one also receives the ConfigGateway it
 * consults.
 */
package com.garberia.app.clean.plugins.deviceData

import android.content.Context
import com.garberia.app.legacy.application.ConfigGateway
import com.garberia.domain.preferences.UserPreferencesGateway
import com.garberia.domain.settings.SettingsItemsGateway

object DeviceData {

    fun getUserPreferencesGateway(appContext: Context): UserPreferencesGateway {
        return UserPreferencesGatewayImpl(appContext)
    }

    fun getSettingsItemsGateway(appContext: Context, configGateway: ConfigGateway): SettingsItemsGateway {
        return SettingsItemsGatewayImpl(appContext, configGateway)
    }

}
