/*
 * Logs each install broadcast with its extras and hands it, with a possibly null context and
 * intent, to a new AdjustReferrerReceiver.
 */
package com.garberia.app.legacy.analytics.adjust

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.adjust.sdk.AdjustReferrerReceiver
import com.garberia.app.legacy.utils.Loggable

/**
 * Forwards received install broadcasts to AdjustReferrerReceiver.
 */
class CustomInstallReceiver : BroadcastReceiver(), Loggable {

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i(logTag(), "onReceive() $intent extras=${intent?.extras}")
        // Any exception from the Adjust receiver is logged and swallowed so that onReceive does
        // not throw it.
        try {
            // forward the call to adjust receiver
            AdjustReferrerReceiver().onReceive(context, intent)
        } catch (t: Exception) {
            Log.e(this.javaClass.simpleName, "Failed to forward referrer to AdjustReferrerReceiver !", t)
        }
    }
}
