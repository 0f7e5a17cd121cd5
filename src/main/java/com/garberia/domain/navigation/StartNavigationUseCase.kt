/*
 * Observable start-flow contract: a suspending fresh start, plus callbacks for the GDPR outcome,
 * variant screen closing and interstitial finishing.
 */
package com.garberia.domain.navigation

import com.garberia.domain.core.ObservableUseCase

interface StartNavigationUseCase : ObservableUseCase {
    suspend fun freshStartNavigation()
    fun onGdprScreenUseCaseValidated()
    fun onGdprScreenUseCaseFailed(agreedToEssentials: Boolean)
    fun onVariantScreenClosed()
    fun onInterstitialUseCaseFinished()
}
