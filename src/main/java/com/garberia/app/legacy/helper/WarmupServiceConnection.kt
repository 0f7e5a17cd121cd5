/*
 * Completes custom tabs setup when the service connects: it stores the client and a new session in
 * UrlHelper so that later links use the warmed-up browser.
 */
package com.garberia.app.legacy.helper

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

class WarmupServiceConnection(private val callback: WarmupCallback) : CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        try {
            UrlHelper.client = client
            // warmup(0) passes no flags; its result only decides whether queued URLs are hinted
            // now, and the session is created either way.
            val warmupWorked = client.warmup(0)
            UrlHelper.session = client.newSession(callback)
            if (warmupWorked) {
                UrlHelper.setMayLaunchUrls()
            }
            // Attaching the session to the shared builder ties every intent built later to it. Any
            // exception here is caught silently, and fields already set keep their values.
            UrlHelper.session?.also { session ->
                UrlHelper.builder?.setSession(session)
            }
        } catch (e: Exception) {
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {

    }

}
