/*
 * Connects the HMS messaging base service to the domain, reading its cloud messaging use case from
 * DomainModule on every access; onBind returns null, so clients cannot bind to it.
 */
package com.garberia.app.clean.app.service.cloudmessaging

import android.content.Intent
import android.os.IBinder
import com.garberia.app.clean.app.di.DomainModule
import com.garberia.domain.cloudmessaging.CloudMessagingUseCase
import com.garberia.platform.impl.AbsHmsCloudMessagingService

class HmsCloudMessagingService: AbsHmsCloudMessagingService() {

    override val cloudMessagingUseCase: CloudMessagingUseCase get()
            = DomainModule.provideCloudMessagingUseCase()

    override fun onBind(intent: Intent?): IBinder?
            = null

}
