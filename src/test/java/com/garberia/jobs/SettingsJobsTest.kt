/*
 * Robolectric tests of the settings screens, driven through AppHost. open() sets up the device,
 * launches MainNavigationActivity, accepts the consent notice if it appears and then jumps to a
 * screen through staticShowScreen, the same way the menus do. The tests tap rows by their shown
 * text and check both the screen and what the app's preferences gateway stored.
 */
package com.garberia.jobs

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.garberia.AppHost
import com.garberia.app.clean.app.di.DeviceDataModule
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.domain.settings.darkmode.DarkMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The settings screen, its rows, push settings, dark mode, privacy preferences. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SettingsJobsTest {
    /**
     * Fetched again on every use, so it always reads the gateway the app itself uses.
     */
    private val prefs get() = DeviceDataModule.provideUserPreferencesGateway()

    /** Starts the app to Home, then opens [screen] as the app's menus do. */
    private fun open(screen: Screen) {
        AppHost.setUpDevice()
        Robolectric.buildActivity(MainNavigationActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainNavigationActivity::class.java)).setup()
        AppHost.settle()
        // tap() returns whether the text was found; the notice may not show, so settle() runs only
        // after a tap.
        if (AppHost.tap("Accepter")) AppHost.settle()
        // The screen travels as a Serializable under the name of the ScreenId enum constant as
        // key.
        MainNavigationActivity.staticShowScreen(Bundle().apply { putSerializable(Screen.ScreenId.name, screen) })
        AppHost.settle()
    }

    /**
     * Each missing text fails with the full list of shown texts as the message.
     */
    private fun shown(vararg texts: String) = texts.forEach { assertTrue("$it in ${AppHost.texts()}", it in AppHost.texts()) }

    @Test
    fun settingsRowsLeadToDarkModeAndPrivacyChoices() {
        open(Screen.SettingsScreen)
        shown("Notifications push", "Mode sombre", "Confidentialité", "Mentions légales", "Noter l'application")
        // a release build offers neither the API environment switch nor the feature tests
        assertFalse("Environnement API" in AppHost.texts())
        assertFalse("Activer ou désactiver des fonctionnalités" in AppHost.texts())

        assertTrue(AppHost.tap("Mode sombre"))
        AppHost.settle()
        assertTrue(AppHost.tap("Sombre"))
        AppHost.settle()
        // The choice is stored as the ordinal of DarkMode.ON, so reordering that enum would change
        // the stored int.
        assertEquals(DarkMode.ON.ordinal, prefs.readInt("dark_mode"))
        // The process-wide night mode must also have been switched, not only the preference.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // Jumps straight to the third-party privacy preferences from the current screen, without
        // starting the app again.
        MainNavigationActivity.staticShowScreen(Bundle().apply { putSerializable(Screen.ScreenId.name, Screen.ThirdPartyGdprScreenPreferences) })
        AppHost.settle()
        shown("Finalités", "statistiqu-2x8H2cU9", "Partenaires", "Enregistrer")
        assertTrue(AppHost.tap("Tout refuser"))
        AppHost.settle()
        // Refusing everything stores essentials_consent as false.
        assertEquals(false, prefs.readBoolean("essentials_consent"))
    }

    @Test
    fun pushCategoriesAllAndAlertsOnlyExcludeEachOther() {
        open(Screen.AppPushSettingsScreen)
        shown("Toutes les notifications", "Alertes uniquement")
        assertTrue(AppHost.tap("Alertes uniquement"))
        AppHost.settle()
        // Picking alerts only sets alerts_only and clears all, so the two are never on together.
        assertEquals(true, prefs.readBoolean("alerts_only"))
        assertEquals(false, prefs.readBoolean("all"))
    }
}
