/*
 * Exercises the dynamic page screen, polls placed on a page, and the article types that open in
 * the browser. Screens are opened with a private show that puts Int values as ints and everything
 * else as strings. find scrolls the last scrollable list in third-height steps until an exact text
 * appears, and tap clicks that text's nearest clickable ancestor. Poll votes are read by
 * reflection from the local content API's in-memory state through votes, and compared before and
 * after each action.
 */
package com.garberia.jobs

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberia.AppHost
import com.garberia.AppHost.assertShown
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The dynamic page (Screen.GetPageScreen), a poll on a page, and article types 1/102 to the browser. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PageTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun start() {
        AppHost.setUpDevice()
        Robolectric.buildActivity(MainNavigationActivity::class.java, Intent(app, MainNavigationActivity::class.java)).setup()
        AppHost.settle()
        AppHost.tap("Accepter")
        AppHost.settle()
    }

    /** Opens [screen] with [args] as the app's menu and lists do. */
    private fun show(screen: Screen, vararg args: Pair<String, Any>) {
        MainNavigationActivity.staticShowScreen(Bundle().apply {
            putSerializable(Screen.ScreenId.name, screen)
            // item_type must arrive as an Int, hence putInt; all other values become strings
            // through toString.
            args.forEach { (k, v) -> if (v is Int) putInt(k, v) else putString(k, v.toString()) }
        })
        AppHost.settle()
    }

    /**
     * The page id is also used as the page title.
     */
    private fun showPage(pageId: String) = show(Screen.GetPageScreen, "page_id" to pageId, "page_title" to pageId)

    /** The shown view with [text], scrolling the top list down to it. */
    private fun find(text: String): TextView {
        repeat(20) {
            AppHost.views().filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == text }?.let { return it }
            val list = AppHost.views().filterIsInstance<RecyclerView>().lastOrNull { it.canScrollVertically(1) }
            // With nothing to scroll, it settles instead, so content that is still loading can
            // appear.
            if (list == null) AppHost.settle() else list.scrollBy(0, list.height / 3)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The failure message lists everything visible, to help diagnose the miss.
        throw AssertionError("\"$text\" not on screen: ${AppHost.texts()}")
    }

    private fun tap(text: String) {
        var v: View? = find(text)
        while (v != null && !v.isClickable) v = v.parent as? View
        assertTrue("\"$text\" is not clickable", v?.performClick() == true)
        AppHost.settle()
    }

    private fun resultsShown(): Int {
        // Results show as "<n> %" texts, and a two-choice poll shows two of them. Up to four
        // settles are allowed for them to appear, returning 2 as soon as both are shown. Otherwise
        // the final count is returned for the assertion to report.
        repeat(4) { if (AppHost.texts().count { it.matches(Regex("\\d+ %")) } == 2) return 2; AppHost.settle() }
        return AppHost.texts().count { it.matches(Regex("\\d+ %")) }
    }

    private fun votes(question: Long): List<Int> {
        // Reads the static field polls of the class ContentApiServer by reflection; its keys are
        // question ids as Long.
        val polls = Class.forName("ContentApiServer").getDeclaredField("polls").apply { isAccessible = true }.get(null) as Map<*, *>
        val poll = polls[question]!!
        @Suppress("UNCHECKED_CAST")
        return (poll.javaClass.getDeclaredField("votes").apply { isAccessible = true }.get(poll) as List<Int>).toList()
    }

    @Test
    fun aPageShowsItsSectionsAndATappedItemOpensTheArticle() {
        start()
        showPage("dossier")
        assertShown("DOSSIER : LA RENTRÉE", "LES RIVERAINS DU PORT LANCE UNE CONSULTATION (SUITE)", "VOTRE AVIS")
        tap("La galerie du vieux port présente son bilan")
        assertShown("LA GALERIE DU VIEUX PORT PRÉSENTE SON BILAN", "Les faits, les réactions et les prochaines étapes, résumés par notre rédaction.")
    }

    @Test
    fun votingOnAPagePollPostsTheAnswerSavesItAndShowsTheResults() {
        start()
        showPage("dossier")
        val before = votes(503)
        // find scrolls the question into view before the check that no percentage is shown yet.
        find("Le bilan du maire vous convainc-t-il ?")
        assertFalse(AppHost.texts().any { it.endsWith("%") })
        tap("Non")
        assertEquals(2, resultsShown())
        // Only the second choice's count grows by one, and the first is unchanged.
        assertEquals(listOf(before[0], before[1] + 1), votes(503))
        assertEquals(2L, PreferencesHelperImpl.getPollQuestionAnswer(app, 503))
    }

    @Test
    fun answeredAndManyAnswerPollsShowNoChoicesAFailedPageOffersRetryAndWebArticlesGoToTheBrowser() {
        start()
        // A stored answer for question 503 makes the page show results straight away, and the
        // server counts must stay unchanged.
        PreferencesHelperImpl.savePollQuestionAnswer(app, 503, 1)
        val before = votes(503)
        showPage("dossier")
        find("Le bilan du maire vous convainc-t-il ?")
        assertEquals(2, resultsShown())
        assertEquals(before, votes(503))

        showPage("sondage-direct")
        // This poll shows a Voter button, and its option text "Le réveil" is not listed.
        assertShown("Quelle émission écoutez-vous le plus ?", "Voter")
        assertFalse("Le réveil" in AppHost.texts())

        showPage("missing")
        // An unknown page id yields the error view with a retry button.
        assertShown("Une erreur est survenue", "Réessayer")

        for (type in listOf(1, 102)) {
            // For types 1 and 102, the article screen hands the url unchanged to the system as an
            // ACTION_VIEW Intent.
            show(Screen.ArticleScreen, "item_type" to type, "url" to "http://127.0.0.1:1/web/article-$type")
            shadowOf(app).nextStartedActivity.let {
                assertEquals(Intent.ACTION_VIEW, it.action)
                assertEquals("http://127.0.0.1:1/web/article-$type", it.dataString)
            }
        }
    }
}
