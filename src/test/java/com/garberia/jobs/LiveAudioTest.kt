/*
 * Checks the live audio screen and the radio screen against a programme schedule the tests compute
 * themselves from stubs/data/programs.json. It then starts and stops the live stream and checks
 * AudioHelper's state and the equalizer views. The top-level show function is shared by other
 * tests in the package: it starts the activity, accepts consent and opens a screen with string
 * arguments. Schedule turns each programme's Paris start and end times into today's instants and
 * formats them in the device's default zone, to match what the screens display.
 */
package com.garberia.jobs

import android.content.Intent
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.garberia.AppHost
import com.garberia.R
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.audio.AudioHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** The live audio screen and the radio: the current programme from the stand-in, play and stop through the audio service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LiveAudioTest {

    @Test
    fun liveCardShowsTheCurrentProgrammeAndATapPlaysTheStream() {
        show(Screen.LiveAudioScreen, "title" to "Direct radio", "poll_page_id" to "sondage-direct")
        val texts = AppHost.texts()
        val (current, _) = Schedule.now()
        // Passing texts.toString() as the assertion message prints every visible text on failure.
        assertTrue(texts.toString(), current.getString("title") in texts)
        assertTrue(texts.toString(), "De ${Schedule.time(current, "startTime")} à ${Schedule.time(current, "endTime")}" in texts)

        val card = AppHost.views().first { it.id == R.id.livePlayerContainer }
        // The first tap on the card starts the stream; the second tap on the same card stops it.
        card.performClick()
        AppHost.settle()
        assertTrue(AudioHelper.isPlayingLive)
        assertEquals("http://127.0.0.1:${AppHost.apiPort}/media/direct.wav", AudioHelper.currentLiveUrl)
        // The equalizer is looked up inside the card and is the visible sign of playback.
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.equalizerImageView).visibility)

        card.performClick()
        AppHost.settle()
        assertTrue(AudioHelper.isStoppedLive)
        assertEquals(View.GONE, card.findViewById<View>(R.id.equalizerImageView).visibility)
    }

    @Test
    fun radioShowsLiveTimesAndNextProgrammeAndPlaysTheStream() {
        show(Screen.RadioScreen, "title" to "Radio")
        val texts = AppHost.texts()
        val (current, next) = Schedule.now()
        assertTrue(texts.toString(), current.getString("title") in texts)
        // The radio screen shows times as "start-end" after "EN DIRECT : ", whereas the live card
        // uses "De ... à ...".
        assertTrue(texts.toString(), "EN DIRECT : ${Schedule.time(current, "startTime")}-${Schedule.time(current, "endTime")}" in texts)
        // next is the first programme starting after now, or the first programme in the list when
        // none remain today.
        assertTrue(texts.toString(), "À suivre : ${next.getString("title")}" in texts)

        val play = AppHost.views().first { it.id == R.id.playButton }
        // Found from the root view because the equalizer is not a child of the play button.
        val equalizer = play.rootView.findViewById<ImageView>(R.id.equalizer)
        play.performClick()
        AppHost.settle()
        // a second settle: the stream keeps playing, it does not end at once
        AppHost.settle()
        assertTrue(AudioHelper.isPlayingLive)
        assertEquals("http://127.0.0.1:${AppHost.apiPort}/media/direct.wav", AudioHelper.currentLiveUrl)
        // INVISIBLE rather than GONE, so the button keeps its layout space while the equalizer
        // plays.
        assertEquals(View.INVISIBLE, play.visibility)
        assertTrue(equalizer.isShown && (equalizer.drawable as Animatable).isRunning)

        // stopped from the mini player, the screen's button comes back
        assertTrue("EN DIRECT" in AppHost.texts())
        // Tapping the mini player's playback control stops the live stream.
        AppHost.views().first { it.id == R.id.playbackControlsBackground }.performClick()
        AppHost.settle()
        assertTrue(AudioHelper.isStoppedLive)
        assertEquals(View.VISIBLE, play.visibility)
        assertEquals(View.GONE, equalizer.visibility)
    }
}

/** Starts the app, accepts the consent notice, opens [screen] with [args] as the app's menu does. */
internal fun show(screen: Screen, vararg args: Pair<String, String>): MainNavigationActivity {
    AppHost.setUpDevice()
    val app = RuntimeEnvironment.getApplication()
    // Returns the built activity so callers can check its window size or whether it is finishing.
    val activity = Robolectric.buildActivity(MainNavigationActivity::class.java, Intent(app, MainNavigationActivity::class.java)).setup().get()
    AppHost.settle()
    AppHost.tap("Accepter")
    AppHost.settle()
    MainNavigationActivity.staticShowScreen(Bundle().apply {
        putSerializable(Screen.ScreenId.name, screen)
        // Only string arguments are put; PageTest declares its own show that also puts Int values.
        args.forEach { putString(it.first, it.second) }
    })
    AppHost.settle()
    return activity
}

/** The stand-in's programme schedule (stubs/data/programs.json) read at Paris time now. */
internal object Schedule {
    private val paris = ZoneId.of("Europe/Paris")
    /**
     * Loaded once, on first use, into a list of JSONObjects in file order.
     */
    private val programs by lazy { JSONObject(File("stubs/data/programs.json").readText()).getJSONArray("programs").let { a -> (0 until a.length()).map { a.getJSONObject(it) } } }

    private fun at(p: JSONObject, key: String): ZonedDateTime {
        // padStart accepts values shorter than six digits; for example, "93000" becomes "093000",
        // which parses as 09:30:00.
        val v = p.getString(key).padStart(6, '0')
        val today = LocalDate.now(paris)
        // "240000" is not a valid LocalTime, so it maps to the start of tomorrow, which ends a
        // programme at the end of today.
        return if (v == "240000") today.plusDays(1).atStartOfDay(paris)
        else ZonedDateTime.of(today, LocalTime.parse(v, DateTimeFormatter.ofPattern("HHmmss")), paris)
    }

    /** The current programme and the next one. */
    fun now(): Pair<JSONObject, JSONObject> {
        val now = ZonedDateTime.now(paris)
        // Both bounds are inclusive. If no programme covers now, i is -1 and programs[i] throws.
        val i = programs.indexOfFirst { !at(it, "startTime").isAfter(now) && !now.isAfter(at(it, "endTime")) }
        val next = programs.firstOrNull { at(it, "startTime").isAfter(now) } ?: programs[0]
        return programs[i] to next
    }

    /** A programme's time as the app shows it, on the device's clock. */
    fun time(p: JSONObject, key: String): String =
        at(p, key).withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("HH'H'mm"))
}
