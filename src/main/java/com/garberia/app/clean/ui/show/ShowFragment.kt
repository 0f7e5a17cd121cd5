/*
 * Hosts the page for one show: it builds tab and header child fragments from the arguments bundle
 * and keeps the inflated root for later view lookups. On phones, an app bar offset listener fades
 * the custom toolbar title as the bar collapses. Once a scroll ratio has been stored, the same
 * listener also switches the status bar and scrim between black and the toolbar colour at the 0.8
 * threshold. That ratio is first stored by the visibility callback and is reapplied whenever the
 * fragment becomes visible again. On tablets, a guideline split comes from the view model and is
 * reapplied on configuration changes.
 */
package com.garberia.app.clean.ui.show

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.clean.ui.home.ShowViewModelImpl
import com.garberia.app.legacy.fragment.ShowHeaderFragment
import com.garberia.app.legacy.fragment.ShowTabsFragment
import com.garberia.app.legacy.helper.AppStatusBarHelper
import com.garberia.app.legacy.helper.AppToolBarHelper

import kotlin.math.abs

class ShowFragment : BaseFragment(R.layout.fragment_show) {

    companion object {
        /**
         * Collapse ratio at or above which the toolbar colour replaces black in the status bar and
         * scrim.
         */
        private const val APP_BAR_LAYOUT_OFFSET_RATIO_COLOR_CHANGE: Float = 0.8f
    }

    private val logTag = ShowFragment::class.java.simpleName
    private var showTabsFragment: ShowTabsFragment? = null
    private var showHeaderFragment: ShowHeaderFragment? = null
    private var rootView: View? = null
    private var collapsingToolbarLayout: CollapsingToolbarLayout? = null
    /**
     * Stays null until changeShowStatusBarColor first runs. While it is null, scrolling changes
     * only the title alpha and not the colours.
     */
    private var appBarLayoutScrollOffsetRatio: Float? = null

    /**
     * The view model is created by the ShowViewModelImpl factory from this fragment and its
     * arguments, and the getter below casts it to ShowViewModel.
     */
    private val viewModelDelegate = createViewModelLazy(ViewModel::class, { viewModelStore }, { ShowViewModelImpl.Factory(this, arguments) })

    private val viewModel
        get() = viewModelDelegate.value as ShowViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Child fragments are set up only when arguments exist, and show_id falls back to 0 when
        // it is absent.
        arguments?.let { bundle ->
            val showId = bundle.getInt("show_id", 0)
            val showTitle = bundle.getString("show_title")
            val selectTab = bundle.getString("select_tab")
            showTabsFragment = ShowTabsFragment.newInstance(showId, showTitle, selectTab)
            showHeaderFragment = ShowHeaderFragment.newInstance(showId)
            childFragmentManager.beginTransaction().apply {
                replace(R.id.showTabsFragment, showTabsFragment!!)
                replace(R.id.showHeaderFragment, showHeaderFragment!!)
            }.commit()
        }

        // Keeps the root so that onViewCreated and onConfigurationChanged can find the app bar and
        // the guideline.
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            rootView = this
            collapsingToolbarLayout = this?.findViewById(R.id.collapsingToolbarLayout)
        }
    }

    override fun onRealVisibilityChanged(isNowVisible: Boolean) {
        super.onRealVisibilityChanged(isNowVisible)

        if (isNowVisible) {
            // On the first visibility the ratio is null, so colour 0 (black) is applied after the
            // short animation time. That call stores 0, which enables recolouring from the offset
            // listener.
            appBarLayoutScrollOffsetRatio.let {
                if (it == null) {
                    // No ratio yet: after a short animation delay, apply the expanded-state colours
                    Handler(Looper.getMainLooper()).postDelayed({ changeShowStatusBarColor(0f) }, resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                } else {
                    changeShowStatusBarColor(it)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.context.let { context ->
            if (resources.getBoolean(R.bool.is_smart_phone)) {
                applyPhoneAppBarBehavior()
            } else {
                applyTabletGuideLineRatio()
            }

            arguments?.apply {
                val showTitle = this.getString("show_title")
                showTitle?.let {
                    AppToolBarHelper.setCustomToolbarTitle(this@ShowFragment, it, android.R.color.white)
                    AppToolBarHelper.showCustomToolBarTitle(this@ShowFragment)
                }
            }

            AppToolBarHelper.showCustomToolbarBackButton(this@ShowFragment, AppToolBarHelper.ToolbarBackButtonStyle.BACK, ContextCompat.getColor(context, android.R.color.white))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (!resources.getBoolean(R.bool.is_smart_phone)) {
            applyTabletGuideLineRatio()
        }
    }

    private fun applyPhoneAppBarBehavior() {
        rootView?.apply {
            val appBarLayout = this.findViewById<AppBarLayout>(R.id.appBarLayout)

            // At full expansion the ratio is 0, so the toolbar starts transparent with a hidden
            // title.
            AppToolBarHelper.setAppToolbarBackgroundColor(this@ShowFragment, android.R.color.transparent)
            AppToolBarHelper.setCustomToolBarTitleAlpha(this@ShowFragment, 0f)

            appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                val totalScrollRange = appBarLayout.totalScrollRange
                // Fraction collapsed: a vertical offset of -240 with a scroll range of 300 gives
                // 0.8, so the title alpha is 0.8 and the toolbar colour is chosen.
                val approximatedScrolledRange = abs(verticalOffset).toFloat() / totalScrollRange

                AppToolBarHelper.setCustomToolBarTitleAlpha(this@ShowFragment, approximatedScrolledRange)

                appBarLayoutScrollOffsetRatio?.let { changeShowStatusBarColor(approximatedScrolledRange) }
            })
        }
    }

    /**
     * A null ratio is treated as 0 and selects the black colours.
     */
    private fun changeShowStatusBarColor(appBarLayoutScrollOffsetRatio: Float?) {
        // From 80% collapsed on use the toolbar colour, otherwise black
        if ((appBarLayoutScrollOffsetRatio ?: 0f) >= APP_BAR_LAYOUT_OFFSET_RATIO_COLOR_CHANGE) {
            context?.let { collapsingToolbarLayout?.contentScrim = ContextCompat.getDrawable(it, R.color.toolbar_background_color) }
            AppStatusBarHelper.setAppStatusBarColor(this@ShowFragment, R.color.toolbar_background_color)
        } else {
            context?.let { collapsingToolbarLayout?.contentScrim = ContextCompat.getDrawable(it, R.color.black) }
            AppStatusBarHelper.setAppStatusBarColor(this@ShowFragment, R.color.black)
        }

        // Stored so that onRealVisibilityChanged can restore these colours later.
        this.appBarLayoutScrollOffsetRatio = appBarLayoutScrollOffsetRatio ?: 0f
    }

    private fun applyTabletGuideLineRatio() {
        rootView?.findViewById<Guideline>(R.id.showPageGuideline)?.apply {
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            // The guide percent is a fraction of the parent size, and assigning the layout params
            // back makes the layout pick up the change.
            layoutParams.guidePercent = viewModel.showPageSplitRatio
            this.layoutParams = layoutParams
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaving the page restores the status bar to the toolbar colour. With the root cleared,
        // later guideline lookups do nothing.
        AppStatusBarHelper.setAppStatusBarColor(this@ShowFragment, R.color.toolbar_background_color)
        rootView = null
    }
}
