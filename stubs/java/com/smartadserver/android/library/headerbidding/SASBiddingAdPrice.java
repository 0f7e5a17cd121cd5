// Stand-in for the Smart AdServer SDK's header-bidding price.
package com.smartadserver.android.library.headerbidding;

public class SASBiddingAdPrice {
    private final double cpm;
    public SASBiddingAdPrice(double cpm) { this.cpm = cpm; }
    public double getCpm() { return cpm; }
}
