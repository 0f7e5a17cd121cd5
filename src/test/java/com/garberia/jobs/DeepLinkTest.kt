/*
 * Sends VIEW intents carrying deep-link URIs to MainNavigationActivity in three ways: at launch,
 * to a running instance through newIntent, or straight into
 * DeeplinkNavigationHelper.getScreenFromIntent. The first test checks that a link given at launch
 * waits for the consent notice and Home before the article opens. The second checks that a running
 * app switches tab or hands off to mail, the browser or the push settings. The third maps each URI
 * form to the screen Bundle it yields, or to null.
 */
package com.garberia.jobs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.garberia.AppHost
import com.garberia.AppHost.assertShown
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.helper.DeeplinkNavigationHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** Deep links under garberia:// (R.string.engagement_scheme), held until Home; the mail and browser hand-offs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DeepLinkTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Every link is a VIEW intent aimed at MainNavigationActivity, so only its data URI varies
     * between cases.
     */
    private fun link(uri: String) = Intent(app, MainNavigationActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri))

    /** Starts the app (from [uri] if given) and accepts the consent notice. */
    private fun start(uri: String? = null): ActivityController<MainNavigationActivity> {
        AppHost.setUpDevice()
        val controller = Robolectric.buildActivity(MainNavigationActivity::class.java,
            uri?.let { link(it) } ?: Intent(app, MainNavigationActivity::class.java)).setup()
        AppHost.settle()
        AppHost.tap("Accepter")
        AppHost.settle()
        return controller
    }

    @Test
    fun anArticleLinkWaitsForTheConsentAndHomeThenOpensTheArticle() {
        AppHost.setUpDevice()
        Robolectric.buildActivity(MainNavigationActivity::class.java, link("garberia://article/1001")).setup()
        AppHost.settle()
        val chapo = "Le conseil municipal a voté hier soir un plan pour les quartiers nord. Décryptage."
        // The consent notice may or may not show. When it does, the article must not have opened
        // behind it yet.
        if ("Accepter" in AppHost.texts()) {
            assertFalse(chapo in AppHost.texts())
            AppHost.tap("Accepter")
            AppHost.settle()
        }
        // Home's header together with the article's title and standfirst shows that the article
        // opened over Home after consent.
        assertShown("À LA UNE", "LE CONSEIL MUNICIPAL ANNONCE UN NOUVEAU PROJET", chapo)
    }

    @Test
    fun linksToARunningAppOpenATabTheMailTheBrowserAndThePushSettings() {
        val controller = start()
        // One shadow serves all the hand-offs. Each nextStartedActivity call takes the next intent
        // the app started, in order.
        val started = shadowOf(app)

        controller.newIntent(link("garberia://open/podcasts"))
        AppHost.settle()
        val bar = AppHost.views().filterIsInstance<BottomNavigationView>().single()
        assertEquals("Podcasts", bar.menu.findItem(bar.selectedItemId).title)

        controller.newIntent(link("garberia://contact"))
        AppHost.settle()
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto:contact@example.com", it.dataString)
        }

        // Everything after browser/ is handed on as the URL, scheme included.
        controller.newIntent(link("garberia://browser/http://127.0.0.1:1/web/page"))
        AppHost.settle()
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("http://127.0.0.1:1/web/page", it.dataString)
        }

        controller.newIntent(link("garberia://push_settings"))
        AppHost.settle()
        assertShown("NOTIFICATIONS", "Toutes les notifications", "Alertes uniquement")
    }

    @Test
    fun eachLinkFormResolvesToItsScreenAndBadOrReplayedLinksToNone() {
        start()
        // Returns the screen Bundle for a URI, or null when the link is rejected. flags let a case
        // mark the intent as launched from history.
        fun screen(uri: String, flags: Int = 0): Bundle? = DeeplinkNavigationHelper.getScreenFromIntent(link(uri).addFlags(flags))
        fun id(uri: String) = screen(uri)?.getSerializable(Screen.ScreenId.name)

        // The spaces around the id are trimmed. An article link gives item type 106, while the
        // video link below gives 110.
        screen("garberia://article/ 42 ")!!.let {
            assertEquals(Screen.ArticleScreen, it.getSerializable(Screen.ScreenId.name))
            assertEquals(42L, it.getLong("item_id"))
            assertEquals(106, it.getInt("item_type"))
        }
        assertEquals(110, screen("garberia://video/7")!!.getInt("item_type"))
        assertNull(screen("garberia://article/abc"))
        // A link replayed from history is ignored, and so is a link with another scheme.
        assertNull(screen("garberia://article/42", Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY))
        assertNull(screen("otherapp://article/42"))

        assertEquals(Screen.PodcastProgramScreen, id("garberia://podcast"))
        // Path segments are percent-decoded into titles. A bad escape such as a lone % gives null
        // instead of a screen.
        assertEquals(Screen.PodcastChannelScreen, id("garberia://podcast/Le%20r%C3%A9veil"))
        assertNull(screen("garberia://podcast/100%"))
        screen("garberia://podcast/Le%20r%C3%A9veil/Saison%201/Episode%202")!!.let {
            assertEquals(Screen.PodcastItemScreen, it.getSerializable(Screen.ScreenId.name))
            assertEquals(listOf("Le réveil", "Saison 1", "Episode 2"), listOf("program_title", "channel_title", "item_to_play").map(it::getString))
        }

        // An empty browser URL falls back to Home.
        assertEquals(Screen.HomeScreen, id("garberia://browser/"))
        // The in-app scheme takes its host from a string resource.
        assertEquals(Screen.SettingsScreen, id("garberiainapp://" + app.getString(com.garberia.R.string.engagement_host_app_push_settings)))
        assertEquals(Screen.AudioPlayerScreen, id("garberia://open/audio_player"))
        // The live link opens Home with extras that ask for the live video feature and autoplay.
        screen("garberia://live")!!.let {
            assertEquals(Screen.HomeScreen, it.getSerializable(Screen.ScreenId.name))
            assertEquals("live_video", it.getString("feature_id"))
            assertTrue(it.getBoolean("autoplay"))
        }
        // An open/ link that names no known feature resolves to no screen.
        assertNull(screen("garberia://open/no_such_feature"))
    }
}
