// Stand-in for the consent SDK's locale-change receiver (texts here don't follow the locale).
package io.didomi.sdk.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LanguageReceiver(context: Context) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) = Unit
}
