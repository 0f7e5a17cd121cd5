/*
 * Notifies before and after video enters or leaves full screen.
 */
package com.garberia.app.legacy.video

interface VideoFullScreenListener {

  fun onVideoWillEnterFullScreen()
  fun onVideoWillExitFullScreen()

  fun onVideoFullScreenOn()
  fun onVideoFullScreenOff()
}
