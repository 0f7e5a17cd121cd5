/*
 * Handles Smart interstitial events for a SmartBiddingManager. A completed load triggers show
 * right away. Every other event, including failures and dismissal, is only logged. None of these
 * events reaches the demand listener, so a dismissal here does not produce onDemandBiddingAdClosed
 * and a load failure is not reported as a failed demand load.
 */
package org.prebid.mobile.bidding;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASInterstitialManager;

import org.prebid.mobile.LogUtil;

final class SmartInterstitialListener implements SASInterstitialManager.InterstitialListener {

    private SmartBiddingManager manager;

    SmartInterstitialListener(SmartBiddingManager ins) {
        manager = ins;
    }

    @Override
    public final void onInterstitialAdClicked(SASInterstitialManager sasInterstitialManager) {
        LogUtil.i("Interstitial was clicked");
    }

    @Override
    public final void onInterstitialAdDismissed(SASInterstitialManager sasInterstitialManager) {
        LogUtil.i("Interstitial was dismissed");
    }

    @Override
    public final void onInterstitialAdFailedToLoad(SASInterstitialManager sasInterstitialManager, Exception e) {
        LogUtil.i("Interstitial loading failed (" + e.getMessage() + ")");
    }

    @Override
    public final void onInterstitialAdFailedToShow(SASInterstitialManager sasInterstitialManager, Exception e) {
        LogUtil.i("Interstitial failed to show (" + e.getMessage() + ")");
    }

    @Override
    public final void onInterstitialAdLoaded(SASInterstitialManager sasInterstitialManager, SASAdElement sasAdElement) {
        LogUtil.i("Interstitial loading completed");
        // Because show is called from the load callback, loadAd in SmartBiddingManager both loads
        // and displays the interstitial. No separate show call is needed, and the ad is shown as
        // soon as it arrives.
        sasInterstitialManager.show();
    }

    @Override
    public final void onInterstitialAdShown(SASInterstitialManager sasInterstitialManager) {
        LogUtil.i("Interstitial was shown");
    }

    @Override
    public final void onInterstitialAdVideoEvent(SASInterstitialManager sasInterstitialManager, int i) {
        // The event code is logged as the raw integer, without mapping it to a name.
        LogUtil.i("Video event " + i + " was triggered on Interstitial");
    }

}
