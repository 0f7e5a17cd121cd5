// Stand-in for the Smart AdServer SDK's header-bidding format type.
package com.smartadserver.android.library.headerbidding;

public enum SASBiddingFormatType { BANNER, INTERSTITIAL }
