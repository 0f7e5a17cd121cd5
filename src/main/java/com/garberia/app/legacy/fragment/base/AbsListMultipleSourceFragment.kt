/*
 * Base for list screens that merge several data sources into one RecyclerView of
 * WrapperAdapter<Any?> wrappers. View creation, refresh and configuration changes use
 * WrapperAdapterListFragment's defaults, and the data handling comes from
 * AbsMultipleDataSourceFragment. A lifecycle-bound ads component loads pending ads and in-feeds
 * when the fragment becomes visible. useGridMode gives subclasses the choice between grid and list
 * layout.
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
import com.garberia.app.legacy.recycler.CustomSpanSizeLookup
import com.garberia.app.legacy.recycler.ListAdsAndInFeedsComponent
import com.garberia.app.legacy.recycler.adapter.WrapperAdapter

abstract class AbsListMultipleSourceFragment: AbsMultipleDataSourceFragment(), WrapperAdapterListFragment<Any?> {
    override lateinit var inflater: LayoutInflater
    override lateinit var linearProgressIndicator: LinearProgressIndicator
    override lateinit var placeHolderView: View
    override lateinit var recyclerViewContainer: View
    override lateinit var recyclerView: RecyclerView

    override lateinit var wrapperAdapter: WrapperAdapter<Any?>
    override lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override lateinit var gridLayoutManager: GridLayoutManager
    override lateinit var customSpanSizeCustomizer: CustomSpanSizeLookup

    /**
     * Built at construction with the fragment's lifecycle, so it exists before any view is
     * created.
     */
    protected val listAdsManager = ListAdsAndInFeedsComponent(lifecycle)

    @CallSuper
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super<WrapperAdapterListFragment>.onCreateView(layoutInflater, container, savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super<AbsMultipleDataSourceFragment>.onConfigurationChanged(newConfig)
        super<WrapperAdapterListFragment>.onConfigurationChanged()
    }

    @CallSuper
    override fun onRealVisibilityChanged(isNowVisible: Boolean) {
        // The parent handler runs first, and pending ads load only when the fragment becomes
        // visible; hiding it triggers nothing here.
        super.onRealVisibilityChanged(isNowVisible)
        if(isNowVisible){
            listAdsManager.loadPendingAdsAndInFeeds()
        }
    }

    override fun onRefresh() {
        // The subclass refresh logic runs before the interface's shared refresh handling.
        refreshImpl()
        super<WrapperAdapterListFragment>.onRefresh()
    }

    protected fun useGridMode(): Boolean {
        // Without an attached context the answer is always list mode.
        val ctx = context ?: return false
        // Comparing with true treats null as unset, so only an explicit true forces list mode.
        if(this.isNonGridFragment == true){
            return false
        }
        // With grid mode set for all lists, the result is grid whatever the pane. Otherwise the
        // screen must not be in a multi-pane fragment, so false or null passes, and the
        // non-dual-pane setting must be true. For example, null multi-pane with that setting true
        // gives true.
        return configProvider.useGridModeOnAllLists(ctx) || (this.isInMultiPaneFragment != true && configProvider.useGridModeOnNonDualPaneLists(ctx))
    }
}
