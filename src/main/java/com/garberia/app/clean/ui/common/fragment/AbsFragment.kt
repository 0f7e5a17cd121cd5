/*
 * Base fragment that builds a view model once the activity exists, binds its loading, error and
 * finish signals to shared overlay views, and tracks whether the fragment is really visible to the
 * user. onResume, onPause, setUserVisibleHint and onHiddenChanged all funnel into
 * onRealVisibilityChanged, which on becoming visible updates audio, toolbar and host, refreshes
 * data if ten minutes have passed while connected, and reports the change to the activity's
 * listener. Full-screen requests from children travel up through the FragmentHost chain, or to
 * MainNavigationActivity when there is no host. Layout flags and the last refresh time are kept
 * across recreation through the saved-state Bundle.
 */
package com.garberia.app.clean.ui.common.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import com.garberia.R
import com.garberia.app.clean.ui.common.viewmodel.AbsViewModelContract
import com.garberia.app.clean.ui.core.FragmentRealVisibilityListener
import com.garberia.app.clean.ui.core.FragmentVisibilityListener
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.legacy.analytics.TagHelper
import com.garberia.app.legacy.application.AbsAdjustProvider
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.ConfigGateway
import com.garberia.app.legacy.application.FirebaseCrashlyticsProvider
import com.garberia.app.legacy.application.LibsProvider
import com.garberia.app.legacy.application.OutbrainProvider
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.audio.controller.FullscreenCapableScreen
import com.garberia.app.legacy.fragment.host.FragmentHost
import com.garberia.app.legacy.helper.AppStatusBarHelper
import com.garberia.app.legacy.helper.AppToolBarHelper
import com.garberia.app.legacy.helper.ConnectivityHelper
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.utils.Loggable
import com.garberia.app.legacy.video.ParentFullScreenRequestsListener

/**
 * AbstractFragment who hold reference to current FagmentHost and set status bar style
 * depending on it
 */
