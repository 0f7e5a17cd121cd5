/*
 * Contract for an on-screen playback controller. It covers showing and hiding the controls, the
 * play, pause and stopped states, full-screen and minimized layouts, the mute icon and the
 * progress display.
 */
package com.garberia.app.legacy.video.controller

interface MediaController {

    fun showControls(autoHide: Boolean)

    fun hideControls()

    fun toggleControls(autoHide: Boolean)

    fun enableFullscreenButton(enable: Boolean)

    fun enableProgressControls(enable: Boolean)

    /**
     * The flag set here picks the pause icon or the stop icon for the playing state.
     */
    fun setUsePauseInsteadOfStop(showPauseButton: Boolean)

    val isUsingPauseInsteadOfStop: Boolean

    fun enterFullscreen()

    fun exitFullscreen()

    fun minimize()

    fun maximize()

    fun destroy()

    fun updateMediaControllerMuteButton(volume: Float)

    fun updateProgress(durationSeconds: Int, progressSeconds: Int)

    fun showPlayingControls()

    fun showPausedControls()

    fun showStoppedControls()
}
