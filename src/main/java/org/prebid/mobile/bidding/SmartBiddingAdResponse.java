/*
 * Exposes a Smart bidding response as a DemandBiddingAdResponse. The price comes from the captured
 * response's CPM, not from the manager, and the Prebid targeting keys are built from that price.
 */
package org.prebid.mobile.bidding;

import com.smartadserver.android.library.headerbidding.SASBiddingAdResponse;

import java.util.HashMap;
import java.util.Locale;

final class SmartBiddingAdResponse implements DemandBiddingAdResponse {

    private SASBiddingAdResponse response;
    private SmartBiddingManager manager;

    SmartBiddingAdResponse(SmartBiddingManager instance, SASBiddingAdResponse response) {
        this.manager = instance;
        this.response = response;
    }

    @Override
    public final double getPrice() {
        return response.getBiddingAdPrice().getCpm();
    }

    @Override
    public final String getAdm() {
        return null;
    }

    @Override
    public final String getBidder() {
        return SmartBiddingManager.BIDDER;
    }

    @Override
    public final HashMap getDemand() {
        HashMap<String, String> demand = new HashMap<>();
        demand.put("hb_bidder", SmartBiddingManager.BIDDER);
        demand.put("hb_env", "mobile-app");
        // The CPM is formatted to two decimals in the US locale, so 2.5 becomes "2.50" and 1.234
        // becomes "1.23".
        demand.put("hb_pb", String.format(Locale.US, "%.2f", response.getBiddingAdPrice().getCpm()));
        return demand;
    }

}