@Deprecated("Use composition")
abstract class AbsFragment<ViewModel : AbsFragment.ViewModelContract> : Fragment(),
    Loggable, ParentFullScreenRequestsListener, FragmentHost, FragmentRealVisibilityListener {

    /**
     * Called once per onActivityCreated with the host activity and the fragment arguments; the
     * result is stored in viewModel before any binding happens.
     */
    protected abstract fun createViewModel(activityContext: Context, intentArguments: Bundle? = null): ViewModel

    /**
     * Hook for subclass observers, run after the base loading, error and finish observers are
     * attached and before loadUiData.
     */
    protected abstract fun bindData(viewModel: ViewModel)

    /**
     * Assigned in onActivityCreated, so getTitle, the retry button and showError must not run
     * before then.
     */
    abstract var viewModel: ViewModel

    interface ViewModelContract : AbsViewModelContract {
        val fragmentTitle: String?
    }

    /**
     * Read when the view is created and on every show or hide call; when false, no loading or
     * error views are inflated and all show and hide methods do nothing.
     */
    open var enableLoadingViews: Boolean = true
    /**
     * Only Gravity.TOP changes anything: it pins the loading and error content 30dp from the top.
     * It must be set before onViewCreated, where it is read.
     */
    var errorAndLoadingGravity = Gravity.CENTER
    private var loadingLayout: View? = null
    private var errorLayout: View? = null
    private var retryAfterErrorButton: Button? = null
    /**
     * Set only when the fragment's root view is a ConstraintLayout; otherwise it stays null and
     * loading and error overlays are never shown.
     */
    private var rootView: ConstraintLayout? = null
    /**
     * Updated only by onRealVisibilityChanged; the callbacks below compare against it so that each
     * change is reported once.
     */
    var isReallyVisible: Boolean = false
    var isInMultiPaneFragment: Boolean? = null
    var isMultiPaneSecondaryFragment: Boolean? = null
    var isNonGridFragment: Boolean? = null
    var isTabFragment: Boolean? = null
    /**
     * When true, none of the lifecycle or hint callbacks report visibility changes; the base class
     * never calls onRealVisibilityChanged for a nested fragment.
     */
    var isNested: Boolean? = null
    /**
     * Set in onAttach only when the parent fragment is itself a FragmentHost, and cleared in
     * onDetach; null means full-screen requests go to MainNavigationActivity.
     */
    protected var fragmentHost: FragmentHost? = null
        private set
    private var fragmentVisibilityListener: FragmentVisibilityListener? = null
    private var isFullScreen: Boolean = false

    protected abstract fun getViewModelContract(): Class<*>

    /**
     * A non-null value is resolved with the fragment's context and painted on the root view in
     * onViewCreated.
     */
    @ColorRes
    open fun getBackgroundColorResId(): Int? {
        return null
    }

    /**
     * These providers are read from the application instance when the fragment object is
     * constructed, so AbsApplication.appInstance must be ready before any subclass is
     * instantiated.
     */
    protected val configProvider: ConfigGateway = AbsApplication.appInstance.configProvider

    protected val adjustProvider: AbsAdjustProvider = AbsApplication.appInstance.adjustProvider

    protected val libsProvider: LibsProvider = AbsApplication.appInstance.libsProvider

    protected val crashlyticsProvider: FirebaseCrashlyticsProvider = AbsApplication.appInstance.crashlyticsProvider

    protected val outbrainProvider: OutbrainProvider = AbsApplication.appInstance.outbrainProvider

    /**
     * Observers added through registerFragmentLifecycleObserver; kept so onDestroy can remove each
     * one from the lifecycle.
     */
    private val lifecycleObservers = arrayListOf<LifecycleObserver>()

    /**
     * Milliseconds since the epoch. Starting at 0 makes the first real visibility while connected
     * trigger a refresh, since the gap is far beyond ten minutes.
     */
    private var lastRefreshTime: Long? = 0

    override fun logTag(): String {
        return super<Loggable>.logTag()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activityContext = activity
                ?: throw IllegalStateException("No context found !")
        // Runs after onViewCreated, so viewLifecycleOwner is available for the observers bound
        // next.
        viewModel = createViewModel(activityContext, arguments)
        //Enforce Contract
        enforceViewModelContract(viewModel)
        //Binding
        bindBaseData(viewModel)
        bindData(viewModel)

        // Loading starts only after both the base and subclass observers are attached.
        viewModel.loadUiData()
    }

    private fun enforceViewModelContract(viewModel: ViewModel) {
        val viewModelClass: Class<*> = viewModel.javaClass
        if (viewModelClass.isAssignableFrom(getViewModelContract())) {
            throw Exception("View Model " + viewModelClass + " does not implement fragment contract " + getViewModelContract())
        }
    }

    private fun bindBaseData(viewModel: ViewModel) {
        // Finishes the activity once when the flag is true; the isFinishing check avoids calling
        // finish on an activity that is already closing.
        viewModel.activityMustFinish.observe(viewLifecycleOwner, Observer { activityMustFinish ->
            val fragmentActivity: FragmentActivity? = activity
            if (fragmentActivity != null) {
                if (activityMustFinish && !fragmentActivity.isFinishing) {
                    fragmentActivity.finish()
                }
            }
        })

        viewModel.isLoading.observe(viewLifecycleOwner, Observer { loadingState ->
            if (loadingState) {
                showLoading()
            } else {
                hideLoading()
            }
        })

        viewModel.isError.observe(viewLifecycleOwner, Observer { errorState ->
            if (errorState) {
                // Message, title and retry permission are read from the view model at the moment
                // the error flag turns true.
                showError(viewModel.errorMessage, viewModel.errorTitle, viewModel.canRetryAfterError())
            } else {
                hideError()
            }
        })
    }

    /**
     * Inflate loading and error views for the root ViewGroup
     */
    private fun prepareLoadingAndErrorView(rootViewGroup: ViewGroup) {
        // Both layouts are inflated detached (attachToRoot false) and only added to the root by
        // showLoading, showOverlayLoading or showError.
        if (enableLoadingViews) {
            loadingLayout = layoutInflater.inflate(R.layout.loading_layout, rootViewGroup, false)
            errorLayout = layoutInflater.inflate(R.layout.error_layout, rootViewGroup, false)
            if (errorAndLoadingGravity == Gravity.TOP) {
                (loadingLayout?.rootView as? LinearLayout)?.let { loadingRootView ->
                    if (loadingRootView.childCount > 0) {
                        (loadingRootView.getChildAt(0).layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
                            lp.gravity = Gravity.TOP
                            lp.setMargins(
                                    0,
                                    DimensionHelper.getPixelFromDp(loadingRootView.context, 30f),
                                    0,
                                    0
                            )
                        }
                    }
                }
                (errorLayout?.rootView as? LinearLayout)?.let { errorRootView ->
                    if (errorRootView.childCount > 0) {
                        (errorRootView.getChildAt(0).layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
                            lp.setMargins(
                                    0,
                                    DimensionHelper.getPixelFromDp(errorRootView.context, 30f),
                                    0,
                                    0
                            )
                        }
                    }
                    // The error container itself is aligned to the top, while the loading
                    // container only sets gravity on its first child.
                    errorRootView.gravity = Gravity.TOP
                }

            }
            retryAfterErrorButton = errorLayout?.findViewById(R.id.retryBtn)
            // The retry click forwards to the view model; whether the button is visible is decided
            // in showError.
            retryAfterErrorButton?.setOnClickListener {
                viewModel.onRetryClicked()
            }
        }
    }

    fun getTitle(): String? {
        return viewModel.fragmentTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores saved flags early so that visibility checks in onResume and setUserVisibleHint
        // see isNested.
        onRestoreRequests(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Set Background color on root view
        context?.let { ctx ->
            getBackgroundColorResId()?.let { backgroundColorRes ->
                view.setBackgroundColor(ContextCompat.getColor(ctx, backgroundColorRes))
            }
        }
        (view as? ConstraintLayout)?.let {
            // Only a ConstraintLayout root receives the overlays; other roots keep rootView null.
            rootView = it
            //Add loading and error views
            prepareLoadingAndErrorView(it)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment as? FragmentHost)?.let { parent ->
            fragmentHost = parent
        }
        // The visibility listener is taken from the context passed to onAttach, normally the host
        // activity.
        if (context is FragmentVisibilityListener) {
            fragmentVisibilityListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        fragmentHost = null
        fragmentVisibilityListener = null
    }

    override fun onResume() {
        super.onResume()
        if (isNested != true) {
            // Reports visible only when the pager hint allows it, the fragment is not hidden, and
            // it was not already marked visible.
            if (userVisibleHint && !isHidden && !isReallyVisible) {
                onRealVisibilityChanged(true)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (isNested != true) {
            // Every pause of a visible fragment reports it as no longer visible, so the next
            // resume reports it visible again and may refresh.
            if (isReallyVisible) {
                onRealVisibilityChanged(false)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveRequests(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleObservers.forEach { observer ->
            lifecycle.removeObserver(observer)
        }
        lifecycleObservers.clear()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isNested != true) {
            // Only transitions are reported: a hint equal to the current state causes no callback,
            // avoiding duplicate notifications; a hint given before the fragment resumes is left
            // to onResume.
            if (isVisibleToUser && !isReallyVisible && isResumed) {
                // Requiring isResumed means a hint that arrives before resume leaves the report to
                // onResume.
                onRealVisibilityChanged(true)
            } else if (!isVisibleToUser && isReallyVisible) {
                onRealVisibilityChanged(false)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isNested != true) {
            if (hidden && isReallyVisible) {
                onRealVisibilityChanged(false)
            } else if (!hidden && !isReallyVisible) {
                onRealVisibilityChanged(true)
            }
        }
    }

    @CallSuper
    override fun onRealVisibilityChanged(isNowVisible: Boolean) {
        // The flag is set before notifying, so listeners that read isReallyVisible see the new
        // state.
        isReallyVisible = isNowVisible
        if (isNowVisible) {
            notifyFragmentVisible()
            // A refresh is considered only when becoming visible; the activity listener is
            // notified in both directions.
            refreshIfNeeded()
        }
        fragmentVisibilityListener?.onFragmentVisibilityChanged(this, isNowVisible)
    }

    @CallSuper
    override fun onFragmentVisible(fragment: Fragment, updateStatusBar: Boolean) {
        //update status bar
        if (updateStatusBar) {
            // The status bar helper gets the visible fragment, which may be a child reporting
            // through this host.
            AppStatusBarHelper.onFragmentVisible(activity, fragment)
        }
        //tag visible fragment
        TagHelper.tagFragmentVisible(fragment)
    }

    override fun onParentEnterFullScreenRequest(caller: Any) {
        // A request from the parent only changes this fragment's own state and toolbar; nothing is
        // sent further up.
        enterFragmentFullScreen()
    }

    override fun onParentExitFullScreenRequest(caller: Any) {
        exitFragmentFullScreen()
    }

    override fun onChildEnterFullScreenRequest(caller: Any) {
        enterFragmentFullScreen()
        // Passes this fragment, not the original caller, upward, so each host sees its direct
        // child; the top fragment falls back to the activity.
        fragmentHost?.onChildEnterFullScreenRequest(this)
                ?: run { MainNavigationActivity.staticSetFullscreenFromChild(true, this) }
    }

    override fun onChildExitFullScreenRequest(caller: Any) {
        exitFragmentFullScreen()
        fragmentHost?.onChildExitFullScreenRequest(this)
                ?: run { MainNavigationActivity.staticSetFullscreenFromChild(false, this) }
    }

    open fun enterFragmentFullScreen() {
        isFullScreen = true
        // The app toolbar is hidden only for screens that implement FullscreenCapableScreen;
        // others just record the state.
        if (this is FullscreenCapableScreen) {
            AppToolBarHelper.hideAppToolbar(this)
        }
    }

    open fun exitFragmentFullScreen() {
        isFullScreen = false
        if (this is FullscreenCapableScreen) {
            AppToolBarHelper.showAppToolbar(this)
        }
    }

      val isFragmentInFullScreen
      get() = isFullScreen

    @UiThread
    open fun showLoading() {
        if (enableLoadingViews) {
            // Removing before adding both avoids adding a view that already has a parent and moves
            // the overlay to the end of the children, drawn above the content.
            rootView?.apply {
                loadingLayout?.let { layout ->
                    layout.setBackgroundColor(Color.WHITE)
                    removeView(layout)
                    addView(
                            layout,
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    )
                }
            }
        }
    }

    @UiThread
    open fun showOverlayLoading() {
        if (enableLoadingViews) {
            rootView?.apply {
                loadingLayout?.let { layout ->
                    layout.setBackgroundColor(Color.TRANSPARENT)
                    removeView(layout)
                    addView(
                            layout,
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    )
                }
            }
        }
    }

    @UiThread
    open fun hideLoading() {
        if (enableLoadingViews) {
            rootView?.removeView(loadingLayout)
        }
    }

    @UiThread
    open fun showError(errorMsg: String?, title: String?, retryAllowed: Boolean) {
        if (enableLoadingViews) {
            // Removing first lets repeated error states re-add the layout without a parent
            // conflict and brings it to the front.
            rootView?.removeView(errorLayout)
            rootView?.addView(
                    errorLayout,
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            )
            retryAfterErrorButton?.let { button ->
                if (retryAllowed) {
                    button.visibility = View.VISIBLE
                } else {
                    button.visibility = View.GONE
                }
            }
            // The view model is told the error was displayed only when the error views are
            // enabled.
            viewModel.onErrorShownByView()
        }
    }

    @UiThread
    open fun hideError() {
        if (enableLoadingViews) {
            rootView?.removeView(errorLayout)
        }
    }

    private fun refreshIfNeeded() {
        // Refresh time is recorded before refreshImpl runs, so a refresh that fails or is slow
        // still waits the full interval.
        if (mustRefresh()) {
            clockLastRefreshTime()
            refreshImpl()
        }
    }

    /**
     * Empty by default; subclasses override it to reload data when mustRefresh allows.
     */
    open fun refreshImpl() {

    }

    val isInActiveState: Boolean
        get() {
            val lifecycleActivity = activity ?: return false
            // False once the fragment has no activity, is detached, is being removed, or its
            // activity is finishing.
            return !isDetached && !isRemoving && !lifecycleActivity.isFinishing
        }

    protected fun canShowDialog(): Boolean {
        // Outside MainNavigationActivity, or when that activity reports null, only isInActiveState
        // decides.
        return isInActiveState && (activity as? MainNavigationActivity)?.hasSavedInstanceState()?.not() ?: true
    }

    protected fun forceHideKeyboard(view: View) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.let { imm ->
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Observers added here are removed in onDestroy, so callers need not unregister them.
     */
    protected fun registerFragmentLifecycleObserver(observer: LifecycleObserver) {
        lifecycle.addObserver(observer)
        lifecycleObservers.add(observer)
    }

    @UiThread
    protected fun requestActionBarTitleUpdate(
            show: Boolean = true,
            titleText: String? = null,
            textColor: Int? = null
    ) {
        // A null titleText keeps the current custom title text but still shows the title and hides
        // the logo.
        if (show) {
            titleText?.let {
                AppToolBarHelper.setCustomToolbarTitle(this, titleText, textColor)
            }
            AppToolBarHelper.showCustomToolBarTitle(this)
            AppToolBarHelper.hideCustomToolBarLogo(this)
        } else {
            AppToolBarHelper.hideCustomToolBarTitle(this)
        }
    }

    /**
     *  Requests
     */
    private fun saveRequests(outState: Bundle) {
        // Null flags are not written, so only values that were set survive recreation.
        isInMultiPaneFragment?.let { outState.putBoolean("is_in_multi_pane", it) }
        isMultiPaneSecondaryFragment?.let { outState.putBoolean("is_mp_secondary", it) }
        isNested?.let { outState.putBoolean("is_nested", it) }
        isTabFragment?.let { outState.putBoolean("is_in_tab", it) }
        isNonGridFragment?.let { outState.putBoolean("is_non_grid", it) }
        lastRefreshTime?.let { outState.putLong("last_refresh_time", it) }
    }

    private fun onRestoreRequests(savedInstanceState: Bundle?) {
        //put only if not already set
        if (isInMultiPaneFragment == null) {
            // Bundle.getBoolean returns false for a missing key, so a restored Bundle turns unset
            // flags into false, while a null Bundle leaves them null.
            isInMultiPaneFragment = savedInstanceState?.getBoolean("is_in_multi_pane")
        }
        if (isMultiPaneSecondaryFragment == null) {
            isMultiPaneSecondaryFragment = savedInstanceState?.getBoolean("is_mp_secondary")
        }
        if (isNested == null) {
            isNested = savedInstanceState?.getBoolean("is_nested")
        }
        if (isTabFragment == null) {
            isTabFragment = savedInstanceState?.getBoolean("is_in_tab")
        }
        if (isNonGridFragment == null) {
            isNonGridFragment = savedInstanceState?.getBoolean("is_non_grid")
        }
        if (lastRefreshTime == null) {
            lastRefreshTime = savedInstanceState?.getLong("last_refresh_time")
        }
    }

    private fun clockLastRefreshTime() {
        lastRefreshTime = System.currentTimeMillis()
    }

    private fun mustRefresh(): Boolean {
        // With no context or no connection no refresh happens, and lastRefreshTime is left
        // unchanged.
        if (context != null && ConnectivityHelper.isConnected(context!!)) {
            val timeToUpdate = 10 * 60 * 1000L // Refresh every 10 min if needed
            // Example: last refresh at t, visible again at t + 300000 gives 300000, not above
            // 600000, so no refresh; at t + 700000 it refreshes.
            val timeSinceLastUpdate = System.currentTimeMillis() - lastRefreshTime!!
            return timeSinceLastUpdate > timeToUpdate
        }
        return false
    }

    private fun notifyFragmentVisible() {
        // Audio, toolbar and the host are notified in this order each time the fragment becomes
        // really visible.
        AudioHelper.notifyScreenIsVisible(this)
        AppToolBarHelper.onFragmentVisible(this)
        fragmentHost?.onFragmentVisible(this)
    }
}
