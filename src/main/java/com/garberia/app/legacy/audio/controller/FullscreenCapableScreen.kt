/*
 * Lets a screen report fullscreen so the mini player hides itself.
 */
package com.garberia.app.legacy.audio.controller

import com.garberia.app.legacy.listener.OnBackPressedListener

interface FullscreenCapableScreen: OnBackPressedListener {
    fun isScreenInFullScreen() : Boolean
}
