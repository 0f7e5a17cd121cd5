/*
 * Forwards prepare and topic subscription to a Google delegate, or does nothing when
 * PlatformServicesImpl.gmsAvailable is false.
 */
package com.garberia.platform.impl

import android.app.Application

import com.garberia.domain.cloudmessaging.CloudMessagingGateway

class CloudMessagingGatewayImpl(
    app: Application
) : CloudMessagingGateway {

    /**
     * The flag is read lazily, at the first call, not at construction.
     */
    private val delegate: GoogleDelegateCloudMessagingGatewayImpl? by lazy {
        if (PlatformServicesImpl.gmsAvailable)
            GoogleDelegateCloudMessagingGatewayImpl(app)
        else null
    }

    override fun prepare() {
        delegate?.prepare()
    }

    override fun subscribeToPushTopics() {
        delegate?.subscribeToPushTopics()
    }

}
