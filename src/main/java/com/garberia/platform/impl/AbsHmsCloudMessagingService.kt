/*
 * Abstract platform Service that only requires subclasses to supply a CloudMessagingUseCase.
 */
package com.garberia.platform.impl

import android.app.Service

import com.garberia.domain.cloudmessaging.CloudMessagingUseCase

abstract class AbsHmsCloudMessagingService : Service() {
    abstract val cloudMessagingUseCase: CloudMessagingUseCase
}
