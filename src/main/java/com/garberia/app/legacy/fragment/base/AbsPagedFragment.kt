/*
 * Base fragment for paged content that observes a NetworkPagedList stream from a subclass-supplied
 * view model. Each emission is turned into loading-status updates and then handed to
 * updateUiFromData. The stream is only attached when the fragment has arguments.
 */
package com.garberia.app.legacy.fragment.base

import android.os.Bundle

import androidx.annotation.CallSuper
import androidx.lifecycle.Observer

import com.garberia.app.legacy.viewmodel.base.AbsPagedViewModel
import com.garberia.app.legacy.vo.NetworkPagedList
import com.garberia.app.legacy.vo.Status

abstract class AbsPagedFragment<T> : AbsFragment() {
    private var viewModel: AbsPagedViewModel<T>? = null
    private var hasReceivedData = false
    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without arguments no view model is created and nothing is observed.
        val incomingArguments = arguments
        if (incomingArguments != null) {
            viewModel = getPagedViewModelImpl()
            viewModel?.getData(incomingArguments)?.observe(
                    viewLifecycleOwner,
                    Observer { data: NetworkPagedList<T>? -> updateUiFromPagedList(data) }
            )
        }
    }

    abstract fun getPagedViewModelImpl(): AbsPagedViewModel<T>?
    public override fun refreshImpl() {
        if (context != null) {
            updateLoadingStatus(Status.LOADING)
            viewModel?.refresh()
        }
    }

    /**
     * Skipped entirely once the fragment has no context. The order matters: a non-empty list sets
     * SUCCESS, then the data is pushed, and a non-LOADING network status overrides last. For
     * example, an empty list with ERROR_CAN_RETRY ends in the error state, while a non-empty list
     * with LOADING stays at SUCCESS.
     */
    private fun updateUiFromPagedList(data: NetworkPagedList<T>?) {
        if (context != null) {
            if (data == null) {
                updateLoadingStatus(Status.ERROR_CAN_RETRY)
            } else {
                if (data.pagedList != null) {
                    if (!data.pagedList!!.isEmpty()) {
                        updateLoadingStatus(Status.SUCCESS)
                    }
                    updateUiFromData(data)
                }
                if (data.networkStatus != null && data.networkStatus != Status.LOADING) {
                    updateLoadingStatus(data.networkStatus!!)
                }
            }
        }
    }

    @CallSuper
    open fun updateUiFromData(data: NetworkPagedList<T>) {}
}
