/*
 * Connects the FCM messaging base service to the domain by fetching its cloud messaging use case
 * from DomainModule on every access.
 */
package com.garberia.app.clean.app.service.cloudmessaging

import com.garberia.app.clean.app.di.DomainModule
import com.garberia.domain.cloudmessaging.CloudMessagingUseCase
import com.garberia.platform.impl.AbsFcmCloudMessagingService

class FcmCloudMessagingService: AbsFcmCloudMessagingService() {

    override val cloudMessagingUseCase: CloudMessagingUseCase get()
            = DomainModule.provideCloudMessagingUseCase()

}
