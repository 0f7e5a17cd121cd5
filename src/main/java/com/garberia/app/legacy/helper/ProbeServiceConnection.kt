/*
 * Provides a custom tabs connection whose callbacks do nothing, so UrlHelper can bind and
 * immediately unbind it just to test whether binding succeeds.
 */
package com.garberia.app.legacy.helper

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

class ProbeServiceConnection: CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(componentName: ComponentName, customTabsClient: CustomTabsClient) {

    }

    override fun onServiceDisconnected(name: ComponentName) {

    }

}
