/*
 * Makes the three preroll features depend on whether FreeWheel is enabled in the application's
 * LibsProvider, and leaves every other feature to the FeatureProvider defaults. Because hasFeature
 * claims the prerolls, FeatureToggles asks isFeatureEnabled, and a false there disables the
 * preroll before the remote value is read.
 */
package com.garberia.app.legacy.feature.provider

import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.LibsProvider
import com.garberia.domain.feature.entity.Feature
import com.garberia.platform.feature.model.FeatureImpl
import com.garberia.platform.feature.provider.FeatureProvider

/**
 * LibraryFeatureProvider
 *
 * Features depending on bundled libraries: prerolls require FreeWheel.
 */
object LibraryFeatureProvider : FeatureProvider {

    /**
     * Resolved on the first preroll check, so the application instance must exist by then.
     */
    private val libsProvider: LibsProvider by lazy { AbsApplication.appInstance.libsProvider }

    override fun hasFeature(feature: Feature): Boolean =
        when (feature) {
            FeatureImpl.VOD_PREROLL,
            FeatureImpl.LIVE_PREROLL,
            FeatureImpl.VERTICAL_LIVE_PREROLL -> true
            else -> super.hasFeature(feature)
        }

    override fun isFeatureEnabled(feature: FeatureImpl): Boolean =
        when (feature) {
            FeatureImpl.VOD_PREROLL,
            FeatureImpl.LIVE_PREROLL,
            FeatureImpl.VERTICAL_LIVE_PREROLL -> libsProvider.isFreeWheelEnabled
            else -> super.isFeatureEnabled(feature)
        }
}
