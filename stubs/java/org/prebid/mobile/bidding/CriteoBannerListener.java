// Stand-in for Prebid Mobile's (Admax fork) CriteoBannerListener: passes a Criteo banner failure on to the demand listener.
package org.prebid.mobile.bidding;

import com.criteo.publisher.CriteoBannerAdListener;
import com.criteo.publisher.CriteoErrorCode;
import com.criteo.publisher.model.AdUnit;

class CriteoBannerListener implements CriteoBannerAdListener {
    private final DemandBiddingManagerListener listener;

    CriteoBannerListener(DemandBiddingManagerListener listener, AdUnit adUnit) { this.listener = listener; }

    @Override
    public void onAdFailedToReceive(CriteoErrorCode code) {
        if (listener != null) listener.onDemandBiddingManagerAdFailedToLoad(new Exception("Criteo banner: " + code));
    }
}
