/*
 * Wires the 'nim' brand's application to a single instance of each provider, which are created as
 * fields when the application object is built. Each overridden property returns that same instance
 * every time.
 */
package com.garberia.app.legacy.application

import com.garberia.app.legacy.analytics.adjust.AdjustProviderImpl

/**
 * Specific application for the 'nim' brand
 */
class NimApplication : AbsApplication() {
    private val _confGateway: ConfigGateway = ConfigGatewayImpl()
    private val _adjustProvider: AbsAdjustProvider =
        AdjustProviderImpl(
            this
        )
    private val _smartAdSdk =
        SmartAdSdk(
            this
        )
    /**
     * Receives this during field initialisation. It reads application.adjustProvider only when an
     * Adjust setter is called, by which point _adjustProvider is assigned.
     */
    private val _libsProvider =
        LibsProvider(
            this
        )

    override val configProvider: ConfigGateway get() {
        return _confGateway
    }

    override val adjustProvider: AbsAdjustProvider get() {
        return _adjustProvider
    }

    override val smartAdProvider: SmartAdSdk get() {
        return _smartAdSdk
    }

    override val libsProvider: LibsProvider get() {
        return _libsProvider
    }
}
