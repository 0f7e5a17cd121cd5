/*
 * Forwards every AdvertisingIdGateway call to a GoogleDelegateAdvertisingIdGatewayImpl built only
 * when PlatformServicesImpl.gmsAvailable is true at construction; without it, prepare does
 * nothing, the key and prefix are empty and the id is null.
 */
package com.garberia.platform.impl

import android.app.Application

import com.garberia.domain.ad.AdvertisingIdGateway

class AdvertisingIdGatewayImpl(
    app: Application
) : AdvertisingIdGateway {

    private val delegate: GoogleDelegateAdvertisingIdGatewayImpl? =
        if (PlatformServicesImpl.gmsAvailable)
            GoogleDelegateAdvertisingIdGatewayImpl(app)
        else null

    override suspend fun prepare() {
        delegate?.prepare()
    }

    override val advertisingKey: String
        get() = delegate?.advertisingKey ?: ""

    override val advertisingIdPrefix: String
        get() = delegate?.advertisingIdPrefix ?: ""

    override val advertisingId: String?
        get() = delegate?.advertisingId


}
