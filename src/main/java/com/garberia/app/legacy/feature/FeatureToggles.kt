package com.garberia.app.legacy.feature

import com.garberia.app.legacy.feature.provider.BuildFeatureProvider
import com.garberia.app.legacy.feature.provider.LibraryFeatureProvider
import com.garberia.app.legacy.feature.provider.RemoteFeatureProvider
import com.garberia.app.legacy.feature.provider.TestFeatureProvider
import com.garberia.app.legacy.utils.Loggable
import com.garberia.platform.feature.model.FeatureImpl
import com.garberia.platform.impl.PlatformFeatureProviderImpl

/**
 * FeatureToggles
 * Main source of truth for features toggles.
 * This class retrieves and prioritizes availability of features.
 * Ordering of features definitions sources :
 * 1/ Test features override every other source.
 * 2/ Build, library and platform features can only disable a feature.
 * 3/ Remote features decide last, otherwise the feature default value applies.
 * @see com.garberia.app.legacy.feature.provider.TestFeatureProvider
 * @see com.garberia.app.legacy.feature.provider.BuildFeatureProvider
 * @see com.garberia.app.legacy.feature.provider.LibraryFeatureProvider
 * @see com.garberia.platform.impl.PlatformFeatureProviderImpl
 * @see com.garberia.app.legacy.feature.provider.RemoteFeatureProvider
 */
object FeatureToggles : Loggable {

    /**
     * Check feature from different sources by priority
     * @return boolean defining feature availability [true] to access features
     */
    fun isFeatureEnabled(feature: FeatureImpl): Boolean {
        // Branch order is the priority: the first matching branch wins, so reordering changes
        // results.
        return when {
            // A test entry decides outright, including enabling a feature every other source would
            // disable.
            TestFeatureProvider.hasFeature(feature) -> TestFeatureProvider.isFeatureEnabled(feature)
            // Build, library and platform sources can only veto: an enabled answer falls through
            // to the next branch instead of returning true.
            BuildFeatureProvider.hasFeature(feature) && !BuildFeatureProvider.isFeatureEnabled(feature) -> false
            LibraryFeatureProvider.hasFeature(feature) && !LibraryFeatureProvider.isFeatureEnabled(feature) -> false
            PlatformFeatureProviderImpl.hasFeature(feature) && !PlatformFeatureProviderImpl.isFeatureEnabled(feature) -> false
            // Reached only when no earlier source vetoed; the remote value can still turn the
            // feature off.
            RemoteFeatureProvider.hasFeature(feature) -> RemoteFeatureProvider.isFeatureEnabled(feature)
            else -> feature.defaultValue
        }
    }
}
