/*
 * Lets a child ask its parent to enter or exit full screen.
 */
package com.garberia.app.legacy.video

interface ParentFullScreenRequestsListener {

    fun onParentEnterFullScreenRequest(caller: Any)

    fun onParentExitFullScreenRequest(caller: Any)
}
