/*
 * Robolectric tests of a show's screen. startApp() launches the app through AppHost and keeps the
 * controller, so that closeApp() can take the activity down after each test. openShow() looks up a
 * show the start has already cached, by its program title, and opens ShowsScreen with its id,
 * title and the tab to select. tabs() and selectedTab() read the titles from the first ViewPager
 * among the shown views.
 */
package com.garberia.jobs

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.robolectric.android.controller.ActivityController
import com.garberia.AppHost
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.repository.ShowGatewayImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A show's screen, its header and its tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ShowTest {

    /**
     * Set only by startApp(); it stays null if a test never started the app.
     */
    private var controller: ActivityController<MainNavigationActivity>? = null

    /** Closes the app, so its navigation model leaves the start use case that outlives the test. */
    @After
    fun closeApp() {
        // The safe calls skip the whole chain when no app was started.
        controller?.pause()?.stop()?.destroy()
    }

    private fun startApp(): MainNavigationActivity = AppHost.startApp().also { controller = it }.get()

    /** Opens a show as the dynamic page does for a replay collection: by its cached program title. */
    private fun openShow(title: String, tab: String) {
        // The cache is filled while the app starts, so startApp() must come first; an unknown
        // title throws at !!.
        val show = ShowGatewayImpl.getCachedShowByProgramTitle(title)!!
        MainNavigationActivity.staticShowScreen(Bundle().apply {
            putSerializable(Screen.ScreenId.name, Screen.ShowsScreen)
            putInt("show_id", show.id)
            putString("show_title", show.programTitle)
            // The tab key is given in lower case, as tabs() returns the titles.
            putString("select_tab", tab)
        })
        AppHost.settle()
    }

    /** The show's tab titles (the bottom bar beneath also shows a "Podcasts" label). */
    private fun tabs() = AppHost.views().filterIsInstance<ViewPager>().first().adapter!!.let { a -> (0 until a.count).map { a.getPageTitle(it).toString().lowercase() } }

    /**
     * Unlike tabs(), this keeps the title's case, which is why the tests expect "Podcasts" and
     * "Articles".
     */
    private fun selectedTab(): String = AppHost.views().filterIsInstance<ViewPager>().first().let {
        it.adapter!!.getPageTitle(it.currentItem).toString()
    }

    @Test
    fun showOpensWithItsHeaderTabsAndAskedTab() {
        startApp()
        openShow("Le réveil", "podcasts")
        val texts = AppHost.texts()
        assertTrue(texts.toString(), "Du lundi au vendredi, 6h-9h" in texts && "Julie Moreau, Paul Girard" in texts)
        assertTrue(texts.toString(), tabs().containsAll(listOf("vidéos", "articles", "podcasts")))
        assertEquals("Podcasts", selectedTab())
    }

    @Test
    fun showWithoutPodcastsHasNoPodcastTab() {
        startApp()
        openShow("La nuit continue", "articles")
        val texts = AppHost.texts()
        // A show without podcasts gets no podcast tab, and the asked articles tab is the one
        // selected.
        assertTrue(texts.toString(), tabs().containsAll(listOf("vidéos", "articles")) && "podcasts" !in tabs())
        assertEquals("Articles", selectedTab())
        assertTrue(texts.toString(), "LE CONSEIL MUNICIPAL ANNONCE UN NOUVEAU PROJET" in texts)
    }
}
