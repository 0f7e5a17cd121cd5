/*
 * Declares the push-messaging gateway and its remote config topic name.
 */
package com.garberia.domain.cloudmessaging

interface CloudMessagingGateway {

    fun prepare()

    fun subscribeToPushTopics()

    companion object {

        const val REMOTE_CONFIG_PUSH_TOPIC = "PUSH_RC"
    }

}
