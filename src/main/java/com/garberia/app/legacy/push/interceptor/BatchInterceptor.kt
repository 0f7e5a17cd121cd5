/*
 * Adjusts the builder Batch passes in before a push notification is built, but only below Android
 * 8, where sound cannot come from a notification channel; there it picks the sound from the
 * channel id found in the payload. The same builder is returned in every case, unchanged from
 * Android 8 on.
 */
package com.garberia.app.legacy.push.interceptor

import android.app.Notification
import android.content.Context
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.batch.android.BatchNotificationInterceptor
import com.garberia.app.legacy.push.helper.PushHelper
import com.garberia.app.legacy.push.receiver.BatchTranslatorReceiver

/**
 * Before Android 8, applies the sound matching the payload's channel id to the notification.
 */
class BatchInterceptor : BatchNotificationInterceptor() {

    private val logTag = BatchTranslatorReceiver::class.java.simpleName

    override fun getPushNotificationCompatBuilder(context: Context, defaultBuilder: NotificationCompat.Builder,
                                                  payload: Bundle, notificationId: Int): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val channelId = PushHelper.getChannelIdFromPayload(payload)
            if (channelId == "MUTED_CHANNEL_ID") {
                defaultBuilder.setSound(null)
            } else if (channelId == "custom_channel") {
                // setSound returns the builder, so the let yields null only when
                // PushHelper.notificationSound is null; in that case the system default sound is
                // used instead.
                if (PushHelper.notificationSound?.let { defaultBuilder.setSound(it) } == null) {
                    defaultBuilder.setDefaults(Notification.DEFAULT_SOUND)
                }
            } else {
                defaultBuilder.setDefaults(Notification.DEFAULT_SOUND)
            }
        }
        return defaultBuilder
    }
}
