/*
 * Turns on Firebase Messaging auto-initialization and subscribes the device to one fixed topic,
 * logging any failure instead of passing it to the caller.
 */
package com.garberia.platform.impl

import android.app.Application
import android.util.Log

import com.google.firebase.messaging.FirebaseMessaging
import com.garberia.domain.cloudmessaging.CloudMessagingGateway

class GoogleDelegateCloudMessagingGatewayImpl(
    app: Application
) : CloudMessagingGateway {

    private var logTag = GoogleDelegateCloudMessagingGatewayImpl::class.java.simpleName

    /**
     * Enables FCM auto initialization
     */
    override fun prepare() {
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }

    /**
     * Subscribe user to push RC topics in order to get notifications
     */
    override fun subscribeToPushTopics() {
        // Two failure paths: exceptions thrown while starting the request are caught below, while
        // a failed asynchronous subscription only reaches the completion listener.
        try {
            FirebaseMessaging.getInstance()
                .subscribeToTopic("PUSH_RC")
                .addOnCompleteListener { subscribeTask ->
                    if (!subscribeTask.isSuccessful) {
                        Log.w(logTag, "FCM subscribeToPushTopics failed", subscribeTask.exception)
                    }
                }
        } catch (ex: Exception) {
            Log.w(logTag, "Failed to subscribe to topic", ex)
        }
    }
}
