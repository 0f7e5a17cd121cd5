/*
 * Switches in-app push messages on or off depending on whether configGateway.isBatchEnabled
 * reports true for this context. The setting is applied only when prepare is called.
 */
package com.garberia.app.legacy.helper

import android.content.Context
import com.garberia.app.legacy.application.ConfigGateway
import com.garberia.app.legacy.push.helper.PushHelper
import com.garberia.app.legacy.utils.Loggable

object PushInAppHelper : Loggable {
    fun prepare(context: Context, configGateway: ConfigGateway) {
        updateInAppPushSetting(context, configGateway)
    }

    private fun updateInAppPushSetting(context: Context, configGateway: ConfigGateway) {
        if (!configGateway.isBatchEnabled(context)) {
            PushHelper.disableInAppPush()
        } else {
            PushHelper.enableInAppPush()
        }
    }
}
