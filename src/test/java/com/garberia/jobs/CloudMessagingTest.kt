/*
 * Feeds data messages straight into FcmCloudMessagingService and reads the flags it writes through
 * the user preferences gateway. receive builds and creates a fresh service for each message and
 * wraps its pairs in a RemoteMessage bundle.
 */
package com.garberia.jobs

import android.os.Bundle
import com.garberia.app.clean.app.di.DeviceDataModule
import com.garberia.app.clean.app.service.cloudmessaging.FcmCloudMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A data push `config_stale=true` marks remote config stale, for the main project and each variant. */
@RunWith(RobolectricTestRunner::class)
class CloudMessagingTest {
    private val prefs get() = DeviceDataModule.provideUserPreferencesGateway()

    private fun receive(vararg data: Pair<String, String>) =
        Robolectric.buildService(FcmCloudMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    @Test
    fun staleConfigPushMarksEveryProjectForAFreshFetch() {
        // The saved variant set makes the service write a suffixed copy of each flag as well, here
        // conf_stale_nord and pending_fetch_nord.
        prefs.saveStringSet("app_variants", mutableSetOf("nord"))
        prefs.saveBoolean("pending_fetch", true)

        receive("config_stale" to "false")
        // A false value writes nothing, so the flag reads null rather than false.
        assertEquals(null, prefs.readBoolean("conf_stale"))

        receive("config_stale" to "true")
        assertEquals(true, prefs.readBoolean("conf_stale"))
        assertEquals(false, prefs.readBoolean("pending_fetch"))
        assertEquals(true, prefs.readBoolean("conf_stale_nord"))
        assertEquals(false, prefs.readBoolean("pending_fetch_nord"))
    }
}
