/*
 * Declares an interstitial ad flow: three status flags, a request to show an interstitial for an
 * activity, a reaction to activity resume, and termination.
 */
package com.garberia.app.clean.ui.ad

import androidx.activity.ComponentActivity

interface AdScreen {
    var isInterstitialAdDismissed: Boolean
    var isInterstitialAdLoading: Boolean
    var isInterstitialAdShown: Boolean

    fun onActivityResumed(
        callbackWhenDismissed: () -> Unit,
        callbackWhenShown: () -> Unit,
    )

    fun showInterstitialActivity(activity: ComponentActivity): Boolean

    fun terminate()
}
