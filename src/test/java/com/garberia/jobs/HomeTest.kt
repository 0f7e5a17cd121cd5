/*
 * Starts MainNavigationActivity, accepts consent, and checks the bottom navigation bar built from
 * remote config, the page each tab shows, and what changes when RC values are overridden. start
 * can rewrite the RC template: it copies the JSON file named by the garberia.remoteconfig.template
 * system property and replaces entries under "parameters". It then writes the result to
 * target/rc-home-test.json and points the property at the copy. restoreTemplate puts the original
 * path back after each test. tabs and tapTab find tabs by their titles through the bar's menu.
 */
package com.garberia.jobs

import android.content.Intent
import android.view.View
import com.garberia.AppHost
import com.garberia.AppHost.assertShown
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Home, its bottom bar from RC mob_bottom_bar_items, the first tab's page, switching tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HomeTest {

    /**
     * Holds the original template path only when start overrode it; null means there is nothing to
     * restore.
     */
    private var template: String? = null

    @After
    fun restoreTemplate() { template?.let { System.setProperty("garberia.remoteconfig.template", it) } }

    /** Starts the app (with the RC values in [rc] changed) and accepts the consent notice. */
    private fun start(rc: Map<String, String> = emptyMap()) {
        AppHost.setUpDevice()
        if (rc.isNotEmpty()) {
            // Saved before the property is changed; the !! means this path fails if the property
            // is unset.
            template = System.getProperty("garberia.remoteconfig.template")
            val json = JSONObject(File(template!!).readText())
            // Each override replaces the parameter as a plain string, so JSON-valued parameters
            // such as mob_bottom_bar_items are passed already serialized.
            rc.forEach { (k, v) -> json.getJSONObject("parameters").put(k, v) }
            val file = File("target/rc-home-test.json").apply { writeText(json.toString()) }
            // Set before the activity is built, so the app reads the modified template.
            System.setProperty("garberia.remoteconfig.template", file.path)
        }
        Robolectric.buildActivity(MainNavigationActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainNavigationActivity::class.java)).setup()
        AppHost.settle()
        AppHost.tap("Accepter") // the consent SDK stand-in keeps a given consent for the JVM
        AppHost.settle()
    }

    private fun bottomBar() = AppHost.views().filterIsInstance<BottomNavigationView>().single()

    private fun tabs() = bottomBar().menu.let { m -> (0 until m.size()).map { m.getItem(it).title.toString() } }

    private fun tapTab(title: String) {
        val bar = bottomBar()
        // The menu item's itemId is also the id of its view in the bar, so clicking that view acts
        // as a tap. An unknown title gives index -1, and getItem throws.
        bar.findViewById<View>(bar.menu.getItem(tabs().indexOf(title)).itemId).performClick()
        AppHost.settle()
    }

    @Test
    fun homeShowsTheBottomBarTabsAndTheFirstTabPageAndSwitchesTabs() {
        start()
        assertEquals(listOf("Accueil", "Radio", "Direct TV", "Podcasts", "Menu"), tabs())
        assertShown("À LA UNE", "Le conseil municipal annonce un nouveau projet", "L'ESSENTIEL")

        tapTab("Direct TV")
        assertShown("DIRECT TV", "Voir le direct")

        tapTab("Menu")
        assertShown("MENU", "Dossier : la rentrée", "Actualités")
        // The first tab's headline is gone, which shows the page was replaced rather than stacked.
        assertFalse("Le conseil municipal annonce un nouveau projet" in AppHost.texts())

        tapTab("Accueil")
        assertShown("Le conseil municipal annonce un nouveau projet")
        assertFalse("MENU" in AppHost.texts())
    }

    @Test
    fun aFeatureTurnedOffInRemoteConfigLosesItsTabAndAnotherTabCanBeTheDefault() {
        // Starts from the stub's bar list and clears the existing default flag. It then adds the
        // flag to the entry whose icon is icon_menu, so Menu becomes the default tab.
        val bar = JSONObject(File("stubs/remote-config.json").readText()).getJSONObject("parameters").getString("mob_bottom_bar_items")
            .replace("\"is_default_selected_tab\":true", "\"is_default_selected_tab\":false")
            .replace("\"icon\":\"icon_menu\"", "\"icon\":\"icon_menu\",\"is_default_selected_tab\":true")
        start(mapOf("enable_feature_podcasts" to "false", "mob_bottom_bar_items" to bar))
        // With enable_feature_podcasts set to false, the Podcasts entry is dropped even though it
        // is still listed in mob_bottom_bar_items.
        assertEquals(listOf("Accueil", "Radio", "Direct TV", "Menu"), tabs())
        assertShown("MENU", "Actualités")
        assertFalse("Podcasts" in AppHost.texts())
    }
}
