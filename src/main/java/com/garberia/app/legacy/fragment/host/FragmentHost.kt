/*
 * Adds a fragment visibility callback to ChildFullScreenRequestsListener; its default body does
 * nothing, so implementers override it only when they need it.
 */
package com.garberia.app.legacy.fragment.host

import androidx.fragment.app.Fragment
import com.garberia.app.legacy.video.ChildFullScreenRequestsListener

interface FragmentHost : ChildFullScreenRequestsListener {

    fun onFragmentVisible(fragment: Fragment, updateStatusBar: Boolean = true) = Unit
}
