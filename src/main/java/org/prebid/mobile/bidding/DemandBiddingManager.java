package org.prebid.mobile.bidding;

/**
 * Demand manager for demand source adapter. Handles bid pre-fetching.
 */
public interface DemandBiddingManager {
    /**
     * Shows the ad for the bid that was last loaded.
     */
    void loadAd();
    void cancel();
    String getBidder();
    /**
     * Requests a bid; results arrive on a listener.
     */
    void loadBid(DemandBiddingManagerListener listener);
}
