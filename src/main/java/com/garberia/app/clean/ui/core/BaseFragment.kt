/*
 * Base for app fragments that adds a loading and error overlay, tracking of whether the fragment
 * is really on screen, and passing of fullscreen requests up the fragment tree. The overlay
 * layouts are inflated in onViewCreated only when the root view is a ConstraintLayout, then added
 * to or removed from that root on demand. Real visibility comes from resume, pause, the
 * user-visible hint and the hidden state, and each change is pushed to the
 * FragmentVisibilityListener taken from the attaching context. Fullscreen requests from children
 * change this fragment's own state, then go to the parent FragmentHost, or to
 * MainNavigationActivity when there is none. Host and listener are set in onAttach and cleared in
 * onDetach.
 */
package com.garberia.app.clean.ui.core

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.garberia.R
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.legacy.analytics.TagHelper
import com.garberia.app.legacy.audio.controller.FullscreenCapableScreen
import com.garberia.app.legacy.fragment.host.FragmentHost
import com.garberia.app.legacy.helper.AppStatusBarHelper
import com.garberia.app.legacy.helper.AppToolBarHelper
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.video.ParentFullScreenRequestsListener

abstract class BaseFragment : Fragment, ParentFullScreenRequestsListener, FragmentHost, FragmentRealVisibilityListener
{
	companion object
	{
		private const val enableLifecycleLogs = true
		private const val enableVisibilityLogs = true
		@Suppress("unused", "ConstPropertyName") private val logTag = BaseFragment::class.java.simpleName
	}

	// Set in onViewCreated and cleared in onDestroyView; every show and hide method casts it to
	// ConstraintLayout, so they all do nothing outside that window or when the root is another
	// type.
	private var rootView: View? = null
	private var loadingLayout: View? = null
	private var errorLayout: View? = null
	private var retryAfterErrorButton: Button? = null
	// Stays null for a fragment whose parent fragment is not a FragmentHost, which sends child
	// fullscreen requests to the activity instead.
	protected var fragmentHost: FragmentHost? = null
		private set
	private var fragmentVisibilityListener: FragmentVisibilityListener? = null
	private var isFullScreen: Boolean = false

	// Read both when the view is created and on each overlay call; turning it on after the view
	// exists does not inflate the layouts that were skipped.
	open var enableLoadingViews = true

	// Null and false both count as not nested; only true stops this class from calling
	// onRealVisibilityChanged on its own.
	var isNested: Boolean? = null
	// Last value passed to onRealVisibilityChanged; the hint, hidden and pause paths check it so
	// they only report real transitions.
	var isReallyVisible: Boolean = false

	// Only an exact match with Gravity.TOP changes the inflated layouts, so it must be set before
	// onViewCreated; the default or a combined value such as TOP or CENTER_HORIZONTAL leaves them
	// as inflated.
	var errorAndLoadingGravity: Int = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

