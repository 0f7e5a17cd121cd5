/*
 * Hosts two child fragments side by side, built from the two sub-items of the menu item that
 * newInstance stores under "menu_item". onCreateView checks that item, then either reuses panes
 * the child fragment manager already holds or asks FragmentFactory for new ones and adds them to
 * the two containers. The vertical guideline's position comes from configProvider, both at
 * creation and on each configuration change. Visibility changes and refreshes that reach this
 * fragment are passed on to whichever panes exist.
 */
package com.garberia.app.legacy.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.garberia.R
import com.garberia.app.legacy.api.model.config.MenuItemImpl
import com.garberia.app.legacy.fragment.base.AbsFragment
import com.garberia.app.legacy.fragment.factory.FragmentFactory
import com.garberia.app.legacy.vo.Status

/**
 * Special Fragment designed to hold two fragments, with a splitter between them
 */
class DualPaneFragment : AbsFragment() {

    /**
     * Pane references are kept so that visibility and refresh calls can be forwarded. They are
     * null until onCreateView sets them, and stay null when the factory does not return an
     * AbsFragment.
     */
    private var firstFragment: AbsFragment? = null
    private var secondFragment: AbsFragment? = null

    /**
     * Reads the same argument as onCreateView. A missing argument, or a value of another type,
     * gives a null title rather than an exception, because of the safe cast.
     */
    override fun getTitle(): String? = (arguments?.getSerializable("menu_item") as? MenuItemImpl)?.homeTitle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_dual_pane, container, false)
        // Get data
        var firstItem: MenuItemImpl? = null
        var secondItem: MenuItemImpl? = null
        val multiPaneMenuItem = arguments?.getSerializable("menu_item") as MenuItemImpl?
        val subItems = multiPaneMenuItem?.subItems
        // Exactly two sub-items are required. A null list, or one with one or three entries,
        // leaves both items null and leads to the error branch below.
        if (multiPaneMenuItem != null && subItems?.size == 2) {
            firstItem = subItems[0] as MenuItemImpl
            secondItem = subItems[1] as MenuItemImpl
        }
        if (firstItem == null || secondItem == null) {
            // Error
            showError(false)
        } else {
            // When the fragment is recreated, the child fragment manager restores the panes it
            // added before. They are looked up by container id first, so that no second copy is
            // added.
            val existingFirst = childFragmentManager.findFragmentById(R.id.dualPaneFirstFragment) as? AbsFragment
            val existingSecond = childFragmentManager.findFragmentById(R.id.dualPaneSecondFragment) as? AbsFragment
            if (existingFirst != null || existingSecond != null) {
                // Panes already held by the child fragment manager are reused rather than added again.
                firstFragment = existingFirst
                secondFragment = existingSecond
            } else {
                // createFragments must set the fields first, because applyFragmentsToLayout adds
                // only what those fields hold.
                createFragments(firstItem, secondItem)
                applyFragmentsToLayout()
            }
            updateLoadingStatus(Status.SUCCESS)
        }
        // The split ratio from config applies from the first display, not only after a
        // configuration change.
        view.findViewById<Guideline>(R.id.dualPaneVerticalGuideline)?.let { guideline ->
            (guideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent = configProvider.getDualPaneSplitRatio(view.context)
        }
        return view
    }

    /**
     * Each pane receives the same flag right after this fragment handles it, the second pane
     * first.
     */
    override fun onRealVisibilityChanged(mIsVisible: Boolean) {
        super.onRealVisibilityChanged(mIsVisible)
        secondFragment?.onRealVisibilityChanged(mIsVisible)
        firstFragment?.onRealVisibilityChanged(mIsVisible)
    }

    /**
     * Initialize the included fragments with their menu items
     */
    private fun createFragments(firstItem: MenuItemImpl?, secondItem: MenuItemImpl?) {
        // Holds the factory result so its type can be checked. A result that is not an AbsFragment
        // leaves that pane's field unchanged.
        var item: Any?
        try {
            val currentActivity = activity
            // With no attached activity nothing is created, and both fields keep their previous
            // values.
            if (currentActivity != null) {
                // First fragment
                if (firstItem != null) {
                    item = FragmentFactory.createFragmentFromMenuItem(firstItem)
                    if (item is AbsFragment) {
                        val fragment = item
                        fragment.isInMultiPaneFragment = true
                        fragment.isNested = true
                        firstFragment = fragment
                    }
                }
                // Second fragment
                if (secondItem != null) {
                    item = FragmentFactory.createFragmentFromMenuItem(secondItem)
                    if (item is AbsFragment) {
                        val fragment = item
                        fragment.isInMultiPaneFragment = true
                        // Only the second pane is marked as secondary. Both panes are marked as
                        // nested and as hosted in a multi-pane fragment.
                        fragment.isMultiPaneSecondaryFragment = true
                        fragment.isNested = true
                        secondFragment = fragment
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the factory or the setters stops creation at that point. A
            // failure on the second item therefore still keeps the first pane already assigned.
            showError(false)
        }

    }

    private fun applyFragmentsToLayout() {
        // Committing a transaction after the state has been saved throws IllegalStateException, so
        // adding is skipped in that case. Each pane is added in its own transaction, and a null
        // pane is simply not added.
        if (!isStateSaved) {
            if (activity != null) {
                // First fragment
                firstFragment?.let { childFragmentManager.beginTransaction().add(R.id.dualPaneFirstFragment, it).commit() }
                // Second fragment
                secondFragment?.let { childFragmentManager.beginTransaction().add(R.id.dualPaneSecondFragment, it).commit() }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Get view
        view?.let {
            // Get lateral guideline
            val lateralGuideline = it.findViewById<Guideline>(R.id.dualPaneVerticalGuideline)
            if (lateralGuideline != null) {
                // Adapt split percent from config
                val params = lateralGuideline.layoutParams as ConstraintLayout.LayoutParams
                // Assigning layoutParams again on the next line makes the guideline request a new
                // layout. This lets the new percentage take effect on a view that is already
                // displayed.
                params.guidePercent = configProvider.getDualPaneSplitRatio(it.context)
                lateralGuideline.layoutParams = params
            }
        }
    }

    /**
     * Forward refresh to the two fragments
     */
    override fun refreshImpl() {
        // The base refresh runs before the panes, then the first pane, then the second.
        super.refreshImpl()
        firstFragment?.refreshImpl()
        secondFragment?.refreshImpl()
    }

    companion object {

        /**
         * The item is stored under "menu_item", the key that getTitle and onCreateView read. Its
         * subItems must hold exactly two entries for the panes to be shown.
         */
        fun newInstance(multiPaneMenuItem: MenuItemImpl): DualPaneFragment {
            return DualPaneFragment().apply {
                arguments = Bundle().apply { putSerializable("menu_item", multiPaneMenuItem) }
            }
        }
    }
}
