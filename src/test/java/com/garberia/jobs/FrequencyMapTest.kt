package com.garberia.jobs

import android.location.Location
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.garberia.AppHost
import com.garberia.AppHost.assertShown
import com.garberia.R
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The frequency map, its marker per town from the content API, the nearest town and the search box. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class FrequencyMapTest {

    private fun openMap() {
        MainNavigationActivity.staticShowScreen(Bundle().apply {
            putSerializable(Screen.ScreenId.name, Screen.FrequencyMapScreen)
            putString("title", "Nos fréquences")
        })
        AppHost.settle()
    }

    /** Types [town] in the search box and presses the keyboard's search key. */
    private fun search(town: String) {
        AppHost.views().filterIsInstance<EditText>().single { it.id == R.id.searchEditText }.apply {
            setText(town)
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        AppHost.settle()
    }

    @Test
    fun withoutALocationTheMapOpensOnParisThenOnTheTypedTown() {
        AppHost.startApp()
        openMap()
        assertShown("NOS FRÉQUENCES", "Paris", "101.1")

        search("Lyon")
        assertShown("Lyon", "98.4")
    }

    @Test
    fun theTownNearestTheDeviceIsShownAndAnUnknownTownIsNotFound() {
        AppHost.startApp()
        // a fix in Aix-en-Provence, 25 km from Marseille
        AppHost.setUpLocation(granted = true, lastKnown = Location("network").apply { latitude = 43.5297; longitude = 5.4474 })
        openMap()
        assertShown("Marseille", "103.2")

        search("lille")
        assertShown("Lille", "104.5")
        search("Atlantis")
        assertShown("Lieu introuvable", "Aucun lieu ne correspond à votre recherche")
    }

    @Test
    fun aRecreatedMapViewShowsEachResultOnce() {
        val activity = AppHost.startApp().get()
        openMap()
        // the map fragment's view is destroyed and made anew on the same instance, as on a return from the back stack
        val map = activity.supportFragmentManager.findFragmentByTag(Screen.FrequencyMapScreen.toString())!!.childFragmentManager.fragments.single()
        map.parentFragmentManager.beginTransaction().detach(map).commitNow()
        map.parentFragmentManager.beginTransaction().attach(map).commitNow()
        AppHost.settle()

        search("Atlantis")
        assertEquals(AppHost.texts().toString(), 1, AppHost.texts().count { it == "Lieu introuvable" })
    }
}
