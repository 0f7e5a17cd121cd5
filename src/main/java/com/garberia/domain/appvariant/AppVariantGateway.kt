/*
 * Holds and updates the current app variant, which may be null, and notifies observers through
 * onVariantChanged.
 */
package com.garberia.domain.appvariant

import com.garberia.domain.core.Observable

interface AppVariantGateway : Observable<AppVariantGateway.AppVariantGatewayObserver> {

    interface AppVariantGatewayObserver {
        fun onVariantChanged()
    }

    fun onVariantRemoteConfigFetched()
    fun getCurrentVariant(): AppVariant?
    fun updateCurrentVariant(variant: AppVariant)
}
