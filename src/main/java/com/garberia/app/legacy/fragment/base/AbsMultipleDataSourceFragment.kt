/*
 * Base fragment that asks its subclass for a view model, requests a data stream from it keyed by
 * the fragment arguments, and maps each emitted value to a loading status. The stream is observed
 * against the view lifecycle and attached in onActivityCreated, so refreshImpl does nothing until
 * that has run. Loading and error states come from emitted Resource values, while success is only
 * set when a subclass calls onMandatoryDataLoaded. Any exception during setup is routed to
 * showError(false).
 */
package com.garberia.app.legacy.fragment.base

import android.os.Bundle

import androidx.annotation.CallSuper
import androidx.lifecycle.Observer

import com.garberia.app.legacy.viewmodel.base.AbsMultipleDataSourceViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.app.legacy.vo.Status

abstract class AbsMultipleDataSourceFragment : AbsFragment() {
    private var viewModel: AbsMultipleDataSourceViewModel? = null

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // An empty Bundle is installed so that the view model always receives arguments, even
            // when the fragment was created without any.
            if (arguments == null) {
                arguments = Bundle()
            }
            val incomingArguments = arguments
            if (incomingArguments != null) {
                viewModel = getMultipleDataSourceViewModelImpl()
                val dataList = viewModel?.getDataList(incomingArguments)
                dataList?.observe(
                        viewLifecycleOwner, Observer { objects: Any? -> updateUiFromData(objects) }
                )
            }
        } catch (exception: Exception) {
            showError(false)
        }
    }

    abstract fun getMultipleDataSourceViewModelImpl(): AbsMultipleDataSourceViewModel

    @CallSuper
    open fun updateUiFromData(paramData: Any?) {
        // A null value counts as a retryable error, and Resource LOADING and error statuses are
        // forwarded as they are. SUCCESS and other non-Resource values change nothing here and are
        // left to overrides.
        if (paramData == null || paramData is Resource<*>) {
            if (paramData == null) {
                updateLoadingStatus(Status.ERROR_CAN_RETRY)
            } else {
                val resource = paramData as Resource<*>
                when (resource.status) {
                    Status.LOADING -> updateLoadingStatus(Status.LOADING)
                    Status.ERROR_BLOCKING, Status.ERROR_CAN_RETRY -> updateLoadingStatus(resource.status)
                    else -> {
                    }
                }
            }
        }
    }

    @CallSuper
    open fun onMandatoryDataLoaded() {
        updateLoadingStatus(Status.SUCCESS)
    }

    public override fun refreshImpl() {
        // viewModel stays null until onActivityCreated has run.
        if (viewModel != null) {
            viewModel!!.refresh()
        }
    }
}
