/*
 * Robolectric tests of the video article, the video player, live TV and the web-player live.
 * start() can rewrite remote config values in the template file named by a system property before
 * it launches the app, and closeApp() destroys the activity and puts the property back. Navigation
 * helpers pick bottom-bar tabs, open menu rows and tap texts, each followed by settle(). player()
 * takes the last NextVideoPlayer shown, because a second player can open over the first, and the
 * checks read its state and its seek bar.
 */
package com.garberia.jobs

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.garberia.AppHost
import com.garberia.AppHost.assertShown
import com.garberia.R
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.legacy.video.NextVideoPlayer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** The video article, the video player, live TV and the Dailymotion live. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoTest {

    /**
     * Set by start(); it stays null if a test never started the app.
     */
    private var controller: ActivityController<MainNavigationActivity>? = null
    /**
     * Set only when start() got RC changes, so the property is restored only when it was
     * rewritten.
     */
    private var template: String? = null

    @After
    fun closeApp() {
        controller?.pause()?.stop()?.destroy()
        // Must follow the destroy step above, and the property is process-wide, so the next test
        // would otherwise read the rewritten file.
        template?.let { System.setProperty("garberia.remoteconfig.template", it) }
    }

    /** Starts the app with the RC values in [rc] changed. */
    private fun start(rc: Map<String, String> = emptyMap()): MainNavigationActivity {
        AppHost.setUpDevice()
        // With no changes the template is used as is, and nothing is written under target/.
        if (rc.isNotEmpty()) {
            template = System.getProperty("garberia.remoteconfig.template")
            val json = JSONObject(File(template!!).readText())
            // Every value is put as a string: "enable_freewheel" to "true" stores the string
            // "true".
            rc.forEach { (k, v) -> json.getJSONObject("parameters").put(k, v) }
            System.setProperty("garberia.remoteconfig.template", File("target/rc-video-test.json").apply { writeText(json.toString()) }.path)
        }
        return AppHost.startApp().also { controller = it }.get()
    }

    private fun tapTab(activity: MainNavigationActivity, index: Int) {
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // A negative index counts from the end: with four items, -1 gives index 3.
        bar.selectedItemId = bar.menu.getItem(if (index < 0) bar.menu.size() + index else index).itemId
        AppHost.settle()
    }

    private fun openMenuRow(activity: MainNavigationActivity, title: String) {
        tapTab(activity, -1)
        // Scrolls the last shown list by 800 px so the lower menu rows can be tapped.
        AppHost.views().filterIsInstance<RecyclerView>().last().scrollBy(0, 800)
        AppHost.settle()
        tap(title)
    }

    private fun tap(text: String) {
        assertTrue(text, AppHost.tap(text))
        AppHost.settle()
    }

    /** Taps the row of the last shown [text], the one on the screen on top. */
    private fun tapLast(text: String) {
        // last() throws when no TextView shows exactly this text.
        var view: View? = AppHost.views().last { (it as? TextView)?.text?.toString() == text }
        // Walks up the parents to the first view with a click listener; when there is none, view
        // ends as null and !! throws.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        AppHost.settle()
    }

    /** The player on top (the last one shown). */
    private fun player() = AppHost.views().filterIsInstance<NextVideoPlayer>().last()

    /**
     * Looked up inside the player on top, so it always belongs to the current video.
     */
    private fun seekBar() = player().findViewById<SeekBar>(R.id.mediaControllerSeekbar)

    @Test
    fun videoArticlePlaysItsVideoShowsItsRelatedListAndARelatedVideoPlaysInItsPlaceToTheEnd() {
        val activity = start()
        openMenuRow(activity, "Dernières vidéos")
        tap("Le journal du matin")
        assertShown("Le journal du matin : la vidéo complète.", "En cours de lecture", "Reportage au cœur du quartier")
        assertTrue(player().isPlaying)
        // Progress must already be above zero after settle(), so the video has really advanced.
        assertTrue(seekBar().progress > 0)

        tapLast("Reportage au cœur du quartier")
        assertShown("Reportage au cœur du quartier : la vidéo complète.")
        assertTrue(player().isPlaying)
        // The looper is then advanced 96 seconds, one past the 95 that the seek bar's max reads,
        // after which the player must have stopped and shown its preview image again.
        assertEquals(95, seekBar().max)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(96))
        assertFalse(player().isPlaying)
        assertTrue(player().findViewById<View>(R.id.videoPreviewImage).isShown)
    }

    @Test
    fun anArticleVideoOpensTheVideoPlayerWhoseControlsPauseAndPlay() {
        start()
        tap("La préfecture fait le point avant l'été")
        // 3000 px is enough to bring the article's video item on screen before it is looked up.
        AppHost.views().filterIsInstance<RecyclerView>().last().scrollBy(0, 3000)
        AppHost.settle()
        // The last view with that id, which is the one in the article on top.
        AppHost.views().last { it.id == R.id.videoItemImageView }.performClick()
        AppHost.settle()
        assertTrue(player().isPlaying)
        assertEquals(95, seekBar().max)

        val playPause = player().findViewById<View>(R.id.mediaControllerClickablePlayPauseArea)
        playPause.performClick()
        AppHost.settle()
        assertFalse(player().isPlaying)
        // After a pause the button's tag is "play".
        assertEquals("play", player().findViewById<View>(R.id.mediaControllerPlayPauseBtn).tag)
        playPause.performClick()
        AppHost.settle()
        assertTrue(player().isPlaying)
    }

    @Test
    fun liveTvPlaysTheLiveAfterNoPrerollAndOpensTheVerticalLive() {
        // Pre-rolls are switched on for the live and the vertical live, yet the live must still
        // play.
        val activity = start(mapOf("enable_freewheel" to "true", "enable_feature_preroll_live" to "true",
            "enable_feature_preroll_vertical_live" to "true"))
        // Index 2 is the third bottom-bar tab, the live TV one.
        tapTab(activity, 2)
        assertShown("DIRECT TV", "Voir le direct")
        assertTrue(player().isPlaying)

        tap("Voir le direct")
        // The vertical live opens a second player over the first, and player() then returns the
        // new one.
        assertEquals(2, AppHost.views().filterIsInstance<NextVideoPlayer>().size)
        assertTrue(player().isPlaying)
    }

    @Test
    fun dailymotionLiveShowsItsTitlesAndLoadsTheLiveIdInThePlayer() {
        val activity = start()
        openMenuRow(activity, "Direct TV (lecteur web)")
        assertShown("Direct TV", "Le direct de la rédaction")
        val webView = AppHost.views().filterIsInstance<WebView>().single()
        assertTrue(webView.isShown && webView.height > 0)
        // The page loaded through loadDataWithBaseURL must contain the live id x0local1.
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("x0local1"))
    }
}
