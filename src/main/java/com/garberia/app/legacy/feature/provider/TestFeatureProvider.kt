package com.garberia.app.legacy.feature.provider

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData

import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.feature.entity.Feature
import com.garberia.platform.feature.model.FeatureImpl
import com.garberia.platform.feature.model.FeatureImpl.*
import com.garberia.platform.feature.provider.FeatureProvider

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.withTimeout

/**
 * Feature provider aimed to be used to fast debug features enabled or not.
 */
object TestFeatureProvider : FeatureProvider, Loggable {

    private val BLACK_LIST_IN_DEBUG_BUILDS =
        listOf(
            VERTICAL_LIVE_VIDEO,
            ON_BOARDING_VERTICAL_LIVE,
            ON_BOARDING_HOME_LIVE_BUTTON,
            HOME_LIVE_BUTTON,
            SHARING,
            FREQUENCIES,
            ADMAX_MEDIATION,
            VARIANT_SELECTION,
            ENRICHED_SHOWS
        )

    // features that can be switched locally
    private val WHITE_LIST_IN_NON_DEBUG_BUILDS =
        listOf(
            MELSADEX_VALIDATION_MODE,
            XITI_DEBUGGER
        )

    /**
     * Answers from stored test values whether or not this provider is enabled; hasFeature is what
     * gates its use.
     */
    override fun isFeatureEnabled(feature: FeatureImpl) = AbsApplication.appInstance.run {
        // Falls back to the feature's own default value
        PreferencesHelperImpl.getTestFeatureValue(
            this,
            feature.name,
            feature.defaultValue
        )
    }

    // Only accept to return if it is a local switchable feature and this
    // provider is activated
    override fun hasFeature(feature: Feature) =
        isTestFeatureProviderEnabled() && isFeatureLocallySwitchable(feature)

    /**
     * Only the white-listed features count as switchable; the black list plays no part in this
     * check.
     */
    internal fun isFeatureLocallySwitchable(feature: Feature) =
        feature in WHITE_LIST_IN_NON_DEBUG_BUILDS

    /**
     * Live data holding all feature/value pairs that can be used to show them locally from the app
     * (Debug menu for example)
     */
    val featureValuePairs = MutableLiveData<Array<Pair<FeatureImpl, Boolean>>>().apply {
        // Starts as an empty array so observers get an empty list rather than null before the
        // first fetch.
        postValue(emptyArray())
    }

    private fun isTestFeatureProviderEnabled() = AbsApplication.appInstance.let { application ->
        application.configProvider.isTestFeaturesProviderEnabled(application)
    }

    /**
     * Store the test value of the [FeatureImpl] and update the [featureValuePairs] live data
     * with this value
     */
    @WorkerThread
    suspend fun updateTestValue(feature: FeatureImpl, value: Boolean) {
        AbsApplication.appInstance.let { application ->
            withTimeout(TimeUnit.SECONDS.toMillis(5)) {
                // The value is persisted first, so it is saved even when the live data holds no
                // entry for this feature.
                PreferencesHelperImpl.setTestFeatureValueSync(application, feature.name, value)

                // update also the LiveData
                // This keeps feature pairs order
                featureValuePairs.value?.also { pairs ->
                    // Get current feature index into the pairs list
                    val changedFeatIndex = pairs.indexOfFirst { featureValuePair ->
                        featureValuePair.first == feature
                    }
                    // A feature absent from the current pairs, for example before
                    // fetchFeatureValuePairs has run or one not locally switchable, is still
                    // stored but leaves the live data untouched.
                    if (changedFeatIndex >= 0) {
                        // This will trigger observers
                        pairs[changedFeatIndex] = feature to value
                        // postValue delivers on the main thread later, so a caller reading
                        // featureValuePairs right after this returns may still see the previous
                        // array contents.
                        TestFeatureProvider.featureValuePairs.postValue(pairs)
                    }
                }
            }
        }
    }

    /**
     * Get the value of the [FeatureImpl] currently set and compute the [featureValuePairs] live data
     * with this value
     */
    @WorkerThread
    suspend fun fetchFeatureValuePairs() {
        // Both suspend functions cap their work at 5000 ms (5 s); if it runs past that,
        // withTimeout throws TimeoutCancellationException to the caller instead of returning.
        withTimeout(TimeUnit.SECONDS.toMillis(5)) {
            var pairs = emptyArray<Pair<FeatureImpl, Boolean>>()
            // Pairs follow the declaration order of FeatureImpl, which gives the debug menu a
            // stable order.
            FeatureImpl.values().forEach { feature ->
                if (isFeatureLocallySwitchable(feature)) {
                    pairs += feature to isFeatureEnabled(feature)
                }
            }
            featureValuePairs.postValue(pairs)
        }
    }
}
