/*
 * Lets a child ask its parent to enter or leave fullscreen.
 */
package com.garberia.app.legacy.video

interface ChildFullScreenRequestsListener {

    fun onChildEnterFullScreenRequest(caller: Any)

    fun onChildExitFullScreenRequest(caller: Any)
}
