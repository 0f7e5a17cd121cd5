/*
 * Holds one MediatorLiveData<Any> that subclasses fill from several sources, each emission
 * replacing the value whatever its type. Loading and refreshing both first detach every source
 * tracked in listOfLiveDataProviders, then ask the subclass to bind fresh ones. getDataList must
 * run before refresh, since refresh reuses the stored bundle and does nothing while it is null.
 */
package com.garberia.app.legacy.viewmodel.base

import android.os.Bundle

import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

abstract class AbsMultipleDataSourceViewModel : AbsViewModel() {

    private var liveData: MediatorLiveData<Any> =
        MediatorLiveData<Any>()
    protected var bundle: Bundle? = null

    protected val listOfLiveDataProviders = ArrayList<LiveData<*>?>()


    @MainThread
    fun getDataList(
        bundle: Bundle
    ): MediatorLiveData<Any> {
        this.bundle = bundle
        loadMultipleDataSource(bundle)
        return liveData
    }

    @MainThread
    fun loadMultipleDataSource(
        bundle: Bundle
    ): MediatorLiveData<Any> {
        clearLiveDataProviderList()
        // A plain load never forces the network; only refreshImpl passes its flag through.
        bindSourcesToMediator(liveData, bundle, false)
        return liveData
    }

    @MainThread
    abstract fun bindSourcesToMediator(
        mediatorLiveData: MediatorLiveData<Any>,
        bundle: Bundle,
        forceNetwork: Boolean
    )

    @MainThread
    @CallSuper
    override fun refreshImpl(forceNetwork: Boolean) {
        clearLiveDataProviderList()
        bundle?.let { bindSourcesToMediator(liveData, it, forceNetwork) }
    }

    @MainThread
    private fun clearLiveDataProviderList() {
        listOfLiveDataProviders.forEach { liveDataProvider ->
            liveDataProvider?.let { liveData.removeSource(it) }
        }

        listOfLiveDataProviders.clear()
    }
}
