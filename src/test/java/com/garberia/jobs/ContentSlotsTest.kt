/*
 * Runs the app against a modified copy of the remote-config template that turns on ad slots,
 * recommendations and embeds, then checks that lists and articles still show their content.
 * startApp reads the template path from a system property, overrides parameters, writes the copy
 * under target and points the property at it before launching. restoreTemplate puts the original
 * path back after each test. The embed test calls ArticleRecyclerItemFactory directly to inspect
 * the rows it builds.
 */
package com.garberia.jobs

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.robolectric.android.controller.ActivityController
import com.garberia.AppHost
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.api.model.article.DetailedArticleImpl
import com.garberia.app.legacy.api.repo.RemoteDataSourceHelper
import com.garberia.app.legacy.article.ArticleRecyclerItemFactory
import com.garberia.app.legacy.helper.EmbedHelper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Recommendations, ad slots and embeds, with the remote config turning them on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp-xxhdpi")
class ContentSlotsTest {

    private val template = "garberia.remoteconfig.template"
    /**
     * The template path in force before startApp replaced it. It stays null if startApp never ran,
     * and then restoreTemplate leaves the property alone.
     */
    private var original: String? = null

    private var controller: ActivityController<MainNavigationActivity>? = null

    /** Closes the app, so its navigation model leaves the start use case that outlives the test. */
    @After
    fun closeApp() {
        controller?.pause()?.stop()?.destroy()
    }

    /** Starts the app with the remote-config template changed by [values]. */
    private fun startApp(vararg values: Pair<String, Any>): MainNavigationActivity {
        AppHost.apiPort
        original = System.getProperty(template)
        // original!! fails at once if the template property is unset.
        val json = JSONObject(File(original!!).readText())
        // Every override is stored as a string, booleans and JSON objects included, matching how
        // and_mob_sas_data is read back with getString.
        values.forEach { (k, v) -> json.getJSONObject("parameters").put(k, v.toString()) }
        // The port in the file name keeps copies written by runs on different ports apart.
        val file = File("target/remote-config-content-${AppHost.apiPort}.json").apply { writeText(json.toString()) }
        // Set before setUpDevice and the activity launch, so both run with the modified template.
        System.setProperty(template, file.path)
        AppHost.setUpDevice()
        val app = RuntimeEnvironment.getApplication()
        controller = Robolectric.buildActivity(MainNavigationActivity::class.java,
            Intent(app, MainNavigationActivity::class.java)).setup()
        val activity = controller!!.get()
        AppHost.settle()
        AppHost.tap("Accepter")
        AppHost.settle()
        return activity
    }

    @After
    fun restoreTemplate() {
        original?.let { System.setProperty(template, it) }
    }

    private fun adsAndRecommendationsOn() = startApp(
        "enable_smartad" to true, "enable_outbrain" to true, "enable_melsadex" to true,
        "and_mob_sas_data" to JSONObject(File(System.getProperty(template) ?: "stubs/remote-config.json").let {
            JSONObject(it.readText()).getJSONObject("parameters").getString("and_mob_sas_data")
        }).put("general_list_ads", JSONArray("[{\"format_id\":1,\"after_position\":2}]")),
        "and_mob_outbrain_data" to JSONObject("{\"article_widget_id\":\"AR_1\",\"infeed_home_list\":[]," +
            "\"infeed_general_list\":[{\"after_position\":4,\"widget_id\":\"LI_1\"}],\"article_recommandations_enabled\":true}"))

    @Test
    fun listWithAdAndRecommendationSlotsStillShowsItsArticles() {
        adsAndRecommendationsOn()
        MainNavigationActivity.staticShowScreen(Bundle().apply {
            putSerializable(Screen.ScreenId.name, Screen.ArticleListScreen)
            putString("category", "11")
            putString("ad_target", "Politique")
            putString("page_title", "Politique")
            putBoolean("enable_recommendations", true)
        })
        AppHost.settle()
        val texts = AppHost.texts()
        val list = AppHost.views().filterIsInstance<RecyclerView>().last()
        repeat(3) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            AppHost.settle()
        }
        // 40 articles, one ad slot and one recommendation slot
        assertEquals(42, list.adapter!!.itemCount)
        // texts was read before scrolling, so this counts titles from the first screenful by their
        // opening French article.
        assertTrue(texts.toString(), texts.count { it.startsWith("Les ") || it.startsWith("Le ") || it.startsWith("La ") } >= 5)
    }

    @Test
    fun articleWithInReadAdAndRecommendationsStillRenders() {
        adsAndRecommendationsOn()
        MainNavigationActivity.staticShowScreen(Bundle().apply {
            putSerializable(Screen.ScreenId.name, Screen.ArticleScreen)
            putLong("item_id", 1101)
            putInt("item_type", 100)
        })
        AppHost.settle()
        val texts = AppHost.texts()
        assertTrue(texts.toString(), texts.any { it.startsWith("Logement, transports et culture") } && "Par Hugo Petit" in texts)
    }

    @Test
    fun embedsShowOnlyWhenTheirSourceIsEnabled() {
        startApp("android_embed_youtube_enabled" to true)
        val context = RuntimeEnvironment.getApplication()
        // A hand-written article with one paragraph and three embeds, of which only the youtube
        // source was enabled by startApp.
        val article = RemoteDataSourceHelper.gson.fromJson("""{"article":1,"title":"T","author":"A","contents":[
            {"type":"paragraphe","element":"<p>P</p>"},
            {"type":"embed","source":"youtube","element":"&lt;iframe width=\"560\" height=\"315\" src=\"//www.youtube.com/embed/x\"&gt;&lt;/iframe&gt;"},
            {"type":"embed","source":"twitter","element":"<blockquote>tweet</blockquote>"},
            {"type":"embed","source":"inconnu","element":"<p>x</p>"}]}""", DetailedArticleImpl::class.java)
        val items = ArticleRecyclerItemFactory.createItemsForArticle(context, article, false, null, false, false, true)
        // The test treats row type 126 as an embed. The twitter and unknown sources produce no
        // such row, which leaves one.
        val embeds = items.filter { it.type == 126 }
        assertEquals(1, embeds.size)
        val html = embeds[0].data as String
        // the page template from the assets, the iframe made responsive (315/560) and sent over https
        assertTrue(html, html.startsWith("<!DOCTYPE html>") && "padding-bottom: 56.25%" in html &&
            "src=\"https://www.youtube.com/embed/x\"" in html && "{{embed_string}}" !in html)
        // Pins the full row order, so adding or dropping any row for this article breaks the test.
        assertEquals(listOf(102, 127, 105, 126, 128, 131), items.map { it.type })
    }
}
