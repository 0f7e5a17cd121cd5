/*
 * Factory object that hands out device-feature gateways: each getter builds a new instance on
 * every call, passing the application where the gateway needs one, so a caller that wants one
 * shared instance must keep it itself.
 */
package com.garberia.app.clean.plugins.deviceFeatures

import android.app.Application
import com.garberia.domain.log.LogsGateway
import com.garberia.domain.settings.SystemSettingsGateway
import com.garberia.platform.impl.AdvertisingIdGatewayImpl
import com.garberia.platform.impl.CloudMessagingGatewayImpl
import com.garberia.platform.impl.LocationGatewayImpl

object DeviceFeatures {
    fun getAdvertisingIdGateway(app: Application): AdvertisingIdGatewayImpl {
        return AdvertisingIdGatewayImpl(app)
    }

    /**
     * The logs gateway takes no application and holds no fields of its own.
     */
    fun getLogsGateway(): LogsGateway {
        return LogsGatewayImpl()
    }

    fun getSystemSettingsGateway(app: Application): SystemSettingsGateway {
        return SystemSettingsGatewayImpl(app)
    }

    fun getLocationGateway(app: Application): LocationGatewayImpl {
        return LocationGatewayImpl(app)
    }

    fun getCloudMessagingGateway(app: Application): CloudMessagingGatewayImpl {
        return CloudMessagingGatewayImpl(app)
    }
}
