/*
 * Receives a fragment and its new visibility; BaseFragment takes it from the attaching context.
 */
package com.garberia.app.clean.ui.core

import androidx.fragment.app.Fragment

interface FragmentVisibilityListener
{
	fun onFragmentVisibilityChanged(fragment: Fragment, isVisible: Boolean)
}
