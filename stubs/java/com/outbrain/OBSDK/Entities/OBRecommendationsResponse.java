// Stand-in for the Outbrain SDK's OBRecommendationsResponse; never produced, since fetches fail.
package com.outbrain.OBSDK.Entities;

import java.util.List;

public interface OBRecommendationsResponse {
    List<OBRecommendation> getAll();
}
