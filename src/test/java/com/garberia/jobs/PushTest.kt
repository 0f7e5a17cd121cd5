/*
 * Robolectric tests of push handling and in-app messages, driven through AppHost on a phone-sized
 * screen. start() rewrites the remote config template named by a system property so that
 * enable_batch takes the asked value, launches MainNavigationActivity and accepts the consent
 * notice. restore() in @After points the property back and clears the pending message, because
 * both are process-wide and would leak into the next test. The push tests call relaunchPushSetUp()
 * after start(), so the push set-up runs again under that config, and then push() broadcasts a
 * payload and returns only the notifications it added.
 */
package com.garberia.jobs

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.batch.android.Batch
import com.garberia.AppHost
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.push.helper.PushHelper
import com.garberia.app.legacy.push.receiver.BatchTranslatorReceiver
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Batch pushes (legacy a4s payloads, notification channels and sound) and in-app messages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PushTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = app.getSystemService(NotificationManager::class.java)
    private var template: String? = null

    @After
    fun restore() {
        // System properties live for the whole JVM, so without this the next test would still read
        // the rewritten file under target/.
        template?.let { System.setProperty("garberia.remoteconfig.template", it) }
        // Batch.Messaging.pending is static, so a message set by one in-app test would otherwise
        // still be waiting in the next.
        pending(null)
    }

    /** Starts the app with RC enable_batch = [batch], accepts the consent notice. */
    private fun start(batch: Boolean = false) {
        AppHost.setUpDevice()
        // The property must already name a readable JSON file, or the !! below throws before the
        // app starts.
        template = System.getProperty("garberia.remoteconfig.template")
        // The flag is written as a string through the template: batch = false puts "false" under
        // parameters.enable_batch.
        val json = JSONObject(File(template!!).readText()).apply { getJSONObject("parameters").put("enable_batch", "$batch") }
        System.setProperty("garberia.remoteconfig.template", File("target/rc-push-test.json").apply { writeText(json.toString()) }.path)
        // setup() takes the activity through create, start and resume, so the start flow begins
        // here and settle() lets it run to the consent notice.
        Robolectric.buildActivity(MainNavigationActivity::class.java, Intent(app, MainNavigationActivity::class.java)).setup()
        AppHost.settle()
        AppHost.tap("Accepter")
        AppHost.settle()
    }

    /** The app's creation-time push set-up as on a later launch, once the remote config is active. */
    private fun relaunchPushSetUp() {
        // PushHelper is an object, so its instance is the receiver; its private isPrepared is set
        // to false by reflection so that the next call does not see it as prepared, now that
        // start() has made the rewritten config active.
        PushHelper::class.java.getDeclaredField("isPrepared").apply { isAccessible = true }.set(PushHelper, false)
        AbsApplication.prepareMandatoryOnAppCreationLibs(app)
    }

    /** Delivers a legacy push broadcast to the app's BatchTranslatorReceiver; returns the notifications it posted. */
    private fun push(vararg extras: Pair<String, String>): List<Notification> {
        // Snapshot of what is already posted, so the result holds only this push's notifications;
        // an empty result means the receiver posted nothing.
        val before = shadowOf(notifications).allNotifications.toSet()
        // An explicit component intent reaches BatchTranslatorReceiver directly; every extra is
        // sent as a string, JSON payloads such as aps included.
        app.sendBroadcast(Intent(app, BatchTranslatorReceiver::class.java).apply { extras.forEach { (k, v) -> putExtra(k, v) } })
        AppHost.settle()
        return shadowOf(notifications).allNotifications.filter { it !in before }
    }

    private fun pending(message: Batch.Message?) =
        Batch.Messaging::class.java.getDeclaredField("pending").apply { isAccessible = true }.set(null, message)

    private fun pending() = Batch.Messaging::class.java.getDeclaredField("pending").apply { isAccessible = true }.get(null)

    @Test
    fun aLegacyPushIsShownOnTheCustomSoundChannel() {
        start()
        relaunchPushSetUp()
        // Title and content are padded with spaces, and the assertions below expect them trimmed;
        // single() fails unless exactly one notification was posted.
        val shown = push("a4stitle" to " Alerte info ", "a4scontent" to " Le conseil municipal vote le plan ", "aps" to "{\"sound\":\"default\"}").single()
        assertEquals("Alerte info", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Le conseil municipal vote le plan", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("custom_channel", shown.channelId)
        // The sound set on the channel must be a resource URI in the app's own package.
        assertEquals("android.resource://com.garberia/2131820544", notifications.getNotificationChannel("custom_channel").sound.toString())
    }

    @Test
    fun aMutedPushGoesToTheSilentChannelAndUntranslatablePushesAreDropped() {
        start()
        relaunchPushSetUp()
        // After the set-up the muted channel exists and has no sound.
        assertNull(notifications.getNotificationChannel("MUTED_CHANNEL_ID").sound)
        assertEquals("MUTED_CHANNEL_ID", push("a4scontent" to "Sans bruit", "a4snotifsound" to "none").single().channelId)
        // sound asked beats the muted flag; neither gives the SDK's default channel
        assertEquals("custom_channel", push("a4scontent" to "Fort", "a4snotifsound" to "none", "aps" to "{\"sound\":\"x\"}").single().channelId)
        // A payload with neither a sound nor a4snotifsound falls to batch_default.
        assertEquals("batch_default", push("a4scontent" to "Normal").single().channelId)

        // Content made only of spaces posts nothing.
        assertEquals(emptyList<Notification>(), push("a4scontent" to "   "))
        // A deleted_messages push and one already carrying msg are both dropped, even though each
        // still has a4scontent.
        assertEquals(emptyList<Notification>(), push("message_type" to "deleted_messages", "a4scontent" to "Ancien"))
        assertEquals(emptyList<Notification>(), push("msg" to "Déjà traduit", "a4scontent" to "Doublon"))
    }

    @Test
    fun inAppMessagesWaitWhileBatchIsOffInRemoteConfig() {
        // Set before start so that the message is already waiting when Home opens.
        pending(Batch.Message())
        start(batch = false)
        assertTrue("À LA UNE" in AppHost.texts())
        // With enable_batch off, Home shows but the message is not taken.
        assertNotNull(pending())
    }

    @Test
    fun inAppMessagesShowOnHomeWhenBatchIsOn() {
        pending(Batch.Message())
        start(batch = true)
        assertTrue("À LA UNE" in AppHost.texts())
        // With enable_batch on, the message is popped once Home is up, so pending goes back to
        // null.
        assertNull(pending())
    }
}
