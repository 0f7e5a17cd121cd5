/*
 * Builds a standard list screen on top of the implementer's own view properties. onCreateView
 * inflates the list layout and stores its views and the inflater into those properties. It then
 * asks the implementer for an adapter, a layout manager and an item decoration, and applies the
 * background, padding and scroll-progress options. onCreateView must run before any other member
 * is used, because every later method reads views it assigns. After that, swipe refresh, the
 * placeholder toggles and refreshRecycler only adjust those stored views.
 */
package com.garberia.app.legacy.fragment.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.garberia.R
import com.garberia.app.legacy.recycler.CustomSpanSizeLookup
import com.garberia.app.legacy.recycler.listener.ScrollProgressIndicator
import com.garberia.app.legacy.utils.Loggable

interface ListFragment : Loggable, SwipeRefreshLayout.OnRefreshListener, CustomSpanSizeLookup.RecyclerSizeProvider {

    var swipeRefreshLayout: SwipeRefreshLayout

    var linearProgressIndicator: LinearProgressIndicator

    var recyclerView: RecyclerView

    var recyclerViewContainer: View

    var placeHolderView: View

    var inflater: LayoutInflater

    /**
     * Passed to setBackgroundResource, so this must be a resource id, not a resolved color value.
     */
    val listBackgroundColor: Int
        get() = R.color.list_background_color

    /**
     * Applied in pixels to both left and right of the container, both at creation and on every
     * refreshRecycler.
     */
    val listLateralPadding: Int
        get() = 0

    val isScrollProgressEnabled: Boolean
        get() = false

    val isSwipeToRefreshEnabled: Boolean
        get() = false

    /**
     * Reports the current measured width in pixels, which is 0 until the view has been laid out.
     */
    override fun getRecyclerViewWidth(): Int? {
        return recyclerView.width
    }

    /**
     * Only reapplies padding here; subtypes that override refreshRecycler do the heavier rebuild.
     */
    fun onConfigurationChanged() {
        refreshRecycler()
    }

    @CallSuper
    fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Stored before createAdapterImpl runs, because adapter factories may read it.
        this.inflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.fragment_list, container, false)
        linearProgressIndicator = view.findViewById(R.id.linearProgressIndicator)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(this)
        // The listener is attached even when disabled, so turning the feature on later only needs
        // isEnabled.
        swipeRefreshLayout.isEnabled = isSwipeToRefreshEnabled

        recyclerView = view.findViewById(R.id.listFragmentRecyclerView)
        placeHolderView = view.findViewById(R.id.listFragmentPlaceHolder)
        // Exceptions from the implementer's factories are logged and the partly built view is
        // still returned; the steps after the failing call are skipped.
        try {
            recyclerView.adapter = createAdapterImpl()
            recyclerView.layoutManager = createLayoutManager()
            createItemDecoration()?.let {
                recyclerView.addItemDecoration(it)
            }
            recyclerViewContainer = view.findViewById(R.id.listFragmentRecyclerViewContainer)
            recyclerViewContainer.setBackgroundResource(listBackgroundColor)
            recyclerViewContainer.setPadding(listLateralPadding, 0, listLateralPadding, 0)
            if (isScrollProgressEnabled) {
                recyclerView.addOnScrollListener(ScrollProgressIndicator(linearProgressIndicator))
            }
        } catch (ex: Exception) {
            Log.e(javaClass.simpleName, "Failed to create the list", ex)
        }
        return view
    }

    fun createAdapterImpl(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    fun createLayoutManager(): LinearLayoutManager?

    fun createItemDecoration(): RecyclerView.ItemDecoration?

    @CallSuper
    override fun onRefresh() {
        // Hides the spinner half a second after any pull; overriders call super to keep this
        // auto-reset.
        swipeRefreshLayout.postDelayed({ setRefreshState(false) }, 500)
    }

    fun setRefreshState(isRefreshing: Boolean) {
        swipeRefreshLayout.isRefreshing = isRefreshing
    }

    @CallSuper
    fun refreshRecycler() {
        recyclerViewContainer.setPadding(listLateralPadding, 0, listLateralPadding, 0)
    }

    fun showPlaceHolder() {
        // The visibility guard makes repeated calls no-ops, so callers can invoke it on every data
        // update.
        if (placeHolderView.visibility != View.VISIBLE) {
            placeHolderView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
    }

    fun hidePlaceHolder() {
        if (placeHolderView.visibility == View.VISIBLE) {
            placeHolderView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }
}
