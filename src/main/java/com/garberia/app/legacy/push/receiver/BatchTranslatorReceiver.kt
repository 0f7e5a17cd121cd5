/*
 * Rewrites incoming push intents whose text sits only under a4scontent and a4stitle into the msg
 * and title extras, then hands the same intent to Batch's push receiver. Intents with another
 * message_type, an existing msg, or blank content are left alone.
 */
package com.garberia.app.legacy.push.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.batch.android.BatchPushMessageReceiver

class BatchTranslatorReceiver : BroadcastReceiver() {

    private val logTag = BatchTranslatorReceiver::class.java.simpleName

    override fun onReceive(context: Context, intent: Intent) {

        val messageType = intent.getStringExtra("message_type")
        if (messageType == null || "gcm".equals(messageType, ignoreCase = true)) {
            if (!TextUtils.isEmpty(intent.getStringExtra("msg"))) {
                return
            }

            // Trimming drops spaces and control characters, so whitespace-only content counts as
            // empty below.
            val content = intent.getStringExtra("a4scontent")?.trim { it <= ' ' }
            val title = intent.getStringExtra("a4stitle")?.trim { it <= ' ' }

            if (TextUtils.isEmpty(content)) {
                return
            }

            if (title != null) {
                intent.putExtra("title", title)
            }

            intent.putExtra("msg", content)

            //Forward to BatchPushMessageReceiver
            val receiver = BatchPushMessageReceiver()
            receiver.onReceive(context, intent)
        }
    }
}
