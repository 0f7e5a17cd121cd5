/*
 * Exposes FeatureProvider as a singleton that adds no members.
 */
package com.garberia.platform.impl

import com.garberia.platform.feature.provider.FeatureProvider

object PlatformFeatureProviderImpl : FeatureProvider
