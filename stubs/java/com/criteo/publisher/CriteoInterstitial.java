// Stand-in for the Criteo Publisher SDK's CriteoInterstitial: loads end in "no fill", posted on the main looper.
package com.criteo.publisher;

import android.os.Handler;
import android.os.Looper;
import com.criteo.publisher.model.InterstitialAdUnit;

public class CriteoInterstitial {
    private CriteoInterstitialAdListener listener;

    public CriteoInterstitial(InterstitialAdUnit adUnit) {}

    public void setCriteoInterstitialAdListener(CriteoInterstitialAdListener l) { listener = l; }

    public void loadAd(Bid bid) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToReceive(CriteoErrorCode.ERROR_CODE_NO_FILL);
        });
    }

    public boolean isAdLoaded() { return false; }
    public void show() {}
}
