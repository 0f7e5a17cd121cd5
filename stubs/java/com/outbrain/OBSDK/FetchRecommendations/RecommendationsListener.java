// Stand-in for the Outbrain SDK's RecommendationsListener.
package com.outbrain.OBSDK.FetchRecommendations;

import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;

public interface RecommendationsListener {
    void onOutbrainRecommendationsFailure(Exception e);
    void onOutbrainRecommendationsSuccess(OBRecommendationsResponse response);
}
