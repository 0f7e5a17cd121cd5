/*
 * Receives controller button clicks together with the inherited seek bar change callbacks.
 */
package com.garberia.app.legacy.video

import android.widget.SeekBar

interface VideoControllerListener : SeekBar.OnSeekBarChangeListener {

  fun onPlayPauseButtonClick()
  fun onPlayButtonClick()
  fun onPauseButtonClick()
  fun onFullscreenButtonClick()
  fun onMuteButtonClick()
}
