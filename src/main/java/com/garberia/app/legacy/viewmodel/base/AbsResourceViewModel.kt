/*
 * Wraps a repository Resource stream in one long-lived MediatorLiveData, with each load attached
 * as a temporary source. A source is detached as soon as it emits any status other than LOADING,
 * so each load delivers one final result. getData starts no load while the current value is
 * LOADING. refresh needs a bundle from an earlier getData, and it can keep the previous value in
 * place of an error.
 */
package com.garberia.app.legacy.viewmodel.base

import android.os.Bundle

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.garberia.app.legacy.vo.Resource
import com.garberia.app.legacy.vo.Status

abstract class AbsResourceViewModel<T> : AbsViewModel() {

    private val liveData = MediatorLiveData<Resource<T>>()
    private var repoLiveData: LiveData<Resource<T>>? = null
    private var bundle: Bundle? = null

    @MainThread
    fun getData(
        bundle: Bundle
    ): LiveData<Resource<T>> {

        this.bundle = bundle

        // A call made while a load is in flight returns the same mediator without a second
        // request; a null value, meaning nothing has loaded yet, counts as not loading.
        if (liveData.value?.status != Status.LOADING) {
            clearDataSources()

            repoLiveData = loadResourceFromRepo(bundle, false)

            // The repository's current value is pushed at once, before the source is attached.
            repoLiveData?.let { repoData ->

                liveData.value = repoData.value

                liveData.addSource(repoData) {
                    liveData.value = it
                    if (it?.status != Status.LOADING) {
                        liveData.removeSource(repoData)
                    }
                }
            }
        }

        return liveData
    }


    @MainThread
    override fun refreshImpl(forceNetwork: Boolean) {

        bundle?.let {

            // Captured before the old source is detached, so that a failed refresh can fall back
            // to it.
            val lastValue = liveData.value?.copy()

            clearDataSources()

            repoLiveData = loadResourceFromRepo(it, forceNetwork)

            repoLiveData?.let { repoData ->

                liveData.value = repoData.value

                liveData.addSource(repoData) {

                    // On error, keep showing the previous value if there is one
                    if (it?.status == Status.ERROR_CAN_RETRY || it?.status == Status.ERROR_BLOCKING) {

                        if (lastValue != null) {
                            liveData.value = lastValue
                        } else {
                            liveData.value = it

                        }
                    } else {
                        liveData.value = it
                    }

                    if (it?.status != Status.LOADING) {
                        liveData.removeSource(repoData)
                    }
                }
            }
        }
    }

    @MainThread
    abstract fun loadResourceFromRepo(
        bundle: Bundle,
        forceNetwork: Boolean
    ): LiveData<Resource<T>>


    @MainThread
    private fun clearDataSources() {
        repoLiveData?.let { liveData.removeSource(it) }
    }
}
