/*
 * Exposes the current playback position, in whole seconds.
 */
package com.garberia.app.legacy.video

interface VideoPositionProvider {

  val positionInSeconds: Int
}
