/*
 * Exposes a single MediatorLiveData of paged lists that stays the same object across reloads while
 * its one upstream source is swapped. getData stores the bundle, detaches the previous repository
 * LiveData and attaches the one from loadPagedResourceFromRepo. refreshImpl replays getData with
 * the stored bundle and ignores forceNetwork.
 */
package com.garberia.app.legacy.viewmodel.base

import android.os.Bundle

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.garberia.app.legacy.vo.NetworkPagedList

abstract class AbsPagedViewModel<T> : AbsViewModel() {

    private val liveData = MediatorLiveData<NetworkPagedList<T>>()
    private var lastRepoData: LiveData<NetworkPagedList<T>>? = null
    private var bundle: Bundle? = null

    @MainThread
    fun getData(
        bundle: Bundle
    ): LiveData<NetworkPagedList<T>> {
        this.bundle = bundle
        clearDataSources()
        lastRepoData = loadPagedResourceFromRepo(bundle)
        lastRepoData!!.let { liveData.addSource(it) { liveData.value = it } }
        return liveData
    }


    @MainThread
    abstract fun loadPagedResourceFromRepo(
        bundle: Bundle
    ): LiveData<NetworkPagedList<T>>


    @MainThread
    override fun refreshImpl(forceNetwork: Boolean) {
        clearDataSources()
        // Does nothing until getData has stored a bundle.
        bundle?.let { getData(it) }
    }

    @MainThread
    private fun clearDataSources() {
        lastRepoData?.let { liveData.removeSource(it) }
    }

}
