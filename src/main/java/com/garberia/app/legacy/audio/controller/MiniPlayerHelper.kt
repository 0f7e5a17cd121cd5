/*
 * Keeps at most one AudioMiniPlayer and passes calls from host screens on to it. The first
 * registerAudioMiniPlayerHost creates the player with that host, and later registrations only swap
 * the host on the existing player. Notify and cancel calls are forwarded to the player and do
 * nothing before any registration. Unregistering cancels the player but does not discard it.
 */
package com.garberia.app.legacy.audio.controller

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.annotation.UiThread
import com.garberia.app.legacy.utils.Loggable

@Suppress("unused")
object MiniPlayerHelper : Loggable {

    interface MiniPlayerHost {

        val miniPlayerHostUiContext: Activity

        fun onMiniPlayerClicked(
            playingPodcast: Boolean
        )

        fun getMiniPlayerHostView(): ViewGroup?

        fun getMiniPlayerStyleBundle(
        ): MiniPlayerStyleBundle
    }

    interface MiniPlayerStyleBundle {

        @StyleRes
        fun liveTitleStyle(): Int

        @StyleRes
        fun liveProgramStyle(): Int

        @StyleRes
        fun podcastProgramStyle(): Int

        @ColorInt
        fun backgroundColor(): Int

        @ColorInt
        fun titleTextColor(): Int

        @ColorInt
        fun contentColor(): Int

        @DrawableRes
        fun imagePlaceHolder(): Int

        @DrawableRes
        fun playbackButtonsBackground(): Int

        fun liveTitleText(): String
    }

    /**
     * This object holds the player for the whole process, and the player keeps a host whose
     * context is an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private var audioMiniPlayer: AudioMiniPlayer? = null

    @UiThread
    fun notifyScreenStateChange(screen: Any) {
        audioMiniPlayer?.notifyScreenStateChange(screen)
    }

    fun notifyBackground() {
        audioMiniPlayer?.notifyBackground()
    }

    fun notifyForeground() {
        audioMiniPlayer?.notifyForeground()
    }

    fun notifyDarkModeChanged() {
        audioMiniPlayer?.notifyDarkModeChanged()
    }

    @UiThread
    fun registerAudioMiniPlayerHost(
        audioMiniPlayerHost: MiniPlayerHost
    ) {
        createMiniPlayerIfNeeded(audioMiniPlayerHost)
        // On the first call the constructor already received this host; on later calls this
        // assignment moves the kept player to the new host.
        audioMiniPlayer?.miniPlayerHost = audioMiniPlayerHost
    }

    @UiThread
    fun unregisterAudioMiniPlayerHost() {
        resetUi()
    }

    @UiThread
    fun cancelMiniPlayerIfAny() {
        audioMiniPlayer?.cancel()
    }

    @UiThread
    private fun resetUi() {
        cancelMiniPlayerIfAny()
    }

    @UiThread
    private fun createMiniPlayerIfNeeded(
        miniPlayerHost: MiniPlayerHost
    ) {
        // Nothing here sets the field back to null, so only the first registered host passes this
        // check.
        if (audioMiniPlayer == null) {
            audioMiniPlayer = AudioMiniPlayer(miniPlayerHost)
        }
    }

}
