/*
 * Robolectric tests of the video lists opened from the menu. startApp() launches the app through
 * AppHost and keeps the controller, so closeApp() can destroy the activity after each test.
 * openMenuRow() selects the last bottom-bar tab, scrolls the last list that is shown and taps a
 * row by its text, and the tests then check the shown texts for a video title.
 */
package com.garberia.jobs

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.junit.After
import org.robolectric.android.controller.ActivityController
import com.garberia.AppHost
import com.garberia.R
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Video lists from the menu (types 5/6), by category or the latest videos. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoListTest {

    /**
     * Set only by startApp(); it stays null if the app never started.
     */
    private var controller: ActivityController<MainNavigationActivity>? = null

    /** Closes the app, so its navigation model leaves the start use case that outlives the test. */
    @After
    fun closeApp() {
        // The safe calls skip the whole chain when there is no controller.
        controller?.pause()?.stop()?.destroy()
    }


    private fun startApp(): MainNavigationActivity = AppHost.startApp().also { controller = it }.get()

    /** Selects the MENU tab (last of the bottom bar), scrolls the menu to a row and taps it. */
    private fun openMenuRow(activity: MainNavigationActivity, title: String) {
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // The menu tab is the last item: with four items, index 3.
        bar.selectedItemId = bar.menu.getItem(bar.menu.size() - 1).itemId
        AppHost.settle()
        // The menu is taken to be the last RecyclerView among the shown views; 800 px brings the
        // lower rows on screen so tap() can find them.
        AppHost.views().filterIsInstance<RecyclerView>().last().scrollBy(0, 800)
        AppHost.settle()
        // The title is the failure message when no shown text matches it.
        assertTrue(title, AppHost.tap(title))
        AppHost.settle()
    }


    @Test
    fun categoryVideoListShowsTheCategoryVideos() {
        val activity = startApp()
        openMenuRow(activity, "Reportages")
        val texts = AppHost.texts()
        // A category row lists that category's videos.
        assertTrue(texts.toString(), "Reportage au cœur du quartier" in texts)
    }

    @Test
    fun menuRowWithoutCategoryShowsTheLatestVideos() {
        val activity = startApp()
        openMenuRow(activity, "Dernières vidéos")
        val texts = AppHost.texts()
        // A row with no category lists the latest videos.
        assertTrue(texts.toString(), "Le journal du matin" in texts)
    }
}
