/*
 * Exposes the player's current volume as a float.
 */
package com.garberia.app.legacy.video

interface VideoVolumeProvider {

  val volume: Float
}
