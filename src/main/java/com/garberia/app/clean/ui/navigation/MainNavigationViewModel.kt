/*
 * Declares the contract behind MainNavigationView: it keeps track of the current screen and
 * receives navigation, ad, GDPR and refresh events. It answers through the callbacks passed to
 * observe, and each screen is described by a Bundle.
 */
package com.garberia.app.clean.ui.navigation

import android.content.Intent
import android.os.Bundle

interface MainNavigationViewModel {
    fun resetState()

    /**
     * Both results are nullable, so callers must handle having no current screen or no saved
     * bundle.
     */
    fun getCurrentScreenId(): Screen?
    fun getSavedCurrentScreenBundle(): Bundle?

    fun observe(
        viewOwner: Any,
        onScreenUpdate: (Bundle) -> Unit,
        onResetBottomBar: () -> Unit,
        onFinishActivity: () -> Unit,
        onNavigateBack: () -> Unit,
        onUpdateMiniPlayerPosition: (Boolean) -> Unit,
    )

    fun onAdLoaded()
    fun onAdFailedToShow()
    fun onAdNotFound()
    fun onAdDismissed()
    fun onAdShown()

    fun onAddScreen(screenData: Bundle)
    fun onReplaceScreen(screenData: Bundle)
    fun onPopScreen(screen: Any)

    fun onBackClick()
    fun retry()
    fun onVariantScreenClosed()
    fun refreshUiFromIntent(intent: Intent)
    fun onBottomBarReset()
    fun refresh()
    fun onCurrentScreenUpdated(newScreenData: Bundle?)

    fun onGdprScreenShown()
    fun onGdprScreenValidated()
    fun onGdprScreenCancelledByUser(agreedToEssentials: Boolean)
    fun onGdprScreenError(agreedToEssentials: Boolean)
}
