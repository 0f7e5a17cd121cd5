/*
 * Callback for changes in whether a fragment is really on screen.
 */
package com.garberia.app.clean.ui.core

interface FragmentRealVisibilityListener
{
	fun onRealVisibilityChanged(isNowVisible: Boolean)
}
