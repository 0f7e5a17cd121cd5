/*
 * Receives navigation events for the custom tabs session and only forwards them to the base
 * callback.
 */
package com.garberia.app.legacy.helper

import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback

class WarmupCallback : CustomTabsCallback() {

    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        super.onNavigationEvent(navigationEvent, extras)
    }
}
