/*
 * Base for list screens that load a single resource of type T and show it as wrappers in a
 * RecyclerView. The resource lifecycle comes from AbsResourceFragment, while view creation,
 * refresh and configuration handling use WrapperAdapterListFragment's default methods. When data
 * arrives, updateUiFromData turns it into wrappers with createWrappersImpl and pushes them into
 * the adapter. The lateinit view properties throw if read before they are assigned.
 */
package com.garberia.app.legacy.fragment.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.garberia.R
import com.garberia.app.legacy.recycler.CustomSpanSizeLookup
import com.garberia.app.legacy.recycler.adapter.WrapperAdapter

abstract class AbsAdapterListResourceFragment<T>: AbsResourceFragment<T>(),
    WrapperAdapterListFragment<T> {
    override lateinit var inflater: LayoutInflater

    override lateinit var placeHolderView: View
    override lateinit var recyclerViewContainer: View
    override lateinit var recyclerView: RecyclerView

    override lateinit var wrapperAdapter: WrapperAdapter<T>
    override lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override lateinit var gridLayoutManager: GridLayoutManager
    override lateinit var customSpanSizeCustomizer: CustomSpanSizeLookup

    override lateinit var linearProgressIndicator: LinearProgressIndicator
    override fun getBackgroundColorResId(): Int? {
        return R.color.screen_background_color
    }

    @CallSuper
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Builds the view through the interface's default rather than AbsResourceFragment's
        // version.
        return super<WrapperAdapterListFragment>.onCreateView(layoutInflater, container, savedInstanceState)
    }

    @CallSuper
    override fun updateUiFromData(data: T) {
        super.updateUiFromData(data)
        // Any failure while building wrappers, notifying or scrolling is caught and shown through
        // showError(false) instead of crashing the screen.
        try {
            @Suppress("UNCHECKED_CAST")
            (recyclerView.adapter as WrapperAdapter<T>).setWrappers(createWrappersImpl(data))
            // Notifies the whole list, not specific ranges, after the wrappers are set.
            recyclerView.adapter?.notifyDataSetChanged()
            recyclerView.smoothScrollToPosition(0)
        }catch (e: Exception){
            showError(false)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Runs both handlers: the fragment one receives newConfig, and the interface one takes no
        // argument.
        super<AbsResourceFragment>.onConfigurationChanged(newConfig)
        super<WrapperAdapterListFragment>.onConfigurationChanged()
    }

    override fun onRefresh() {
        // The subclass refresh logic runs before the interface's shared refresh handling.
        refreshImpl()
        super<WrapperAdapterListFragment>.onRefresh()
    }

}
