// Stand-in for Prebid Mobile's (Admax fork) DemandBiddingAdResponse: a bid's price and targeting.
package org.prebid.mobile.bidding;

import java.util.HashMap;

public interface DemandBiddingAdResponse {
    double getPrice();
    String getAdm();
    String getBidder();
    HashMap getDemand();
}
