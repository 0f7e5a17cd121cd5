package com.garberia.platform.feature.provider

import com.garberia.domain.feature.entity.Feature
import com.garberia.platform.feature.model.FeatureImpl

/**
 * Both methods have defaults, so an implementation that overrides nothing reports every feature as
 * unsupported yet returns each flag's default for enablement.
 */
interface FeatureProvider {

    /**
     * Check availability for specified feature
     * @param feature Feature to check [Feature]
     * @return True if this feature is supported else false [Boolean]
     */
    fun hasFeature(feature: Feature): Boolean = false

    /**
     * Check if feature flag is enabled
     * @param feature Feature to enable [FeatureImpl]
     * @return True is enabled else false [Boolean]
     */
    fun isFeatureEnabled(feature: FeatureImpl): Boolean = feature.defaultValue
}
