/*
 * Wraps a CriteoBiddingManager's bid as a DemandBiddingAdResponse. It does not copy the price:
 * each call reads the manager's current bid, so a later bid stored on the manager changes what is
 * reported.
 */
package org.prebid.mobile.bidding;

import java.util.HashMap;
import java.util.Locale;

final class CriteoBiddingAdResponse implements DemandBiddingAdResponse {

    private CriteoBiddingManager manager;

    CriteoBiddingAdResponse(CriteoBiddingManager instance) {
        manager = instance;
    }

    @Override
    public final double getPrice() {
        return manager.bid.getPrice();
    }

    @Override
    public final String getAdm() {
        return null;
    }

    @Override
    public final String getBidder() {
        return CriteoBiddingManager.BIDDER;
    }

    @Override
    public final HashMap getDemand() {
        HashMap<String, String> demand = new HashMap<>();
        demand.put("hb_bidder", CriteoBiddingManager.BIDDER);
        demand.put("hb_env", "mobile-app");
        // Formats to two decimals in the US locale, so the separator is always a dot: 1.234
        // becomes "1.23" and 0.5 becomes "0.50".
        demand.put("hb_pb", String.format(Locale.US, "%.2f", manager.bid.getPrice()));
        return demand;
    }

}
