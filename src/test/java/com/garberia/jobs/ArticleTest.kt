/*
 * Checks the article screen against the stub content: an article opened from Home and its rows,
 * the screen each item type selects, text zoom and sharing, the full-screen main image and the
 * error state. An article is opened either by a tap on Home or through openArticle, which passes
 * the same Bundle to MainNavigationActivity.staticShowScreen that a tapped dynamic-page item
 * would. The very tall screen qualifier lets more of the article lay out at once, so its lower
 * rows appear in AppHost.texts(). The @After step destroys the controller that startApp keeps.
 */
package com.garberia.jobs

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.robolectric.android.controller.ActivityController
import com.garberia.AppHost
import com.garberia.R
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.video.NextVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The article, its main image full screen, and sharing an article. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp-xxhdpi")
class ArticleTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private var controller: ActivityController<MainNavigationActivity>? = null

    /** Closes the app, so its navigation model leaves the start use case that outlives the test. */
    @After
    fun closeApp() {
        controller?.pause()?.stop()?.destroy()
    }


    private fun startApp(): MainNavigationActivity = AppHost.startApp().also { controller = it }.get()

    /** Opens an article the way the dynamic page does for a tapped item. */
    private fun openArticle(id: Long, type: Int, url: String? = null, category: Long = 10) {
        // Callers pass url only for the web article (type 102) and change category only for the
        // video (21). The settle at the end lets the screen finish drawing before the asserts run.
        MainNavigationActivity.staticShowScreen(Bundle().apply {
            putSerializable(Screen.ScreenId.name, Screen.ArticleScreen)
            putLong("item_id", id)
            putLong("category_id", category)
            putInt("item_type", type)
            putString("url", url)
        })
        AppHost.settle()
    }

    /**
     * Matches the content description exactly, so it finds icon buttons such as zoom and share by
     * their spoken label. It returns null when nothing matches.
     */
    private fun described(text: String): View? = AppHost.views().firstOrNull { it.contentDescription?.toString() == text }

    @Test
    fun simpleArticleFromHomeShowsItsRows() {
        startApp()
        assertTrue(AppHost.tap("Le conseil municipal annonce un nouveau projet"))
        AppHost.settle()
        val texts = AppHost.texts()
        listOf("Le conseil municipal a voté hier soir un plan pour les quartiers nord. Décryptage.",
            "Un budget sur cinq ans", "Les travaux commencent en octobre",
            "Les chiffres clés", "3 parcs, 2 écoles, 5 ans de travaux.", "Par Camille Martin")
            .forEach { assertTrue("$it in $texts", it in texts) }
        // The title is compared in uppercase because the screen shows it in capitals.
        assertTrue(texts.any { it.uppercase() == "LE CONSEIL MUNICIPAL ANNONCE UN NOUVEAU PROJET" })
        assertTrue(texts.any { it.startsWith("Après trois heures de débat") })
        assertTrue(texts.any { "C'est un projet attendu depuis longtemps" in it })
        assertTrue(texts.any { it.startsWith("Publié le") })
        // the box's body takes the paragraphs' size
        val size = { start: String -> AppHost.views().filterIsInstance<TextView>().first { it.text.startsWith(start) }.textSize }
        // 0.5f is the allowed difference in pixels between the two sizes.
        assertEquals(size("Après trois heures"), size("3 parcs, 2 écoles"), 0.5f)
    }

    @Test
    fun articleTypesPickTheirScreen() {
        startApp()
        // 101: a media article; its first video goes to the header, the rest are rows
        openArticle(1002, 101)
        assertTrue(AppHost.texts().contains("LA PRÉFECTURE FAIT LE POINT AVANT L'ÉTÉ"))
        assertTrue(AppHost.views().any { it is NextVideoPlayer })
        // 110: a video of category 21, as the video list opens it
        openArticle(2101, 110, category = 21)
        assertTrue(AppHost.texts().toString(), AppHost.texts().any { it.contains("Reportage au cœur du quartier", ignoreCase = true) })
        // 102: a web article opens in the browser
        shadowOf(app).clearNextStartedActivities()
        openArticle(1008, 102, "http://127.0.0.1:8089/web/articles/1008")
        // A web article is checked by the URL of the intent the app sent out, not by anything on
        // screen.
        assertEquals("http://127.0.0.1:8089/web/articles/1008", shadowOf(app).nextStartedActivity?.dataString)
    }

    @Test
    fun zoomEnlargesTheTextAndShareSendsTheArticleUrl() {
        val activity = startApp()
        openArticle(1001, 100)
        // a phone shows this article type in portrait
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.requestedOrientation)
        // Kept as a lambda so that the paragraph is looked up again after the zoom, in case its
        // row was rebound.
        val paragraph = { AppHost.views().filterIsInstance<TextView>().first { it.text.startsWith("Après trois heures") } }
        val before = paragraph().textSize
        described("Taille du texte")!!.performClick()
        AppHost.settle()
        assertTrue(paragraph().textSize > before)

        shadowOf(app).clearNextStartedActivities()
        described("Partager")!!.performClick()
        // The share button launches a chooser whose EXTRA_INTENT holds the SEND intent. Its text
        // is the title, the article URL on the stub server's port and the via suffix.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Le conseil municipal annonce un nouveau projet http://127.0.0.1:${AppHost.apiPort}/web/articles/1001 via garberia_radio",
            send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun mainImageOpensFullScreenWithCaptionAndCopyright() {
        val activity = startApp()
        openArticle(1001, 100)
        activity.findViewById<View>(R.id.infoImageView).performClick()
        AppHost.settle()
        val texts = AppHost.texts()
        assertTrue(texts.toString(), "Photo d'illustration" in texts && "Rédaction" in texts)
    }

    @Test
    fun unknownArticleShowsTheErrorWithRetry() {
        startApp()
        // 9999 is an id the test expects no article for, so the load fails and the error view
        // appears with its retry button.
        openArticle(9999, 100)
        val texts = AppHost.texts()
        assertTrue(texts.toString(), "Une erreur est survenue" in texts && "Réessayer" in texts)
    }
}
