/*
 * Base list screen built around a swipe-refresh layout wrapping a RecyclerView. onCreateView asks
 * subclasses for the adapter, then the layout manager, then an optional item decoration, in that
 * order, and keeps the inflater for their use. bindData links the view model contract to the
 * views: it applies the pull-to-refresh switch, lets shouldRefreshList trigger refreshRecycler,
 * and lets hideRefreshLayout stop the spinner. Swipes and configuration changes are forwarded to
 * the view model, which then drives those two LiveData flags.
 */
package com.garberia.app.clean.ui.common.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garberia.R
import com.garberia.app.legacy.recycler.CustomSpanSizeLookup

@Deprecated("Use composition")
abstract class AbsListFragment<VM : AbsListFragment.ViewModelContract> :
    AbsFragment<VM>(),
    SwipeRefreshLayout.OnRefreshListener,
    CustomSpanSizeLookup.RecyclerSizeProvider {

    lateinit var inflater: LayoutInflater
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var recyclerViewContainer: View


    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = layoutInflater.inflate(R.layout.fragment_list, container, false)
        // create inflater for subclasses
        this.inflater = layoutInflater
        // manage refresh layout
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(this)
        // manage recycler
        recyclerView = rootView.findViewById(R.id.listFragmentRecyclerView)
        // set adapter
        recyclerView.adapter = createAdapterImpl()
        // set layout manager
        recyclerView.layoutManager = createLayoutManager()
        // add an item decoration if present
        createItemDecoration()?.let {
            recyclerView.addItemDecoration(it)
        }
        // set custom background color
        recyclerViewContainer = rootView.findViewById(R.id.listFragmentRecyclerViewContainer)
        // listBackgroundColor is a colour resource id, so setBackgroundResource resolves it
        // against the theme's resources.
        recyclerViewContainer.setBackgroundResource(listBackgroundColor)
        recyclerViewContainer.setPadding(
            listLateralPadding,
            0, listLateralPadding, 0
        )
        return rootView
    }

    /**
     * Reapplies the lateral padding; subclasses extend it to rebuild their list and must call
     * super.
     */
    @CallSuper
    open fun refreshRecycler() {
        recyclerViewContainer.setPadding(
            listLateralPadding,
            0,
            listLateralPadding,
            0
        )

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.onConfigurationChanged()
    }

    /**
     * Children should override for obtain a custom item decoration class
     * */
    abstract fun createItemDecoration(): RecyclerView.ItemDecoration?

    abstract fun createAdapterImpl(): RecyclerView.Adapter<RecyclerView.ViewHolder>
    abstract fun createLayoutManager(): LinearLayoutManager?

    val listBackgroundColor = R.color.list_background_color

    /**
     * With 0 here, both setPadding calls clear all four paddings on the container, including any
     * padding set in the layout file.
     */
    val listLateralPadding = 0

    /**
     * Supplied to span-size lookups through RecyclerSizeProvider; it is 0 until the RecyclerView
     * has been laid out.
     */
    override fun getRecyclerViewWidth(): Int? {
        return recyclerView.width
    }

    /**
     * Called when pulled refresh layout is activated
     * Children can override for additional logic, remember call super
     * */
    @CallSuper
    override fun onRefresh() {
        viewModel.onSwipeToRefreshPulled()
    }

    @CallSuper
    protected override fun bindData(viewModel: VM) {
        // Read once at bind time, so later changes to the flag have no effect on an existing view.
        swipeRefreshLayout.isEnabled = viewModel.isPulledRefreshEnabled
        viewModel.shouldRefreshList.observe(viewLifecycleOwner, { shouldRefresh ->
            if (shouldRefresh) {
                refreshRecycler()
            }
        })
        viewModel.hideRefreshLayout.observe(viewLifecycleOwner, { hide ->
            if (hide) {
                // The spinner stops one second after each true value, whatever the refresh result,
                // and every true value posts another delayed hide.
                swipeRefreshLayout.postDelayed(
                    { swipeRefreshLayout.isRefreshing = false },
                    1000
                )
            }
        })
    }

    interface ViewModelContract : AbsFragment.ViewModelContract {

        val isPulledRefreshEnabled: Boolean

        val hideRefreshLayout: LiveData<Boolean>

        val shouldRefreshList: LiveData<Boolean>

        fun onSwipeToRefreshPulled()

        fun onConfigurationChanged()
    }
}
