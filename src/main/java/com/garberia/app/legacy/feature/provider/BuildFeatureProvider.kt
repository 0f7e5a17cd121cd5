package com.garberia.app.legacy.feature.provider

import com.garberia.platform.feature.provider.FeatureProvider

/**
 * BuildFeatureProvider
 *
 * Build-level feature source, relying on the [FeatureProvider] defaults.
 */
object BuildFeatureProvider : FeatureProvider
