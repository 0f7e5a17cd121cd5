/*
 * Starts the app through AppHost, opens an article from Home and checks what each analytics
 * library recorded on the way. AT Internet hits are matched by their endings in Tracker.HITS and
 * Batch events by their start in Batch.User.events. Crashlytics custom keys are read by reflection
 * into the SDK's private fields.
 */
package com.garberia.jobs

import com.atinternet.tracker.Tracker
import com.batch.android.Batch
import com.garberia.AppHost
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The taggers that the template turns on, reached from the app's own screens and events. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AnalyticsTest {

    /** Crashlytics' custom keys, as a crash report would carry them. */
    private fun crashlyticsKeys(): Map<String, String> {
        // Follows the private field chain core, then controller, then userMetadata from the
        // Crashlytics singleton, so renaming either field inside the SDK breaks this helper and
        // not the app.
        val controller = ReflectionHelpers.getField<Any>(ReflectionHelpers.getField<Any>(FirebaseCrashlytics.getInstance(), "core"), "controller")
        return ReflectionHelpers.getField<UserMetadata>(controller, "userMetadata").customKeys
    }

    @Test
    fun homeAndAnArticleReachAtInternetBatchAndCrashlytics() {
        AppHost.startApp()
        // consent given: AT Internet counts the visitor as exempt and gets the Home screen
        assertTrue(Tracker.HITS.toString(), Tracker.HITS.any { it.endsWith("&s2=1&p=Accueil&vm=exempt") })

        assertTrue(AppHost.tap("Le conseil municipal annonce un nouveau projet"))
        AppHost.settle()
        // The second screen hit carries s2=2, and its page name has the "::" separator URL-encoded
        // as %3A%3A.
        assertTrue(Tracker.HITS.toString(), Tracker.HITS.any { it.endsWith("&s2=2&p=Actualites%3A%3A1001&vm=exempt") })
        assertTrue(Batch.User.events.toString(), Batch.User.events.any { it.startsWith("read_content") })
        assertEquals("1001", crashlyticsKeys()["last_article_id"])
        assertEquals("200", crashlyticsKeys()["last_article_page_type"])
    }
}
