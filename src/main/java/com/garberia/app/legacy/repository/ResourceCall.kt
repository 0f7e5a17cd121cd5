package com.garberia.app.legacy.repository

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garberia.app.legacy.vo.Resource

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Wraps a blocking worker call into LiveData emitting loading, then exactly one success or error.
 */
abstract class ResourceCall<T> {
    // Create a live data for CR in the background
    @MainThread
    fun call(): LiveData<Resource<T>> {
        // A new LiveData per call, so each caller observes only its own request.
        val callResult = MutableLiveData<Resource<T>>()
        // Set synchronously, which requires the main thread as annotated.
        callResult.value = Resource.loading(null)
        // The scope is not tied to any lifecycle, so the work continues after observers go away.
        CoroutineScope(Dispatchers.IO).launch {
            // Do CR in the background
            try {
                val result = callImpl()
                onCallSuccess(callResult, result)
            }
            catch (ex: Exception) {
                onCallFailure(callResult, ex)
            }
        }
        return callResult
    }

    // Signal task success on the main thread
    private suspend fun onCallSuccess(callResult: MutableLiveData<Resource<T>>, result: T) {
        withContext(Dispatchers.Main) { callResult.value = Resource.success(result) }
    }

    // Signal task failure on the main thread
    private suspend fun onCallFailure(callResult: MutableLiveData<Resource<T>>, ex: Exception) {
        // A null message becomes an empty string; the error carries no data.
        withContext(Dispatchers.Main) { callResult.value = Resource.errorCanRetry(ex.message ?: "", null) }
    }

    // Do CR in the background
    @WorkerThread
    @Throws(IOException::class)
    abstract fun callImpl(): T
}
