/*
 * Paged list fragment that joins the data flow of AbsPagedFragment with the view handling that
 * PagedAdapterListFragment supplies as interface defaults. View creation, configuration changes
 * and refresh call into those defaults through explicit super qualifiers. Each new page list is
 * submitted to the adapter, and the list scrolls back to the top. An ads component bound to the
 * fragment lifecycle loads pending ads whenever the fragment becomes truly visible.
 */
package com.garberia.app.legacy.fragment.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.garberia.app.legacy.recycler.CustomSpanSizeLookup
import com.garberia.app.legacy.recycler.ListAdsAndInFeedsComponent
import com.garberia.app.legacy.recycler.adapter.PagedWrapperAdapter
import com.garberia.app.legacy.view.WrapContentGridLayoutManager
import com.garberia.app.legacy.vo.NetworkPagedList

abstract class AbsPagedListFragment<T> : AbsPagedFragment<T>(), PagedAdapterListFragment<T>, PagedWrapperAdapter.WrapperProvider<T> {
    /**
     * These lateinit overrides hold no value until they are assigned, and reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var customSpanSizeCustomizer: CustomSpanSizeLookup
    override lateinit var inflater: LayoutInflater
    override lateinit var linearProgressIndicator: LinearProgressIndicator
    override lateinit var placeHolderView: View
    override lateinit var recyclerViewContainer: View
    override lateinit var recyclerView: RecyclerView
    override lateinit var swipeRefreshLayout : SwipeRefreshLayout
    override lateinit var pagedAdapter: PagedWrapperAdapter<T>
    override lateinit var gridLayoutManager: WrapContentGridLayoutManager

    private var useRoundedCorner = false

    /**
     * Built at construction time with the fragment's own lifecycle.
     */
    protected val listAdsManager: ListAdsAndInFeedsComponent = ListAdsAndInFeedsComponent(lifecycle)


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Read once per attach from the config provider.
        useRoundedCorner = configProvider.useImageRoundedCornerForImageArticles(context)
    }

    @CallSuper
    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both supertypes declare onCreateView, so the interface default is named explicitly.
        return super<PagedAdapterListFragment>.onCreateView(layoutInflater,container,savedInstanceState)
    }

    @CallSuper
    override fun updateUiFromData(data: NetworkPagedList<T>) {
        super.updateUiFromData(data)
        pagedAdapter.submitList(data.pagedList)
        // Runs after every emission that carries a list, so each update returns the view to the
        // first item.
        recyclerView.smoothScrollToPosition(0)
    }

    @CallSuper
    override fun onConfigurationChanged(newConfig: Configuration) {
        super<AbsPagedFragment>.onConfigurationChanged(newConfig)
        // The interface version takes no configuration, so both supertypes are called in turn.
        super<PagedAdapterListFragment>.onConfigurationChanged()
    }

    override fun onRefresh() {
        // refreshImpl sets LOADING and asks the view model to refresh before the interface's own
        // refresh handling runs.
        refreshImpl()
        super<PagedAdapterListFragment>.onRefresh()
    }

    @CallSuper
    override fun onRealVisibilityChanged(isNowVisible: Boolean) {
        super.onRealVisibilityChanged(isNowVisible)
        if (isNowVisible) {
            listAdsManager.loadPendingAdsAndInFeeds()
        }
    }

    /**
     * The fragment itself supplies the wrappers that the paged adapter uses.
     */
    override val wrapperProvider: PagedWrapperAdapter.WrapperProvider<T>
        get() = this

    protected fun useGridMode(): Boolean {
        val context=context
        if(context!=null) {
            // A null flag counts as not true. Example: when isInMultiPaneFragment is true, the
            // all-lists setting is off and the non-dual-pane setting is on, the result is false.
            // When there is no context, the result is always false.
            return isNonGridFragment != true &&
                    (configProvider.useGridModeOnAllLists(context) || (isInMultiPaneFragment!=true && configProvider.useGridModeOnNonDualPaneLists(context)))
        }
        else return false
    }
}
