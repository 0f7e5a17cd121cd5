// Stand-in for the Criteo Publisher SDK's CriteoBannerAdListener.
package com.criteo.publisher;

public interface CriteoBannerAdListener {
    void onAdFailedToReceive(CriteoErrorCode code);
}
