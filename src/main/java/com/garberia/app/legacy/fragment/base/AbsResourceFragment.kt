/*
 * Connects a fragment to a resource view model. After the activity is created, if arguments exist
 * and pass hasMandatoryArguments, it gets the subclass's view model and observes its data with the
 * view lifecycle. Each emitted Resource becomes a loading status, and successful non-null data
 * goes to updateUiFromData first.
 */
package com.garberia.app.legacy.fragment.base

import android.os.Bundle

import androidx.annotation.CallSuper
import androidx.lifecycle.Observer

import com.garberia.app.legacy.viewmodel.base.AbsResourceViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.app.legacy.vo.Status

abstract class AbsResourceFragment<T> : AbsFragment() {
    private var viewModel: AbsResourceViewModel<T>? = null

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val mandatoryArguments = arguments
        if (mandatoryArguments != null && hasMandatoryArguments(mandatoryArguments)) {
            observeData(mandatoryArguments)
        }
    }

    private fun observeData(arguments: Bundle) {
        viewModel = getResourceViewModelImpl()
        viewModel?.getData(arguments)?.observe(viewLifecycleOwner, Observer {
            updateUiFromResource(it)
        })
    }

    override fun refreshImpl() {
        // Refresh only reaches the view model once observeData has created it; without a context
        // it does nothing.
        if (context == null) {
            return
        }

        viewModel?.refresh()
    }

    private fun updateUiFromResource(resource: Resource<out T>?) {
        // A null resource, like a SUCCESS carrying null data below, is reported as
        // ERROR_CAN_RETRY.
        if (resource == null) {
            updateLoadingStatus(Status.ERROR_CAN_RETRY)
            return
        }

        when (resource.status) {
            Status.LOADING -> {
                updateLoadingStatus(Status.LOADING)
            }
            Status.SUCCESS -> {
                if (resource.data == null) {
                    updateLoadingStatus(Status.ERROR_CAN_RETRY)
                } else {
                    // Data is applied before the status switches to SUCCESS.
                    updateUiFromData(resource.data)
                    updateLoadingStatus(Status.SUCCESS)
                }
            }
            Status.ERROR_CAN_RETRY, Status.ERROR_BLOCKING -> {
                updateLoadingStatus(resource.status)
            }
            else -> {
            }
        }
    }

    abstract fun getResourceViewModelImpl(): AbsResourceViewModel<T>?

    @CallSuper
    open fun updateUiFromData(data: T) {
    }

    open fun hasMandatoryArguments(bundle: Bundle): Boolean {
        return true
    }
}
