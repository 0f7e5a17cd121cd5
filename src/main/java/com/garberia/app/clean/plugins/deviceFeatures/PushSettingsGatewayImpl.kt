/*
 * Supplies push-notification settings backed by the Android application: a fixed pair of opt-in
 * categories with localised titles, and whether the system lets this app post notifications. The
 * application is held weakly, so both answers fall back to an empty list or false once it has been
 * collected.
 */
package com.garberia.app.clean.plugins.deviceFeatures

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.garberia.R
import com.garberia.domain.push.PushCategory
import com.garberia.domain.settings.push.PushSettingsGateway
import java.lang.ref.WeakReference

class PushSettingsGatewayImpl(app: Application) : PushSettingsGateway {
    private val _weakApp = WeakReference<Application>(app)

    /**
     * Built afresh on each read; each category lists the other's id in excludeOnChecked, so
     * renaming an id means updating the other entry too.
     */
    override val pushCategories: List<PushCategory> get() {
        val app = _weakApp.get() ?: return listOf()
        return arrayListOf(
            PushCategory(
                id = "all",
                partnerKey = "optin_all",
                title = app.getString(R.string.settings_push_category_all),
                isCheckedDefault = true,
                excludeOnChecked = setOf("alerts_only"),
            ),
            PushCategory(
                id = "alerts_only",
                partnerKey = "optin_only_breaking_news",
                title = app.getString(R.string.settings_push_category_alerts_only),
                isCheckedDefault = false,
                excludeOnChecked = setOf("all"),
            ),
        )
    }

    override fun arePushesEnabled(): Boolean {
        val app = _weakApp.get() ?: return false
        // From API 26 the platform NotificationManager is queried directly, giving false if the
        // service is missing; older releases go through NotificationManagerCompat.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                app.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return false
            notificationManager.areNotificationsEnabled()
        } else {
            NotificationManagerCompat.from(app).areNotificationsEnabled()
        }
    }

    override fun terminate() {
        // nothing to do
    }
}
