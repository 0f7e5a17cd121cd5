/*
 * Drives a video control overlay built from views found inside a container. It forwards clicks and
 * seek bar events to a VideoControllerListener and updates icons, visibility and time labels as
 * the player reports state. The play/pause image carries a tag, "play" or "pause", set by the
 * show*Controls methods, and onClick reads that tag to choose between the play and pause
 * callbacks. Showing the controls with autoHide posts a runnable on the container that hides them
 * after two seconds; each new show cancels the pending one, and destroy cancels it as well.
 * Duration and progress arrive in seconds, and the seek bar's max and progress use those same
 * units.
 */
package com.garberia.app.legacy.video.controller

import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.garberia.R
import com.garberia.app.legacy.helper.DateHelper
import com.garberia.app.legacy.video.VideoControllerListener
import com.garberia.app.legacy.video.VideoVolumeProvider

/**
 * All views are looked up once in init. playPauseImage and muteButton are declared non-null, while
 * the other views are nullable and are checked before each use.
 */
class CustomMediaController(private val container: View,
                            private val videoControllerListener: VideoControllerListener,
                            videoVolumeProvider: VideoVolumeProvider) : MediaController, OnClickListener {

    /**
     * Kept in a field so the same instance can be removed from the container's message queue
     * before a new one is posted.
     */
    private val hideMediaControllerRunnable: Runnable
    private val playPauseImage: ImageView
    private val muteButton: ImageView
    private val playPauseClickable: View?
    private val bottomBar: View?
    private val currentTimeView: TextView?
    private val seekBar: SeekBar?
    private val durationView: TextView?
    private val fullscreenButton: ImageButton?
    private var durationSeconds: Int? = null
    /**
     * When false, showBottomControls hides the time labels and seek bar. minimize sets it to false
     * and maximize sets it to true.
     */
    private var enableProgressControls: Boolean = false
    /**
     * Selects the pause icon instead of the stop icon for the playing state. It is changed through
     * setUsePauseInsteadOfStop.
     */
    override var isUsingPauseInsteadOfStop: Boolean = false

    @DrawableRes
    private fun getStopOrPauseImageRes(): Int {
        return if (isUsingPauseInsteadOfStop) R.drawable.ic_pause_arrow_black else R.drawable.ic_stop_black_24dp
    }

    init {
        hideMediaControllerRunnable = Runnable { hideControls() }

        playPauseImage = container.findViewById(R.id.mediaControllerPlayPauseBtn)
        muteButton = container.findViewById(R.id.mediaControllerMuteButton)
        playPauseClickable = container.findViewById(R.id.mediaControllerClickablePlayPauseArea)
        bottomBar = container.findViewById(R.id.mediaControllerBottomBar)
        currentTimeView = container.findViewById(R.id.mediaControllerCurrentTime)
        seekBar = container.findViewById(R.id.mediaControllerSeekbar)
        durationView = container.findViewById(R.id.mediaControllerDurationTime)
        fullscreenButton = container.findViewById(R.id.mediaControllerFullscreenBtn)

        // Sets the mute icon from the starting volume, which also forces the mute button to be
        // visible.
        updateMediaControllerMuteButton(videoVolumeProvider.volume)

        muteButton.setOnClickListener(this)
        playPauseClickable?.setOnClickListener(this)
        fullscreenButton?.setOnClickListener(this)

        // Wraps the controller listener so that the time label and overlay visibility follow the
        // user's drag.
        seekBar?.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                videoControllerListener.onProgressChanged(seekBar, progress, fromUser)
                // Reads the bar's own progress, which is in seconds once setVideoDuration has set
                // max. The current time label therefore tracks both drags and updateProgress
                // calls.
                updateCurrentTime(seekBar.progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                videoControllerListener.onStartTrackingTouch(seekBar)
                // Keeps the overlay up with no hide timer while the user drags.
                showControls(false)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                videoControllerListener.onStopTrackingTouch(seekBar)
                // Restarts the two-second hide timer once the drag ends.
                showControls(true)
            }
        })
    }

    /**
     * A click on the play/pause area always fires onPlayPauseButtonClick first and then a
     * tag-specific callback. If no tag has been set yet, only the first callback fires.
     */
    override fun onClick(view: View) {
        if (playPauseClickable != null && view === playPauseClickable) {
            videoControllerListener.onPlayPauseButtonClick()
            if (playPauseImage.getTag() != null) {
                if (playPauseImage.getTag() == PLAY_IMAGE_TAG_NAME) {
                    videoControllerListener.onPlayButtonClick()
                } else if (playPauseImage.getTag() == PAUSE_IMAGE_TAG_NAME) {
                    videoControllerListener.onPauseButtonClick()
                }
            }
        } else if (view === fullscreenButton) {
            videoControllerListener.onFullscreenButtonClick()
        } else if (view === muteButton) {
            videoControllerListener.onMuteButtonClick()
        }
    }

    override fun enableFullscreenButton(enable: Boolean) {
        // Changes visibility only when it would differ. Hidden means GONE, so the button takes no
        // layout space.
        if (fullscreenButton != null && enable != (fullscreenButton.getVisibility() == VISIBLE)) {
            fullscreenButton.setVisibility(if (enable) VISIBLE else GONE)
        }
    }

    /**
     * Only stores the flag. The progress views change on the next showPlayingControls or
     * showPausedControls call.
     */
    override fun enableProgressControls(enable: Boolean) {
        enableProgressControls = enable
    }

    override fun showControls(autoHide: Boolean) {
        container.setVisibility(VISIBLE)
        // Cancels any pending hide so an earlier timer can't close the overlay too soon. For
        // example, showing at 0 ms and again at 1500 ms hides the overlay at 3500 ms, not at 2000
        // ms.
        container.removeCallbacks(hideMediaControllerRunnable)
        if (autoHide) {
            container.postDelayed(hideMediaControllerRunnable, HIDING_DELAY_MS.toLong())
        }
    }

    override fun hideControls() {
        // INVISIBLE keeps the overlay's layout space, unlike the GONE used for the inner views.
        container.setVisibility(INVISIBLE)
    }

    /**
     * Decides by the container's current visibility, so both INVISIBLE and GONE count as hidden.
     */
    override fun toggleControls(autoHide: Boolean) {
        if (container.getVisibility() == VISIBLE) {
            hideControls()
        } else {
            showControls(autoHide)
        }
    }

    /**
     * Only swaps the button icon to the exit image.
     */
    override fun enterFullscreen() {
        if (fullscreenButton != null) {
            fullscreenButton.setImageResource(R.drawable.ic_mc_fullscreen_exit)
        }
    }

    override fun exitFullscreen() {
        if (fullscreenButton != null) {
            fullscreenButton.setImageResource(R.drawable.ic_mc_fullscreen)
        }
    }

    /**
     * Switches to the small-player layout: progress views off from the next show, smaller time
     * text, and no full-screen or mute button.
     */
    override fun minimize() {
        enableProgressControls(false)
        // Dimension resources are read as whole pixels, so the text size is set in px units to
        // avoid scaling it a second time.
        val textSize = container.getResources()
            .getDimensionPixelSize(R.dimen.media_controller_minimized_player_text_size)
        if (currentTimeView != null) {
            currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        if (durationView != null) {
            durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        enableFullscreenButton(false)
        muteButton.setVisibility(GONE)
    }

    /**
     * Reverses minimize: the large text size is applied and the full-screen and mute buttons are
     * restored.
     */
    override fun maximize() {
        enableProgressControls(true)
        val textSize = container.getResources()
            .getDimensionPixelSize(R.dimen.media_controller_maximized_player_text_size)
        if (currentTimeView != null) {
            currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        if (durationView != null) {
            durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        enableFullscreenButton(true)
        muteButton.setVisibility(VISIBLE)
    }

    /**
     * Removes any pending hide so it does not run after teardown.
     */
    override fun destroy() {
        container.removeCallbacks(hideMediaControllerRunnable)
    }

    override fun setUsePauseInsteadOfStop(showPauseButton: Boolean) {
        isUsingPauseInsteadOfStop = showPauseButton
    }

    /**
     * A positive volume shows the mute icon, and zero or less shows the unmute icon. Calling this
     * also makes the mute button visible, even after minimize has hidden it.
     */
    override fun updateMediaControllerMuteButton(volume: Float) {
        if (muteButton.getVisibility() != VISIBLE) {
            muteButton.setVisibility(VISIBLE)
        }
        if (volume > 0) {
            muteButton.setImageResource(R.drawable.ic_mute)
        } else {
            muteButton.setImageResource(R.drawable.ic_unmute)
        }
    }

    /**
     * onClick later reads the tag set here; with "pause", a click on the area calls
     * onPauseButtonClick.
     */
    override fun showPlayingControls() {
        playPauseImage.setImageResource(getStopOrPauseImageRes())
        playPauseImage.setTag(PAUSE_IMAGE_TAG_NAME)

        showBottomControls()
    }

    override fun showPausedControls() {
        // Tagging "play" makes the next click on the area call onPlayButtonClick.
        playPauseImage.setImageResource(R.drawable.ic_play_arrow_black)
        playPauseImage.setTag(PLAY_IMAGE_TAG_NAME)

        showBottomControls()
    }

    override fun showStoppedControls() {
        playPauseImage.setImageResource(R.drawable.ic_play_arrow_black)
        playPauseImage.setTag(PLAY_IMAGE_TAG_NAME)

        // The stopped state keeps the overlay up with no timer and drops the whole bottom bar,
        // including the progress views.
        showControls(false)
        hideBottomControls()
    }

    /**
     * The duration is applied only on the first call or when it changes. For example, (120, 30)
     * sets max to 120 and fills the duration label, then (120, 31) only moves the time label and
     * the progress.
     */
    override fun updateProgress(durationSeconds: Int, progressSeconds: Int) {
        if (this.durationSeconds == null || durationSeconds != this.durationSeconds) {
            setVideoDuration(durationSeconds)
        }
        updateCurrentTime(progressSeconds)
        // When the value changes, setProgress invokes the seek bar listener with fromUser false,
        // which also rewrites the time label.
        seekBar?.setProgress(progressSeconds)
    }

    private fun setVideoDuration(videoDurationInSeconds: Int) {
        this.durationSeconds = videoDurationInSeconds
        // Max and progress share the same seconds unit, so a 90-second video gives a bar from 0 to
        // 90 with one step per second.
        seekBar?.setMax(videoDurationInSeconds)
        durationView?.setText(DateHelper.getFormattedDurationSeconds(videoDurationInSeconds))
    }

    private fun showBottomControls() {
        if (bottomBar != null) {
            bottomBar.setVisibility(VISIBLE)
        }
        // The progress views follow the stored flag each time the bottom bar is shown.
        if (enableProgressControls) {
            showProgressControls()
        } else {
            hideProgressControls()
        }
    }

    private fun hideBottomControls() {
        if (bottomBar != null) {
            bottomBar.setVisibility(GONE)
        }
    }

    private fun showProgressControls() {
        if (currentTimeView != null) {
            currentTimeView.setVisibility(VISIBLE)
        }
        if (seekBar != null) {
            seekBar.setVisibility(VISIBLE)
        }
        if (durationView != null) {
            durationView.setVisibility(VISIBLE)
        }
    }

    private fun hideProgressControls() {
        if (currentTimeView != null) {
            currentTimeView.setVisibility(GONE)
        }
        if (seekBar != null) {
            seekBar.setVisibility(GONE)
        }
        if (durationView != null) {
            durationView.setVisibility(GONE)
        }
    }

    private fun updateCurrentTime(currentPosition: Int) {
        currentTimeView?.setText(DateHelper.getFormattedDurationSeconds(currentPosition))
    }

    companion object {
        private val TAG = CustomMediaController::class.java.simpleName
        private const val VIDEO_CONTENT_MUTE_ENABLED = true
        /**
         * Delay before the auto-hide runnable runs; it is converted to long when posted.
         */
        private const val HIDING_DELAY_MS = 2000
        /**
         * These tag values are compared in onClick and must match what the show methods set.
         */
        private const val PAUSE_IMAGE_TAG_NAME = "pause"
        private const val PLAY_IMAGE_TAG_NAME = "play"
    }
}