	@UiThread
	open fun showLoading()
	{
		if (enableLoadingViews)
		{
			val viewGroup = rootView as? ConstraintLayout
			if (viewGroup != null)
			{
				// Opaque loading layout covering the fragment contents
				if (loadingLayout != null)
				{
					loadingLayout?.setBackgroundColor(Color.WHITE)
					// Removing first puts the layout last in child order, so it draws above the
					// content, and avoids adding a view that already has a parent, which throws
					// IllegalStateException.
					viewGroup.removeView(loadingLayout)
					viewGroup.addView(loadingLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
				}
			}
		}
	}

	@UiThread
	open fun showOverlayLoading()
	{
		if (enableLoadingViews)
		{
			val viewGroup = rootView as? ConstraintLayout
			if (viewGroup != null)
			{
				// Transparent loading layout over the fragment contents
				if (loadingLayout != null)
				{
					// Transparent background keeps the content visible beneath while the overlay
					// still sits on top.
					loadingLayout?.setBackgroundColor(Color.TRANSPARENT)
					viewGroup.removeView(loadingLayout)
					viewGroup.addView(loadingLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
				}
			}
		}
	}

	@UiThread
	open fun hideLoading()
	{
		if (enableLoadingViews)
		{
			val viewGroup = rootView as? ConstraintLayout
			if (viewGroup != null)
			{
				// Removing a layout that is not currently shown has no effect, so this can be
				// called without knowing the overlay state.
				viewGroup.removeView(loadingLayout)
			}
		}
	}

	@UiThread
	open fun showError(message: String? = null, title: String? = null, showRetry: Boolean)
	{
		if (enableLoadingViews)
		{
			val viewGroup = rootView as? ConstraintLayout
			if (viewGroup != null)
			{
				viewGroup.removeView(errorLayout)
				viewGroup.addView(errorLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))

				// The retry button is shown or hidden each time, so a second call with a different
				// showRetry updates an error already on screen.
				if (showRetry)
				{
					retryAfterErrorButton?.visibility = View.VISIBLE
				}
				else
				{
					retryAfterErrorButton?.visibility = View.GONE
				}

				onErrorShown()
			}
		}
	}

	@UiThread
	open fun hideError()
	{
		if (enableLoadingViews)
		{
			val viewGroup = rootView as? ConstraintLayout
			if (viewGroup != null)
			{
				viewGroup.removeView(errorLayout)
			}
		}
	}

	private fun prepareLoadingAndErrorView(rootViewGroup: ViewGroup)
	{
		if (enableLoadingViews)
		{
			loadingLayout = layoutInflater.inflate(R.layout.loading_layout, rootViewGroup, false)
			errorLayout = layoutInflater.inflate(R.layout.error_layout, rootViewGroup, false)

			if (errorAndLoadingGravity == Gravity.TOP)
			{
				(loadingLayout?.rootView as? LinearLayout)?.apply {
					if (this.childCount > 0)
					{
						(getChildAt(0).layoutParams as? LinearLayout.LayoutParams)?.apply {
							gravity = Gravity.TOP
							setMargins(0, DimensionHelper.getPixelFromDp(context, 30f), 0, 0)
						}
					}
				}
				(errorLayout?.rootView as? LinearLayout)?.apply {
					if (this.childCount > 0)
					{
						(getChildAt(0).layoutParams as? LinearLayout.LayoutParams)?.apply {
							setMargins(0, DimensionHelper.getPixelFromDp(context, 30f), 0, 0)
						}
						// For the error layout the LinearLayout's own gravity is set instead of
						// the child's.
						this.gravity = Gravity.TOP
					}
				}
			}

			// The button is looked up inside the error layout, so it exists only when that layout
			// defines R.id.retryBtn.
			retryAfterErrorButton = errorLayout?.findViewById(R.id.retryBtn)
			retryAfterErrorButton?.setOnClickListener {
				onRetryClicked()
			}
		}
	}

	fun onRetryClicked()
	{
	}

	fun onErrorShown()
	{
	}


	/* Lifecycle */

	constructor() : super()

	constructor(@LayoutRes layoutId: Int) : super(layoutId)

	override fun onAttach(context: Context)
	{
		super.onAttach(context)

		// Each reference is only overwritten when the cast succeeds; onDetach clears both.
		val newFragmentHost = parentFragment as? FragmentHost
		if (newFragmentHost != null)
		{
			fragmentHost = newFragmentHost
		}
		val newFragmentVisibilityListener = context as? FragmentVisibilityListener
		if (newFragmentVisibilityListener != null)
		{
			fragmentVisibilityListener = newFragmentVisibilityListener
		}
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		this.rootView = view

		(rootView as? ConstraintLayout)?.apply {
			prepareLoadingAndErrorView(this)
		}
	}

	override fun onStart()
	{
		super.onStart()
	}

	override fun onResume()
	{
		super.onResume()

		// Unlike the other paths this does not check isReallyVisible, so a true already reported
		// by setUserVisibleHint is reported again on resume.
		if (isNested != true && userVisibleHint && !isHidden)
		{
			onRealVisibilityChanged(true)
		}
	}

	override fun onPause()
	{
		super.onPause()

		if (isNested != true && isReallyVisible)
		{
			onRealVisibilityChanged(false)
		}
	}

	override fun onStop()
	{
		super.onStop()
	}

	override fun onSaveInstanceState(outState: Bundle)
	{
		super.onSaveInstanceState(outState)
	}

	override fun onViewStateRestored(savedInstanceState: Bundle?)
	{
		super.onViewStateRestored(savedInstanceState)
	}

	override fun onDestroyView()
	{
		super.onDestroyView()

		// Clearing this makes the overlay methods no-ops until the next view is created.
		rootView = null
	}

	override fun onDestroy()
	{
		super.onDestroy()

	}

	override fun onDetach()
	{
		super.onDetach()
		fragmentHost = null
		fragmentVisibilityListener = null
	}

	@CallSuper
	override fun onFragmentVisible(fragment: Fragment, updateStatusBar: Boolean)
	{
		if (updateStatusBar)
		{
			AppStatusBarHelper.onFragmentVisible(activity, fragment)
		}
		// The analytics tag is sent on every call, while the status bar only changes when
		// updateStatusBar is true.
		TagHelper.tagFragmentVisible(fragment)
	}


	/* Visibility */

	override fun setUserVisibleHint(isVisibleToUser: Boolean)
	{
		super.setUserVisibleHint(isVisibleToUser)

		// This can run before the view exists or the fragment is resumed, so the notification may
		// come before onResume.
		if (isNested != true)
		{
			if (isVisibleToUser && !isReallyVisible)
			{
				onRealVisibilityChanged(true)
			}
			else if (!isVisibleToUser && isReallyVisible)
			{
				onRealVisibilityChanged(false)
			}
		}
	}

	override fun onHiddenChanged(hidden: Boolean)
	{
		super.onHiddenChanged(hidden)

		if (isNested != true)
		{
			if (hidden && isReallyVisible)
			{
				onRealVisibilityChanged(false)
			}
			else if (!hidden && !isReallyVisible)
			{
				onRealVisibilityChanged(true)
			}
		}
	}

	@CallSuper
	override fun onRealVisibilityChanged(isNowVisible: Boolean)
	{
		// State is updated before notifying, so a listener reading isReallyVisible sees the new
		// value; overrides must call super to keep it in step.
		isReallyVisible = isNowVisible
		fragmentVisibilityListener?.onFragmentVisibilityChanged(this, isNowVisible)
	}


	/* Fullscreen listeners */

	override fun onParentEnterFullScreenRequest(caller: Any)
	{
		// Requests from a parent only change this fragment's state and are not passed further.
		enterFragmentFullScreen()
	}

	override fun onParentExitFullScreenRequest(caller: Any)
	{
		exitFragmentFullScreen()
	}

	override fun onChildEnterFullScreenRequest(caller: Any)
	{
		// Passes this, not caller, so each level sees its direct child as the caller as the
		// request climbs.
		enterFragmentFullScreen()
		// Without a host fragment, the activity handles the fullscreen request
		fragmentHost?.onChildEnterFullScreenRequest(this) ?: MainNavigationActivity.staticSetFullscreenFromChild(true, this)
	}

	override fun onChildExitFullScreenRequest(caller: Any)
	{
		exitFragmentFullScreen()
		fragmentHost?.onChildExitFullScreenRequest(this) ?: MainNavigationActivity.staticSetFullscreenFromChild(false, this)
	}

	open fun enterFragmentFullScreen()
	{
		isFullScreen = true
		// The toolbar changes only for screens that are FullscreenCapableScreen; isFullScreen
		// changes for all.
		if (this is FullscreenCapableScreen)
		{
			AppToolBarHelper.hideAppToolbar(this)
		}
	}

	open fun exitFragmentFullScreen()
	{
		isFullScreen = false
		if (this is FullscreenCapableScreen)
		{
			AppToolBarHelper.showAppToolbar(this)
		}
	}

	fun isFragmentInFullScreen(): Boolean = isFullScreen


	/* Helper */

	fun refresh()
	{
		// Does nothing while detached; it shows the opaque loading layout and nothing here hides
		// it again, so hideLoading has to be called once the refresh ends.
		if (context != null)
		{
			showLoading()
			refreshImpl()
		}
	}

	open fun refreshImpl()
	{
		// Reserved for subclasses
	}

	protected fun applyMenuItemColorFilter(menu: Menu, @IdRes menuItemId: Int, @ColorRes color: Int)
	{
		// Skips quietly when detached or when the menu has no item with that id.
		context?.let {
			menu.findItem(menuItemId)?.let { item ->
				AppToolBarHelper.applyMenuItemColor(it, item, color)
			}
		}
	}
}
