/*
 * Callback contract through which a demand bidding manager reports a loaded bid, a failed load, a
 * closed ad and a creative size that is ready.
 */
package org.prebid.mobile.bidding;

import org.prebid.mobile.Util;

/**
 * Listener for demand response.
 */
public interface DemandBiddingManagerListener {
    void onDemandBiddingManagerAdLoaded(DemandBiddingAdResponse response);
    void onDemandBiddingManagerAdFailedToLoad(Exception e);
    void onDemandBiddingAdClosed();
    void onDemandBiddingAdSizeReady(Util.CreativeSize creativeSize);
}
