package com.garberia.platform.impl

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.garberia.domain.cloudmessaging.CloudMessagingUseCase

/**
 * AbsFcmCloudMessagingService is an abstract definition of FCM service.
 *
 * It will push data (new token or received data) to use cases to let use cases implementation handle those data.
 */
abstract class AbsFcmCloudMessagingService : FirebaseMessagingService() {

    /**
     * Held for logging in subclasses; unused in this class.
     */
    private val logTag = javaClass.simpleName

    abstract val cloudMessagingUseCase: CloudMessagingUseCase

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Only a signal is forwarded; the token string itself is not passed on, so the use case
        // must fetch it if needed.
        cloudMessagingUseCase.onNewToken()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Only the data payload map is forwarded; notification fields of the message are not
        // passed to the use case.
        cloudMessagingUseCase.onDataReceived(remoteMessage.data)
    }
}
