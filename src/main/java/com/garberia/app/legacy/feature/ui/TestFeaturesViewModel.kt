/*
 * Bridges the fragment to TestFeatureProvider. It exposes the provider's featureValuePairs
 * directly and runs fetch and update calls on the IO dispatcher, setting isLoading around each
 * call.
 */
package com.garberia.app.legacy.feature.ui

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garberia.app.legacy.feature.provider.TestFeatureProvider
import com.garberia.platform.feature.model.FeatureImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TestFeaturesViewModel : ViewModel() {

    val featureValuePairs = TestFeatureProvider.featureValuePairs
    val isLoading = MutableLiveData<Boolean>().apply {
        postValue(false)
    }

    @MainThread
    fun refreshFeatureValues() {
        // isLoading is set directly, hence @MainThread. It is cleared through postValue from the
        // IO thread in finally, so it resets even when the provider call throws.
        isLoading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            try {
                TestFeatureProvider.fetchFeatureValuePairs()
            } finally {
                isLoading.postValue(false)
            }
        }
    }

    @MainThread
    fun updateFeatureValue(feature: FeatureImpl, value: Boolean) {
        isLoading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            try {
                TestFeatureProvider.updateTestValue(feature, value)
            } finally {
                isLoading.postValue(false)
            }
        }
    }
}
