/*
 * Entry points for a new push token and for incoming message data.
 */
package com.garberia.domain.cloudmessaging

interface CloudMessagingUseCase {

    fun onNewToken()

    fun onDataReceived(data: Map<String, String>): Boolean

}
