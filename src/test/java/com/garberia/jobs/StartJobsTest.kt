/*
 * Robolectric tests of the app's start, from bootstrap to Home, and of the screens it can stop on.
 * template() writes an edited copy of the remote config to a file under target/ and points the
 * system property at it, keeping the old value for restoreTemplate() to put back. start() stores
 * the first-launch flag, launches MainNavigationActivity and accepts the consent notice if it
 * shows. Each test then checks either Home or the screen the start stops on.
 */
package com.garberia.jobs

import android.content.Intent
import com.garberia.AppHost
import com.garberia.app.clean.app.di.DeviceDataModule
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The start from bootstrap to Home, and the screens the start can stop on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /** The preferences as the app's own gateway reads them (its DI singletons outlive a test). */
    private val prefs get() = DeviceDataModule.provideUserPreferencesGateway()
    /**
     * Set only by template(); when it stays null the property is left as the test found it.
     */
    private var savedTemplate: String? = null

    @After
    fun restoreTemplate() {
        savedTemplate?.let { System.setProperty("garberia.remoteconfig.template", it) }
    }

    /** Serves the remote config [from] (the default template when null) with [change] applied. */
    private fun template(from: String? = null, change: (String) -> String = { it }) {
        AppHost.apiPort
        savedTemplate = System.getProperty("garberia.remoteconfig.template")
        val base = from?.let { File(it).readText().replace("127.0.0.1:8089", "127.0.0.1:${AppHost.apiPort}") } ?: File(savedTemplate!!).readText()
        // The edited config always goes to this same path, which the retry test relies on.
        val file = File("target/remote-config-start-test.json").apply { writeText(change(base)) }
        System.setProperty("garberia.remoteconfig.template", file.path)
    }

    /** Starts the app, accepting the consent notice when it shows, and lets the start settle. */
    private fun start(firstLaunch: Boolean = true) {
        AppHost.setUpDevice()
        // Stored before the activity is built, so the start reads the wanted first-launch state.
        prefs.saveBoolean("is_first_launch", firstLaunch)
        Robolectric.buildActivity(MainNavigationActivity::class.java, Intent(app, MainNavigationActivity::class.java)).setup()
        AppHost.settle()
        // the consent SDK keeps an earlier test's choice: the notice shows only on a first consent
        if (AppHost.tap("Accepter")) AppHost.settle()
    }

    private fun onHome() = assertTrue(AppHost.texts().toString(), "ACCUEIL" in AppHost.texts())

    @Test
    fun remoteConfigThatCannotBeFetchedShowsRetryThatRecovers() {
        template()
        // Points at a file that does not exist; savedTemplate still holds the original value for
        // the @After restore.
        System.setProperty("garberia.remoteconfig.template", "target/no-such-template.json")
        start()
        assertTrue(AppHost.texts().toString(), "Réessayer" in AppHost.texts())
        // Points back at the file template() wrote, so the tap on Réessayer can fetch a config and
        // reach Home.
        System.setProperty("garberia.remoteconfig.template", "target/remote-config-start-test.json")
        assertTrue(AppHost.tap("Réessayer"))
        AppHost.settle()
        onHome()
    }

    @Test
    fun versionInTheForceUpdateRangeStopsOnTheUpdateScreen() {
        // The edited value is JSON held inside a JSON string, hence the escaped quotes: the text
        // "to_version\":4 becomes "to_version\":5, which puts the app's version in the
        // force-update range.
        template { it.replace("\"to_version\\\":4", "\"to_version\\\":5") }
        start()
        assertTrue(AppHost.texts().toString(), "Une nouvelle version est disponible" in AppHost.texts())
        // the button opens the store entry of the app's own brand
        assertTrue(AppHost.tap("Mettre à jour"))
        AppHost.settle()
        // Only the path of the opened URI is checked.
        assertEquals("/web/store/app", shadowOf(app).nextStartedActivity.data!!.path)
    }

    @Test
    fun remoteConfigWithVariantsAsksForOneAndKeepsTheChoice() {
        // A variants config from stubs/data, with its loopback port rewritten by template().
        template(from = "stubs/data/remote-config-variants.json")
        start()
        assertTrue(AppHost.texts().toString(), "Choisissez votre région" in AppHost.texts())
        // the second region view shows the second variant's word and picks it
        assertTrue(AppHost.tap("Région Sud"))
        assertTrue(AppHost.tap("Valider"))
        AppHost.settle()
        // The chosen variant is kept as the string sud.
        assertEquals("sud", prefs.readString("app_variant"))
        onHome()
    }

    @Test
    fun bottomBarEntryWithoutIconIsLeftOutAndTheOthersKeepTheirIcons() {
        // Removes the escaped "icon":"icon_radio", text from the config, leaving one bottom-bar
        // entry without an icon; the other four must still show, each with an icon.
        template { it.replace("\\\"icon\\\":\\\"icon_radio\\\",", "") }
        // A later launch, so no first-launch screens stand in the way.
        start(firstLaunch = false)
        onHome()
        val menu = AppHost.views().filterIsInstance<BottomNavigationView>().single().menu
        val items = (0 until menu.size()).map { menu.getItem(it) }
        assertEquals(listOf("Accueil", "Direct TV", "Podcasts", "Menu"), items.map { it.title.toString() })
        assertTrue(items.all { it.icon != null })
    }

    @Test
    fun laterStartsPassTheInterstitialWithAdsOff() {
        start(firstLaunch = false)
        onHome()
    }
}
