/*
 * Supplies device-feature gateways built from a weakly held Application. The logs, system-settings
 * and advertising-ID gateways are each built lazily on first use and then reused. The location and
 * cloud-messaging gateways are requested from DeviceFeatures on every call.
 */
package com.garberia.app.clean.app.di

import android.app.Application
import com.garberia.app.clean.plugins.deviceFeatures.DeviceFeatures
import com.garberia.domain.ad.AdvertisingIdGateway
import com.garberia.domain.cloudmessaging.CloudMessagingGateway
import com.garberia.domain.location.LocationGateway
import com.garberia.domain.log.LogsGateway
import com.garberia.domain.settings.SystemSettingsGateway
import java.lang.ref.WeakReference

internal object DeviceFeaturesModule {
    /**
     * Must be set through injectApp before any provider that needs the Application runs, or
     * reading it throws UninitializedPropertyAccessException.
     */
    internal lateinit var weakApp: WeakReference<Application>
    /**
     * Needs no Application, so this provider works even before injectApp.
     */
    private val logsGateway by lazy {
        DeviceFeatures.getLogsGateway()
    }

    /**
     * Initialization throws if the Application is gone or DeviceFeatures returns null. Kotlin's
     * lazy retries a failed initialization on the next access, but keeps a successful result even
     * if injectApp later stores another Application.
     */
    private val systemSettingsGateway by lazy {
        val app = checkNotNull(weakApp.get()) { "Not attached to App!" }
        checkNotNull(DeviceFeatures.getSystemSettingsGateway(app)) { "Not attached to App!" }
    }
    private val advertisingIdGateway by lazy {
        val app = checkNotNull(weakApp.get()) { "Not attached to App!" }
        checkNotNull(DeviceFeatures.getAdvertisingIdGateway(app)) { "Not attached to App!" }
    }


    fun injectApp(app: Application) {
        weakApp = WeakReference(app)
    }

    fun provideLocationGateway(): LocationGateway {
        val app = checkNotNull(weakApp.get()) { "Not attached to App!" }
        return DeviceFeatures.getLocationGateway(app)

    }

    fun provideCloudMessagingGateway(): CloudMessagingGateway {
        val app = checkNotNull(weakApp.get()) { "Not attached to App!" }
        return DeviceFeatures.getCloudMessagingGateway(app)
    }

    fun provideAdvertisingIdGateway(): AdvertisingIdGateway {
        return advertisingIdGateway
    }

    fun provideLogsGateway(): LogsGateway {
        return logsGateway
    }

    fun provideSystemSettingsGateway(): SystemSettingsGateway {
        return systemSettingsGateway
    }
}
