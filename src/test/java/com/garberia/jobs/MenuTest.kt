/*
 * Opens the Menu tab of the bottom bar and walks through its rows from remote config. It checks
 * which screens open, that screens opened over the menu or the settings are opaque, and which rows
 * hand an Intent to the system instead. tapRow finds a row by its exact trimmed text, scrolling
 * the last scrollable RecyclerView down in half-height steps. It then clicks the nearest clickable
 * ancestor, returning false when the text never appears or the click is not handled. Started
 * activities are read from the application shadow one at a time through nextStartedActivity, so
 * each check consumes the Intent from the tap just before it.
 */
package com.garberia.jobs

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberia.AppHost
import com.garberia.AppHost.assertShown
import com.garberia.R
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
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
import org.robolectric.annotation.Config

/** The MENU tab's rows from RC mob_menu_items, and the hand-offs reached from it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MenuTest {

    /**
     * A getter, so every use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts the app, accepts the consent notice and opens the Menu tab. */
    private fun openMenu() {
        AppHost.setUpDevice()
        Robolectric.buildActivity(MainNavigationActivity::class.java, Intent(app, MainNavigationActivity::class.java)).setup()
        AppHost.settle()
        AppHost.tap("Accepter")
        AppHost.settle()
        val bar = AppHost.views().filterIsInstance<BottomNavigationView>().single()
        // single fails if the bar has no tab titled Menu, or more than one.
        val menu = (0 until bar.menu.size()).map { bar.menu.getItem(it) }.single { it.title == "Menu" }
        bar.findViewById<View>(menu.itemId).performClick()
        AppHost.settle()
    }

    /** Taps the row showing [text] as a user would, scrolling the list down to it. */
    private fun tapRow(text: String): Boolean {
        // At most 20 attempts: each attempt looks for the text and, if it is absent, scrolls once.
        repeat(20) {
            AppHost.views().filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == text }?.let { v ->
                var row: View? = v
                // Climbs from the text view to its first clickable ancestor, the row; the result
                // is null if no ancestor is clickable.
                while (row != null && !row.isClickable) row = row.parent as? View
                val clicked = row?.performClick() == true
                AppHost.settle()
                return clicked
            }
            // If no list can scroll further down, the text is not reachable and tapRow returns
            // false. The last such list is the one scrolled.
            val list = AppHost.views().filterIsInstance<RecyclerView>().lastOrNull { it.canScrollVertically(1) } ?: return false
            list.scrollBy(0, list.height / 2)
            // Idling the main looper lets the RecyclerView bind the rows scrolled into view before
            // the next search.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return false
    }

    private fun back() {
        // instance is the activity's static reference; !! fails if it is not set.
        MainNavigationActivity.instance!!.onBackPressed()
        AppHost.settle()
    }

    @Test
    fun menuRowsOpenTheArticleListThePageAndTheFrequencyMap() {
        openMenu()
        assertShown("MENU", "À la une", "Accueil", "Dossier : la rentrée", "Actualités", "Vidéos", "Direct radio")

        assertTrue(tapRow("Actualités"))
        assertShown("ACTUALITÉS", "La météo ouvre ses portes au public")
        back()
        // Back removes the article list, so its title is no longer shown.
        assertFalse("ACTUALITÉS" in AppHost.texts())

        assertTrue(tapRow("Dossier : la rentrée"))
        assertShown("DOSSIER : LA RENTRÉE", "LE RÉSEAU DE TRAMWAY PRÉSENTE SON BILAN (SUITE)")
        back()

        assertTrue(tapRow("Nos fréquences"))
        assertShown("NOS FRÉQUENCES")
    }

    /** Fails unless the screen on top, its toolbar included, is opaque and so hides the ones beneath. */
    private fun assertTopScreenCovers() {
        // The topmost fragment that has a view is the screen just opened.
        val top = MainNavigationActivity.instance!!.supportFragmentManager.fragments.last { it.view != null }.requireView()
        // A null background gives a null opacity and fails the check, as does a translucent one.
        listOf(top, top.findViewById<View>(R.id.appToolbar)).forEach { assertEquals("$it", PixelFormat.OPAQUE, it.background?.opacity) }
    }

    @Test
    fun screensOpenedOverTheMenuAndTheSettingsHideThem() {
        openMenu()
        listOf("Écrire au studio", "Direct TV (lecteur web)").forEach { row ->
            assertTrue(tapRow(row))
            assertTopScreenCovers()
            back()
        }
        // The settings button is on the toolbar, reached without going through the bottom bar.
        AppHost.views().single { it.id == R.id.appToolbarSettings }.performClick()
        AppHost.settle()
        assertTopScreenCovers()
        assertTrue(tapRow("Mode sombre"))
        assertTopScreenCovers()
    }

    @Test
    fun sectionHeadersOpenNothingAndWebAndExternalAppRowsHandTheLinkToTheSystem() {
        openMenu()
        val started = shadowOf(app)
        // tapRow returns false for a section header, and no activity is started.
        assertFalse(tapRow("Et aussi"))
        assertNull(started.nextStartedActivity)

        assertTrue(tapRow("Programme TV"))
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            // Only the path is checked, so the host of the configured URL does not matter.
            assertEquals("/web/programme-tv", it.data!!.path)
        }

        // the companion app missing: its store page; installed: the app itself
        assertTrue(tapRow("Application compagnon"))
        // No launcher activity for the companion package is registered yet, so the row opens the
        // store page.
        assertEquals("/web/store/companion", started.nextStartedActivity.data!!.path)
        val launcher = ComponentName("com.garberia.companion", "com.garberia.companion.Main")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(launcher)
            // Registering a MAIN/LAUNCHER filter makes the package manager report a launchable
            // activity for the companion package.
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        assertTrue(tapRow("Application compagnon"))
        // The Intent now targets the companion's launcher component directly.
        assertEquals(launcher, started.nextStartedActivity.component)
    }

    @Test
    fun theMenuTabSettingsHandTheAppToTheShareSheetTheStoreAndTheSupportMail() {
        openMenu()
        AppHost.views().single { it.id == R.id.appToolbarSettings }.performClick()
        AppHost.settle()
        val started = shadowOf(app)

        assertTrue(tapRow("Recommander l'application"))
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            // The chooser wraps the actual ACTION_SEND Intent in EXTRA_INTENT.
            val send = it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/web/app"))
        }

        // the store row looks up the running build's brand in RC and_play_store_urls
        assertTrue(tapRow("Noter l'application"))
        assertEquals("/web/store/app", started.nextStartedActivity.data!!.path)

        assertTrue(tapRow("Contacter le support technique"))
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            // The full mailto URI is compared, so it must match the configured support address
            // exactly.
            assertEquals("mailto:contact@example.com", it.dataString)
        }
    }
}
