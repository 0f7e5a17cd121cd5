/*
 * Plays audio through the app's real screens and checks the shared AudioHelper state, the media
 * notification and the icons the players show. playFirstEpisode walks down from the Podcasts tab
 * to the first episode. play advances the main looper in 100 ms steps while giving other threads
 * real time. notification and sendAction read and fire the actions of the single notification. The
 * live test starts from the radio screen and drives the mini player through stop, play and close.
 * The podcast tests drive the notification, the audio focus listener, and the podcast player's
 * buttons and seek bar.
 */
package com.garberia.jobs

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import com.garberia.AppHost
import com.garberia.R
import com.garberia.app.legacy.audio.AudioHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The audio service and its notification, the mini player, the podcasts and the podcast player. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AudioPlayerTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private fun view(id: Int) = AppHost.views().first { it.id == id }
    /**
     * Reads which drawable resource the mini player's button was created from, since that icon is
     * the only visible sign of its state.
     */
    private fun miniButton() = shadowOf((view(R.id.playbackControls) as ImageView).drawable).createdFromResId
    /**
     * Episode URLs on the stub server, numbered from 1. The tests compare them with
     * AudioHelper.currentPodcastUrl to tell which episode plays.
     */
    private fun episode(n: Int) = "http://127.0.0.1:${AppHost.apiPort}/media/reveil-integrale-$n.wav"

    /** Podcasts tab → "Le réveil" → "Le réveil – intégrale" → taps the first episode. */
    private fun playFirstEpisode() {
        AppHost.startApp()
        val bar = AppHost.views().first { it is BottomNavigationView } as BottomNavigationView
        // Item 3 of the bar is treated as the Podcasts tab. Its item view is clicked so that the
        // bar's own selection handling runs.
        bar.findViewById<View>(bar.menu.getItem(3).itemId).performClick()
        AppHost.settle()
        // "Le réveil" (programmes show as image tiles), then "Le réveil – intégrale"
        (AppHost.views().first { it is RecyclerView } as RecyclerView).getChildAt(0).performClick()
        AppHost.settle()
        assertTrue(AppHost.texts().toString(), AppHost.tap("Le réveil – intégrale"))
        AppHost.settle()
        assertTrue(AppHost.texts().toString(), AppHost.tap("Le réveil – intégrale du 11 septembre"))
        AppHost.settle()
    }

    /** Lets the player run [ms] of device time (the podcast player's clock keeps the screen from settling). */
    private fun play(ms: Long = 1_500) = repeat((ms / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /**
     * single() fails if the service posted no notification or more than one.
     */
    private fun notification(): Notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()

    private fun sendAction(name: String) {
        // Fires the PendingIntent of the action with the matching title, as a tap in the
        // notification shade would. first() fails if no such action exists.
        notification().actions.first { it.title == name }.actionIntent.send()
        AppHost.settle()
    }

    @Test
    fun theServicePlaysInTheForegroundAndItsNotificationActionsAndAudioFocusReachIt() {
        playFirstEpisode()
        assertTrue(AudioHelper.isPlayingPodcast)
        val n = notification()
        assertEquals("playerNotificationChannelID", n.channelId)
        assertEquals("Le réveil – intégrale du 11 septembre", n.extras.getString(Notification.EXTRA_TEXT))
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION))

        sendAction("playPause")
        assertTrue(AudioHelper.isPaused)
        sendAction("playPause")
        assertTrue(AudioHelper.isPlayingPodcast)
        val at = AudioHelper.currentPosition
        sendAction("forwardButton")
        // Positions are in milliseconds, so the forward action must move playback at least 10 s
        // ahead.
        assertTrue(AudioHelper.currentPosition >= at + 10_000)
        sendAction("nextButton")
        assertEquals(episode(2), AudioHelper.currentPodcastUrl)

        // another app takes the audio focus: playback pauses
        shadowOf(app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        AppHost.settle()
        assertTrue(AudioHelper.isPaused)
    }

    @Test
    fun theMiniPlayerFollowsTheLiveStreamAndStopsPlaysAndClosesIt() {
        show(com.garberia.app.clean.ui.navigation.Screen.RadioScreen, "title" to "Radio")
        view(R.id.playButton).performClick()
        AppHost.settle()
        assertTrue(AppHost.texts().toString(), AppHost.texts().containsAll(listOf("EN DIRECT", Schedule.now().first.getString("title"))))
        assertEquals(R.drawable.ic_stop_white, miniButton())

        // A tap on the mini player's background toggles the live stream. The first tap stops it
        // and shows the play icon, and the second restarts it and shows the stop icon again.
        view(R.id.playbackControlsBackground).performClick()
        AppHost.settle()
        assertTrue(AudioHelper.isStoppedLive)
        assertEquals(R.drawable.ic_play_arrow_white_miniplayer, miniButton())

        view(R.id.playbackControlsBackground).performClick()
        AppHost.settle()
        assertTrue(AudioHelper.isPlayingLive)
        assertEquals(R.drawable.ic_stop_white, miniButton())

        view(R.id.close).performClick()
        AppHost.settle()
        // Closing ends the live session completely: hasLive turns false, the controls view leaves
        // the layout and the notification is removed.
        assertFalse(AudioHelper.hasLive)
        assertTrue(AppHost.views().none { it.id == R.id.controls })
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun anEpisodeTapPlaysItAndThePodcastPlayerSeeksSkipsPausesSharesAndMovesOnAtTheEnd() {
        playFirstEpisode()
        assertEquals(episode(1), AudioHelper.currentPodcastUrl)
        assertTrue(AudioHelper.isPlayingPodcast)
        assertEquals(R.drawable.ic_pause_white_miniplayer, miniButton())

        // the mini player's tap opens the podcast player
        view(R.id.controls).performClick()
        AppHost.settle()
        assertTrue(AppHost.texts().toString(), "Le réveil – intégrale du 11 septembre" in AppHost.texts())
        val at = AudioHelper.currentPosition
        view(R.id.podcastPlayerForward10SecondsBtn).performClick()
        play()
        assertTrue(AudioHelper.currentPosition >= at + 10_000)
        val ahead = AudioHelper.currentPosition
        view(R.id.podcastPlayerRewind10SecondsBtn).performClick()
        play()
        // Rewind is only checked to land before the forwarded position, not exactly 10 s back,
        // because playback keeps running during play().
        assertTrue(AudioHelper.currentPosition < ahead)

        view(R.id.podcastPlayerPlayPauseBtn).performClick()
        play()
        assertTrue(AudioHelper.isPaused)
        assertEquals(R.drawable.ic_play_arrow_white, shadowOf((view(R.id.podcastPlayerPlayPauseBtn) as ImageView).drawable).createdFromResId)
        view(R.id.podcastPlayerPlayPauseBtn).performClick()
        play()
        assertTrue(AudioHelper.isPlayingPodcast)

        // Unlike the 10-second buttons, these containers change the episode: forward moves to
        // episode 2 and rewind goes back to 1.
        view(R.id.podcastPlayerForwardBtnContainer).performClick()
        play()
        assertEquals(episode(2), AudioHelper.currentPodcastUrl)
        view(R.id.podcastPlayerRewindBtnContainer).performClick()
        play()
        assertEquals(episode(1), AudioHelper.currentPodcastUrl)

        view(R.id.podcastPlayerShareIcon).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)

        // autoplay-next: only the end of the episode moves on
        val seekBar = view(R.id.podcastPlayerSeekBar) as SeekBar
        // Moves the bar to one second before the end. Setting progress alone is not a user seek,
        // so onStopTrackingTouch is called as when a drag ends. play(4_000) then gives 40 steps
        // for the episode to finish and the next one to start.
        seekBar.progress = seekBar.max - 1_000
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        play(4_000)
        assertEquals(episode(2), AudioHelper.currentPodcastUrl)
        assertTrue(AudioHelper.isPlayingPodcast)
    }
}
