/*
 * Receives Criteo interstitial events for a CriteoBiddingManager. A received ad is shown right
 * away if it is loaded, and closing is forwarded to the demand listener. The other events are only
 * logged or ignored.
 */
package org.prebid.mobile.bidding;

import com.criteo.publisher.CriteoErrorCode;
import com.criteo.publisher.CriteoInterstitial;
import com.criteo.publisher.CriteoInterstitialAdListener;
import com.criteo.publisher.model.AdUnit;

import org.prebid.mobile.LogUtil;

public class CriteoInterstitialListener implements CriteoInterstitialAdListener {

    private final DemandBiddingManagerListener listener;
    private final AdUnit adUnit;

    CriteoInterstitialListener(DemandBiddingManagerListener listener, AdUnit adUnit) {
        this.listener = listener;
        this.adUnit = adUnit;
    }

    @Override
    public void onAdFailedToReceive(CriteoErrorCode errorCode) {
        LogUtil.i("Criteo onAdFailedToReceive");
    }

    @Override
    public void onAdReceived(CriteoInterstitial ad) {
        // The logged size is fixed text, not a size measured from the ad.
        LogUtil.d("onAdReceived Criteo, renderedSize = " + "320x480");
        // Shows the ad only when Criteo reports it as loaded. Otherwise the received ad is left
        // unshown and nothing else is notified.
        if (ad.isAdLoaded()) {
            ad.show();
        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {
        listener.onDemandBiddingAdClosed();
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdLeftApplication() {

    }
}
