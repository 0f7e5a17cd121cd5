/*
 * Drives the article list reached from the MENU tab. startApp keeps the activity controller so the
 * @After step can tear it down, openMenuRow switches tabs through the bottom bar, and list() takes
 * the last RecyclerView on screen. The tests check three things: scrolling pages the list until an
 * empty page stops it, a web article's tap hands its URL to the browser, and an unknown category
 * falls back to the empty placeholder.
 */
package com.garberia.jobs

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import org.junit.After
import org.robolectric.android.controller.ActivityController
import com.garberia.AppHost
import com.garberia.R
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The article list (menu type 2), its paging and its taps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ArticleListTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private var controller: ActivityController<MainNavigationActivity>? = null

    /** Closes the app, so its navigation model leaves the start use case that outlives the test. */
    @After
    fun closeApp() {
        // Each call is skipped when no controller was stored. The calls follow the lifecycle order
        // of pause, stop and then destroy.
        controller?.pause()?.stop()?.destroy()
    }


    private fun startApp(): MainNavigationActivity = AppHost.startApp().also { controller = it }.get()

    /** Selects the MENU tab (last of the bottom bar) and taps a row. */
    private fun openMenuRow(activity: MainNavigationActivity, title: String) {
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // The MENU tab is chosen by position, so adding a tab after it changes which screen this
        // opens.
        bar.selectedItemId = bar.menu.getItem(bar.menu.size() - 1).itemId
        AppHost.settle()
        assertTrue(title, AppHost.tap(title))
        AppHost.settle()
    }

    /**
     * Takes the last RecyclerView that AppHost.views() returns, on the assumption that it belongs
     * to the screen just opened.
     */
    private fun list(): RecyclerView = AppHost.views().filterIsInstance<RecyclerView>().last()

    @Test
    fun menuArticleListPagesToTheEndOfTheList() {
        val activity = startApp()
        openMenuRow(activity, "Actualités")
        assertTrue(AppHost.texts().any { it.equals("Le conseil municipal annonce un nouveau projet", ignoreCase = true) })
        // page 2 fills the list to 40, the empty page 3 ends it: scrolling on adds nothing
        repeat(4) {
            // Each pass brings the last row into view, which is what loads the next page. Four
            // passes cover page 2, the empty page 3 and one more pass that must add nothing.
            list().scrollToPosition(list().adapter!!.itemCount - 1)
            AppHost.settle()
        }
        assertEquals(40, list().adapter!!.itemCount)
        assertTrue(AppHost.texts().contains("La bibliothèque reçoit une distinction (nouvel épisode)"))
    }

    @Test
    fun webArticleOfTheListOpensInTheBrowser() {
        val activity = startApp()
        openMenuRow(activity, "Actualités")
        // The tapped article is at row 9, so the list is scrolled there before AppHost.tap looks
        // for its title.
        list().scrollToPosition(9)
        AppHost.settle()
        // Clears intents started earlier so that nextStartedActivity below returns the one this
        // tap launched.
        shadowOf(app).clearNextStartedActivities()
        assertTrue(AppHost.tap("Le réseau de tramway présente son bilan"))
        AppHost.settle()
        assertEquals("http://127.0.0.1:${AppHost.apiPort}/web/articles/1008", shadowOf(app).nextStartedActivity?.dataString)
    }

    @Test
    fun unknownCategoryEndsOnTheEmptyList() {
        startApp()
        // Opens the list screen directly with a category id the test treats as unknown. The page
        // title comes back in capitals as the header.
        MainNavigationActivity.staticShowScreen(Bundle().apply {
            putSerializable(Screen.ScreenId.name, Screen.ArticleListScreen)
            putString("category", "99")
            putString("page_title", "Inconnue")
        })
        AppHost.settle()
        val texts = AppHost.texts()
        // the failed load ends on the list's placeholder, not on a loader or a crash
        assertTrue(texts.toString(), "INCONNUE" in texts && "Aucun contenu" in texts)
    }
}
