// Stand-in for Prebid Mobile's (Admax fork) SmartBannerListener: passes a Smart banner failure on to the demand listener.
package org.prebid.mobile.bidding;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASBannerView;

class SmartBannerListener implements SASBannerView.BannerListener {
    final SmartBiddingManager manager;

    SmartBannerListener(SmartBiddingManager manager) { this.manager = manager; }

    @Override public void onBannerAdFailedToLoad(SASBannerView v, Exception e) {
        if (manager.listener != null) manager.listener.onDemandBiddingManagerAdFailedToLoad(e);
    }
    @Override public void onBannerAdLoaded(SASBannerView v, SASAdElement ad) {}
    @Override public void onBannerAdClicked(SASBannerView v) {}
    @Override public void onBannerAdExpanded(SASBannerView v) {}
    @Override public void onBannerAdCollapsed(SASBannerView v) {}
    @Override public void onBannerAdResized(SASBannerView v) {}
    @Override public void onBannerAdClosed(SASBannerView v) {}
    @Override public void onBannerAdVideoEvent(SASBannerView v, int event) {}
}
