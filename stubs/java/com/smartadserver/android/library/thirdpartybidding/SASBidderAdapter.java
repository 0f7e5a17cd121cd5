// Stand-in for the Smart AdServer SDK's SASBidderAdapter: how a third-party bid enters Smart's ad call.
package com.smartadserver.android.library.thirdpartybidding;

public interface SASBidderAdapter {
    enum CompetitionType { Price }
    enum RenderingType { PrimarySDK }

    String getAdapterName();
    void primarySDKDisplayedBidderAd();
    void primarySDKClickedBidderAd();
    void primarySDKRequestedThirdPartyRendering();
    void primarySDKLostBidCompetition();
    CompetitionType getCompetitionType();
    String getWinningSSPName();
    RenderingType getRenderingType();
    String getWinningCreativeId();
    String getCurrency();
    double getPrice();
    String getKeyword();
    String getDealId();
    String getBidderWinningAdMarkup();
}
