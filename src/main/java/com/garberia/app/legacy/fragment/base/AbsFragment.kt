/*
 * Base fragment that works out when a screen is really visible to the user, forwards fullscreen
 * requests up its parent chain, and shows loading and error overlays that follow a Status
 * LiveData. Resume, pause, user-visible hints and hidden changes all go through
 * onRealVisibilityChanged. That method reports to the parent host, the activity listener, audio
 * and toolbar helpers, and calls refreshImpl when a refresh is due. Subclasses report progress
 * through updateLoadingStatus, which timestamps the refresh and posts the status. Once
 * onViewCreated has inflated the overlays into a ConstraintLayout root, an observer on that status
 * shows or hides them. Placement flags and the refresh time survive recreation through the
 * saved-instance bundle.
 */
package com.garberia.app.legacy.fragment.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.garberia.R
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
import com.garberia.app.legacy.utils.LoadingStatusManager
import com.garberia.app.legacy.utils.Loggable
import com.garberia.app.legacy.video.ParentFullScreenRequestsListener
import com.garberia.app.legacy.vo.Status

abstract class AbsFragment : Fragment(), LoadingStatusManager, Loggable,
    ParentFullScreenRequestsListener, FragmentHost, FragmentRealVisibilityListener {
    /**
     * Set in onAttach only when the parent fragment implements FragmentHost and cleared in
     * onDetach; while it is null, child fullscreen requests go straight to MainNavigationActivity
     * and visibility is not reported to a parent.
     */
    private var fragmentHost: FragmentHost? = null
    /**
     * Every observer added through registerFragmentLifecycleObserver is kept here so that
     * onDestroy can remove it from the lifecycle.
     */
    private val lifecycleObservers = ArrayList<LifecycleObserver>()

    protected val configProvider: ConfigGateway
    protected val adjustProvider: AbsAdjustProvider
    protected val libsProvider: LibsProvider
    protected val crashlyticsProvider: FirebaseCrashlyticsProvider
    protected val outbrainProvider: OutbrainProvider
    /**
     * Changed only by enterFragmentFullScreen and exitFragmentFullScreen, and read through
     * isFragmentInFullScreen.
     */
    private var isFullScreen: Boolean = false;

    companion object {
        private val KEY_IS_MULTI_PANE = "is_in_multi_pane"
        private val KEY_IS_MP_SECONDARY = "is_mp_secondary"
        private val KEY_IS_NESTED = "is_nested"
        private val KEY_IS_TAB = "is_in_tab"
        private val KEY_IS_NON_GRID = "is_non_grid"

        private val KEY_LAST_REFRESH_TIME = "last_refresh_time"

        /**
         * 10 × 60 × 1000 = 600,000 ms; mustRefresh compares the time since the last status update
         * against this.
         */
        private val REFRESH_THRESHOLD_MS = 10 * 60 * 1000
    }

    @ColorRes
    open fun getBackgroundColorResId(): Int? = null

    open val actionBarElevation: Float
        get() = 0.0f

    open val actionBarTitle: String?
        get() = null

    open val actionBarCustomLogo: Int?
        get() = null

    open val actionBarTitleTextColor: Int?
        get() = null

    open val actionBarBackgroundColor: Int?
        get() = null

    open val statusBarBackgroundColor: Int?
        get() = null

    open fun getTitle(): String? = null

    /**
     * These placement flags are nullable so that null means "not set"; onRestoreRequests fills
     * only the ones still null, so a value assigned before onCreate wins over the bundle.
     */
    var isMultiPaneSecondaryFragment: Boolean? = null
    var isNested: Boolean? = null
    /**
     * Written only by onRealVisibilityChanged; the lifecycle callbacks compare against it so that
     * each real transition is reported once.
     */
    var isReallyVisible = false
    var isTabFragment: Boolean? = null
    /**
     * The fragment actually is in multipane mode? null if this info is not set;
     */
    var isInMultiPaneFragment: Boolean? = null

    /**
     * The fragment actually is a NonGrid fragment? null if this info is not set;
     */
    var isNonGridFragment: Boolean? = null

    /**
     * Also exposed as loadingStatus; it starts as LOADING from init and changes through
     * updateLoadingStatus.
     */
    val fragmentLoadingStatus = MutableLiveData<Status>()

    /**
     * Time of the last loading status update, used to decide whether a refresh is needed.
     */
    private var lastRefreshTime: Long? = null

    // Whether the loading and error views are shown
    open var enableLoadingViews = true

    protected open val isForcedLandscapeFullScreenEnabled: Boolean
        get() = false

    override val loadingStatus: MutableLiveData<Status>
        get() = fragmentLoadingStatus

    override val loadingManagerLifeCycleOwner: AbsFragment
        get() = this

    /**
     * The providers are read from the application instance while the fragment is being
     * constructed, so AbsApplication.appInstance must already exist before any subclass is
     * instantiated.
     */
    init {
        configProvider = AbsApplication.appInstance.configProvider
        adjustProvider = AbsApplication.appInstance.adjustProvider
        libsProvider = AbsApplication.appInstance.libsProvider
        crashlyticsProvider = AbsApplication.appInstance.crashlyticsProvider
        outbrainProvider = AbsApplication.appInstance.outbrainProvider
        // With a starting value of 0, the first mustRefresh check sees the fragment as stale: the
        // current time minus 0 is far above 600,000 ms.
        lastRefreshTime = 0

        // When a fragment is created, the assumed initialization state is LOADING
        fragmentLoadingStatus.value = Status.LOADING
    }

    /**
     * Restoring here, before any view exists, means isNested and the other flags are in place when
     * onResume and the visibility callbacks read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onRestoreRequests(savedInstanceState)
    }

    /**
     * Hook for subclasses to force the screen rotation when the fullscreen mode changes.
     */
    protected open fun forceRotationFullscreenMode(enableFullscreen: Boolean) {
    }

    /**
     * The overlays are only set up when the root view is a ConstraintLayout; for any other root,
     * rootView stays null and every show/hide call does nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { context ->

            getBackgroundColorResId()?.apply {
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        this
                    )
                )
            }
        }
        (view as? ConstraintLayout)?.let { constraintLayout ->
            rootView = constraintLayout
            // The overlay layouts must exist before the observer is bound, because the observer
            // may run at once with the current LOADING value.
            prepareLoadingAndErrorView()
            bindLoadingAndErrorViewToStatus()
        }
    }

    /**
     * The host and the visibility listener are captured only when the parent fragment or the
     * context implements the matching interface, so either can stay null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is FragmentHost) {
            fragmentHost = parentFragment as FragmentHost
        }
        if (context is FragmentVisibilityListener){
            fragmentVisibilityListener = context as FragmentVisibilityListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        fragmentVisibilityListener = null
        fragmentHost = null
    }

    /**
     * Nested fragments don't report their own real visibility changes.
     */
    override fun onResume() {
        super.onResume()
        // Reports visible only when the fragment is not nested, the hint is true, it is not hidden
        // and it is not already marked visible; a hint that arrived before resume is applied here.
        if (isNested != true && userVisibleHint && !isHidden && !isReallyVisible) {
            onRealVisibilityChanged(true)
        }
    }


    override fun onPause() {
        super.onPause()

        // A paused fragment that was marked visible is reported hidden, so the next onResume can
        // report it visible again.
        if (isNested != true && isReallyVisible) {
            onRealVisibilityChanged(false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveRequests(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every observer that was registered through registerFragmentLifecycleObserver and
        // empties the list, so the list does not grow across instances.
        for (lifecycleObserver in lifecycleObservers) {
            lifecycle.removeObserver(lifecycleObserver)
        }
        lifecycleObservers.clear()
    }

    /**
     * Nested fragments don't report their own real visibility changes.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Transitions are reported only on a real change of isReallyVisible, so repeated hints do
        // not fire duplicate callbacks; a hint given before the fragment resumes is left to onResume.
        if (isNested != true) {
            if (isVisibleToUser && !isReallyVisible && isResumed) {
                onRealVisibilityChanged(true)
            } else if (!isVisibleToUser && isReallyVisible) {
                onRealVisibilityChanged(false)
            }
        }
    }

    /**
     * Nested fragments don't report their own real visibility changes.
     */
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

    /**
     * The status bar is updated only when the caller asks for it, but the fragment is tagged for
     * analytics every time.
     */
    @CallSuper
    override fun onFragmentVisible(fragment: Fragment, updateStatusBar: Boolean) {
        if (updateStatusBar) {
            AppStatusBarHelper.onFragmentVisible(activity, fragment)
        }
        TagHelper.tagFragmentVisible(fragment)
    }


    /**
     * Provides an interface between Android's visible/hidden fragment methods, and the concept of
     * "Real Visibility".
     *
     *
     * Whenever an AbsFragment becomes "Actually Visible", this method will run with isNowVisible = true.
     * Conversely, whenever an AbsFragment is actually hidden, this method will run with
     * isNowVisible = false.
     */
    @CallSuper
    override fun onRealVisibilityChanged(isNowVisible: Boolean) {
        // The flag is set before anything is notified, so a callback that reads isReallyVisible
        // already sees the new state.
        isReallyVisible = isNowVisible
        if (isNowVisible) {
            // Only a change to visible triggers the visible notifications and a possible refresh;
            // both directions reach the activity listener below.
            notifyFragmentVisible()
            refreshIfNeeded()
        }

        fragmentVisibilityListener?.onFragmentVisibilityChanged(this, isNowVisible)
    }

    override fun onParentEnterFullScreenRequest(caller: Any) {
        enterFragmentFullScreen()
    }

    override fun onParentExitFullScreenRequest(caller: Any) {
        exitFragmentFullScreen()
    }

    /**
     * The own toolbar is hidden first and the request then travels up: each host forwards it with
     * itself as the caller until the top fragment, which has no host, hands it to
     * MainNavigationActivity.
     */
    override fun onChildEnterFullScreenRequest(caller: Any) {
        enterFragmentFullScreen()
        when (fragmentHost) {
            null -> {
                MainNavigationActivity.staticSetFullscreenFromChild(true, this)
            }
            else -> fragmentHost!!.onChildEnterFullScreenRequest(this)
        }
    }

    /**
     * Mirrors the enter path: the toolbar is restored locally, then the exit request travels up
     * the same chain of hosts.
     */
    override fun onChildExitFullScreenRequest(caller: Any) {
        exitFragmentFullScreen()
        when (fragmentHost) {
            null -> MainNavigationActivity.staticSetFullscreenFromChild(false, this)
            else -> fragmentHost!!.onChildExitFullScreenRequest(this)
        }
    }

    /**
     * The toolbar is hidden only for fragments that also implement FullscreenCapableScreen; the
     * flag changes for every fragment.
     */
    open fun enterFragmentFullScreen() {
        isFullScreen = true;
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

    open fun onDeviceOrientationEvent(orientation: Int) {
    }

    val isFragmentInFullScreen: Boolean
        get() = isFullScreen

    open fun refreshImpl() {}

    protected fun getFragmentHost(): FragmentHost? {
        return fragmentHost
    }

    /**
     * Adds the observer to the lifecycle and records it, so onDestroy can detach it.
     */
    protected fun registerFragmentLifecycleObserver(observer: LifecycleObserver) {
        lifecycle.addObserver(observer)
        lifecycleObservers.add(observer)
    }

    /**
     * True only with a context and a connection, and then when the status is ERROR_CAN_RETRY or
     * more than 600,000 ms have passed. Example: last update at 1,000,000 and now 1,700,000 gives
     * 700,000 > 600,000, so a refresh is due.
     */
    private fun mustRefresh(): Boolean {
        return (context != null && ConnectivityHelper.isConnected(context!!)
                && (fragmentLoadingStatus.value == Status.ERROR_CAN_RETRY
                || System.currentTimeMillis() - lastRefreshTime!! > REFRESH_THRESHOLD_MS))
    }

    /**
     * The parent host hears about this fragment becoming visible only when one was captured in
     * onAttach.
     */
    private fun notifyFragmentVisible() {
        AudioHelper.notifyScreenIsVisible(this)

        AppToolBarHelper.onFragmentVisible(this)

        if (fragmentHost != null) {
            fragmentHost!!.onFragmentVisible(this)
        }
    }

    override fun enableLoadingViews(value: Boolean) {
        this.enableLoadingViews = value
    }

    /**
     * postValue lets this be called off the main thread. The timestamp is taken at once, but
     * observers receive the status later on the main thread.
     */
    override fun updateLoadingStatus(status: Status) {
        clockLastRefreshTime()
        fragmentLoadingStatus.postValue(status)
    }

    // Root view and the loading/error views plugged into it
    private var rootView: ConstraintLayout? = null
    /**
     * Inflated in prepareLoadingAndErrorView and attached to or detached from rootView as the
     * status changes.
     */
    private var loadingLayout: View? = null
    private var errorLayout: View? = null
    private var retryAfterErrorButton: Button? = null

    // Gravity of the loading and error views
    var errorAndLoadingGravity: Int = Gravity.CENTER

    /**
     * Prepare the loading and error views that will be plugged into the rootView.
     * The presence of the loading and error view depends on the fragment.
     */
    private fun prepareLoadingAndErrorView() {
        if (enableLoadingViews) {
            // Inflated without a parent, so these views are not attached yet; showLoading and
            // showError add them to rootView with MATCH_PARENT params.
            loadingLayout = layoutInflater.inflate(R.layout.loading_layout, null)
            errorLayout = layoutInflater.inflate(R.layout.error_layout, null)

            // For TOP, the first child of each layout is moved to the top with a 30 dp top margin;
            // any other gravity keeps the layouts as inflated.
            if (errorAndLoadingGravity == Gravity.TOP) {
                // Place the loading view at the top, slightly below the edge
                val rootLoadingLayout: LinearLayout? = loadingLayout?.rootView as? LinearLayout
                val lytParams = rootLoadingLayout?.getChildAt(0)?.layoutParams as? LinearLayout.LayoutParams

                if (rootLoadingLayout != null && rootLoadingLayout.childCount > 0 && lytParams != null) {
                    lytParams.gravity = Gravity.TOP
                    lytParams.setMargins(0, DimensionHelper.getPixelFromDp(rootLoadingLayout.context, 30f), 0, 0)
                }

                // Place the error view at the top, slightly below the edge
                val rootErrorLayout: LinearLayout? = errorLayout?.rootView as? LinearLayout
                if (rootErrorLayout != null && rootErrorLayout.childCount > 0) {
                    val linearLayoutParams = rootErrorLayout.getChildAt(0)?.layoutParams as? LinearLayout.LayoutParams
                    linearLayoutParams?.setMargins(0, DimensionHelper.getPixelFromDp(rootErrorLayout.context, 30f), 0, 0)
                    rootErrorLayout.gravity = Gravity.TOP
                }
            }

            // The retry button goes through refreshIfNeeded, so a tap refreshes only while
            // connected and the status is retryable or stale.
            retryAfterErrorButton = errorLayout?.findViewById(R.id.retryBtn)
            retryAfterErrorButton?.setOnClickListener {
                refreshIfNeeded()
            }

        }
    }

    override fun bindLoadingAndErrorViewToStatus() {
        if (enableLoadingViews) {
            // Bound to viewLifecycleOwner, so the observer is removed with the view, and a new one
            // is bound when the view is recreated.
            fragmentLoadingStatus.observe(viewLifecycleOwner, Observer { status ->
                when (status) {
                    // LOADING swaps the error view for loading; each error state swaps loading for
                    // the error view and sets retry visibility; SUCCESS drops loading and calls
                    // showContent; any other status is ignored.
                    Status.LOADING -> {
                        hideError()
                        showLoading()
                    }

                    Status.ERROR_CAN_RETRY -> {
                        hideLoading()
                        showError(true)
                    }

                    Status.ERROR_BLOCKING -> {
                        hideLoading()
                        showError(false)
                    }

                    Status.SUCCESS -> {
                        hideLoading()
                        showContent()
                    }

                    else -> {}
                }
            })
        }
    }

    override fun showLoading() {
        if (enableLoadingViews) {
            // The view is removed before it is added, so repeated calls never attach it twice;
            // adding a view that already has a parent throws IllegalStateException.
            rootView?.removeView(loadingLayout)
            rootView?.addView(
                loadingLayout,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    override fun hideLoading() {
        if (enableLoadingViews) {
            rootView?.removeView(loadingLayout)
        }
    }

    override fun showError(
        showRetry: Boolean
    ) {
        if (enableLoadingViews) {
            rootView?.removeView(errorLayout)
            rootView?.addView(
                errorLayout,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            // Retryable errors show the retry button, and blocking errors hide it with GONE so it
            // takes no space.
            if (showRetry) {
                retryAfterErrorButton?.visibility = View.VISIBLE
            } else {
                retryAfterErrorButton?.visibility = View.GONE
            }
        }
    }

    override fun hideError() {
        if (enableLoadingViews) {
            rootView?.removeView(errorLayout)
        }
    }

    /**
     * Refreshes when connected and either the status is a retryable error
     * or the last refresh is older than the threshold.
     */
    private fun refreshIfNeeded() {

        if (mustRefresh()) {
            refreshImpl()
        }
    }

    /**
     * Returns false when there is no activity, and otherwise only when the fragment is neither
     * detached nor being removed and its activity is not finishing.
     */
    fun isInActiveState(): Boolean {
        var activity: Activity = this.activity ?: return false;
        return !isDetached && !isRemoving && !activity.isFinishing
    }

    /**
     * Determine if it's appropriate to show a dialog at the moment.
     *
     *
     * There are two major cases where showing a dialog is not appropriate:
     * <ol>
     * <li>When this fragment has been detached or removed
     * <li>When the activity has been destroyed OR the activity has saved instance state
     * <li>(the severity of this condition depends on the dialog)
    </ol> *
     */
    protected fun canShowDialog(): Boolean {
        // Beyond the active-state check, a MainNavigationActivity host also blocks dialogs once it
        // reports that it has saved its instance state; any other activity allows them.
        return if (!isInActiveState()) {
            false
        } else if (activity is MainNavigationActivity) {
            !(activity as MainNavigationActivity).hasSavedInstanceState()
        } else {
            true
        }
    }

    /**
     * Only flags that are set are written, so a restore leaves unset flags as they were.
     */
    private fun saveRequests(outState: Bundle) {
        if (isInMultiPaneFragment != null) {
            outState.putBoolean(KEY_IS_MULTI_PANE, isInMultiPaneFragment!!)
        }
        if (isMultiPaneSecondaryFragment != null) {
            outState.putBoolean(KEY_IS_MP_SECONDARY, isMultiPaneSecondaryFragment!!)
        }
        if (isNested != null) {
            outState.putBoolean(KEY_IS_NESTED, isNested!!)
        }
        if (isTabFragment != null) {
            outState.putBoolean(KEY_IS_TAB, isTabFragment!!)
        }
        if (isNonGridFragment != null) {
            outState.putBoolean(KEY_IS_NON_GRID, isNonGridFragment!!)
        }
        if (lastRefreshTime != null) {
            outState.putLong(KEY_LAST_REFRESH_TIME, lastRefreshTime!!)
        }
    }

    /**
     * When the bundle is null, each flag that is still unset stays null. When the bundle lacks a
     * key, Bundle.getBoolean returns false and getLong returns 0.
     */
    private fun onRestoreRequests(savedInstanceState: Bundle?) {
        if (isInMultiPaneFragment == null) {
            this.isInMultiPaneFragment = savedInstanceState?.getBoolean(KEY_IS_MULTI_PANE)
        }
        if (isMultiPaneSecondaryFragment == null) {
            this.isMultiPaneSecondaryFragment = savedInstanceState?.getBoolean(KEY_IS_MP_SECONDARY)
        }
        if (isNested == null) {
            this.isNested = savedInstanceState?.getBoolean(KEY_IS_NESTED)
        }
        if (isTabFragment == null) {
            this.isTabFragment = savedInstanceState?.getBoolean(KEY_IS_TAB)
        }
        if (isNonGridFragment == null) {
            this.isNonGridFragment = savedInstanceState?.getBoolean(KEY_IS_NON_GRID)
        }

        if (lastRefreshTime == null) {
            lastRefreshTime = savedInstanceState?.getLong(KEY_LAST_REFRESH_TIME)
        }
    }
    /**
     * Called from every updateLoadingStatus, so the staleness window restarts with each status
     * report, whether it is a success or an error.
     */
    private fun clockLastRefreshTime() {
        this.lastRefreshTime = System.currentTimeMillis()
    }
    /**
     * Set in onAttach when the context implements FragmentVisibilityListener and cleared in
     * onDetach; onRealVisibilityChanged reports every transition to it.
     */
    private var fragmentVisibilityListener: FragmentVisibilityListener? = null
}
