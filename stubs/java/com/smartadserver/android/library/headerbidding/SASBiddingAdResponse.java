// Stand-in for the Smart AdServer SDK's header-bidding response; never produced, since bids find no ad.
package com.smartadserver.android.library.headerbidding;

public class SASBiddingAdResponse {
    private final SASBiddingAdPrice price;
    public SASBiddingAdResponse(SASBiddingAdPrice price) { this.price = price; }
    public SASBiddingAdPrice getBiddingAdPrice() { return price; }
}
