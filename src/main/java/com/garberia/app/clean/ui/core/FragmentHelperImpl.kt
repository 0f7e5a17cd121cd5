/*
 * Finds a fragment's container, progress bar, error view and retry button by id at construction,
 * keeping the fragment only as a weak reference.
 */
package com.garberia.app.clean.ui.core

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.garberia.R

import java.lang.ref.WeakReference

class FragmentHelperImpl(fragment: Fragment) : FragmentHelper
{
	override val weakUiComponent: WeakReference<Fragment> = WeakReference(fragment)
	// Lookups run once; if the fragment has no view yet, every view field stays null.
	override val frame: ViewGroup? = fragment.view?.findViewById(R.id.fragmentContainer)
	override val progressBar: ProgressBar? = fragment.view?.findViewById(R.id.fragmentProgressBar)
	override val errorView: View? = fragment.view?.findViewById(R.id.fragmentError)
	override val retryAfterErrorButton: Button? = fragment.view?.findViewById(R.id.fragmentErrorRetry)
}
