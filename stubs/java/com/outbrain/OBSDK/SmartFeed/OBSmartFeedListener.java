// Stand-in for the Outbrain SDK's OBSmartFeedListener.
package com.outbrain.OBSDK.SmartFeed;

import com.outbrain.OBSDK.Entities.OBRecommendation;

public interface OBSmartFeedListener {
    void userTappedOnRecommendation(OBRecommendation rec);
    void userTappedOnAdChoicesIcon(String url);
    void userTappedOnVideo(String url);
    void userTappedOnAboutOutbrain();
}
