/*
 * Declares the view side of the main navigation: an implementer supplies the do* methods that
 * carry out navigation, while default methods forward ad, back, retry, GDPR, intent and
 * screen-update events to viewModel. Navigation commands reach the view only after bindViewModel
 * has registered its callbacks through observe.
 */
package com.garberia.app.clean.ui.navigation

import android.content.Intent
import android.os.Bundle
import androidx.annotation.CallSuper

interface MainNavigationView {
    val viewModel: MainNavigationViewModel

    /**
     * Registers this view as owner together with method references; it observes the passed view
     * model, which need not be the viewModel property that the forwarding defaults use.
     */
    fun bindViewModel(viewModel: MainNavigationViewModel) {
        viewModel.observe(
            this,
            ::doShowScreen,
            ::doResetBottomBar,
            ::doFinish,
            ::doNavigateBack,
            ::doUpdateMiniPlayerPosition
        )
    }

    fun onAdLoaded() = viewModel.onAdLoaded()
    fun onAdFailedToShow() = viewModel.onAdFailedToShow()
    fun onAdNotFound() = viewModel.onAdNotFound()
    /**
     * Overrides must call these defaults, or the view model never learns that the ad was dismissed
     * or shown.
     */
    @CallSuper fun onAdDismissed() = viewModel.onAdDismissed()
    @CallSuper fun onAdShown() = viewModel.onAdShown()

    @CallSuper fun onBackClick() = viewModel.onBackClick()
    fun onRetryClicked() = viewModel.retry()
    fun onVariantScreenClosed() = viewModel.onVariantScreenClosed()
    fun onIntentUpdated(intent: Intent) = viewModel.refreshUiFromIntent(intent)
    fun onBottomBarReset() = viewModel.onBottomBarReset()
    fun onGdprScreenShown() = viewModel.onGdprScreenShown()
    fun onGdprScreenValidated() = viewModel.onGdprScreenValidated()
    fun onGdprScreenCancelledByUser(agreedToEssentials: Boolean) = viewModel.onGdprScreenCancelledByUser(agreedToEssentials)
    fun onGdprScreenError(agreedToEssentials: Boolean) = viewModel.onGdprScreenError(agreedToEssentials)

    fun onRefreshUi() = viewModel.refresh()
    fun onCurrentScreenUpdated(newScreenData: Bundle?) = viewModel.onCurrentScreenUpdated(newScreenData)

    fun doShowScreen(data: Bundle)
    fun doCloseScreen(data: Bundle)
    fun doResetBottomBar()
    fun doUpdateMiniPlayerPosition(aboveBottomBar: Boolean)
    fun doFinish()
    fun doNavigateBack()
}
