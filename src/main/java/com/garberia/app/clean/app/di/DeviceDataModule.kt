/*
 * Holds the Application weakly and builds device-data gateways from it, calling DeviceData again
 * on every provide call with nothing cached here.
 */
package com.garberia.app.clean.app.di

import android.app.Application
import com.garberia.app.clean.plugins.deviceData.DeviceData
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.domain.preferences.UserPreferencesGateway
import com.garberia.domain.settings.SettingsItemsGateway
import java.lang.ref.WeakReference

internal object DeviceDataModule {
    /**
     * Calling a provider before injectApp throws UninitializedPropertyAccessException. Once the
     * Application has been collected, checkNotNull throws IllegalStateException with the given
     * message.
     */
    private lateinit var weakApp: WeakReference<Application>


    fun injectApp(app: Application) {
        weakApp = WeakReference(app)
    }

    fun provideUserPreferencesGateway(): UserPreferencesGateway {
        val app = checkNotNull(weakApp.get()) { "Not attached to Application object!" }
        return DeviceData.getUserPreferencesGateway(app)
    }

    fun provideSettingsItemsGateway(): SettingsItemsGateway {
        val app = checkNotNull(weakApp.get()) { "Not attached to Application object!" }
        // This cast throws ClassCastException unless the injected Application is an
        // AbsApplication.
        val configProvider = (app as AbsApplication).configProvider
        return DeviceData.getSettingsItemsGateway(app, configProvider)
    }
}
