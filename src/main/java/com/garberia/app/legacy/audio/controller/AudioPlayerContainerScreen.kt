/*
 * Marks a screen that hosts a full player, either live or non-live.
 */
package com.garberia.app.legacy.audio.controller

 interface AudioPlayerContainerScreen {
    val isLivePlayer: Boolean
}
