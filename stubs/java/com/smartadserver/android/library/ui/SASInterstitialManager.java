// Stand-in for the Smart AdServer SDK's SASInterstitialManager: every load ends in "no ad", posted on the main looper.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.smartadserver.android.library.headerbidding.SASBiddingAdResponse;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.thirdpartybidding.SASBidderAdapter;

public class SASInterstitialManager {
    public interface InterstitialListener {
        void onInterstitialAdLoaded(SASInterstitialManager m, SASAdElement ad);
        void onInterstitialAdFailedToLoad(SASInterstitialManager m, Exception e);
        void onInterstitialAdShown(SASInterstitialManager m);
        void onInterstitialAdFailedToShow(SASInterstitialManager m, Exception e);
        void onInterstitialAdClicked(SASInterstitialManager m);
        void onInterstitialAdDismissed(SASInterstitialManager m);
        void onInterstitialAdVideoEvent(SASInterstitialManager m, int event);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialListener listener;

    public SASInterstitialManager(Context context, SASAdPlacement placement) {}
    public SASInterstitialManager(Context context, SASBiddingAdResponse response) {}

    public InterstitialListener getInterstitialListener() { return listener; }
    public void setInterstitialListener(InterstitialListener l) { listener = l; }

    public void loadAd() {
        main.post(() -> { if (listener != null) listener.onInterstitialAdFailedToLoad(this, new Exception("No ad")); });
    }

    public void loadAd(SASBidderAdapter adapter) {
        // The bidder is always told it lost before the load, which here always ends in no ad.
        if (adapter != null) adapter.primarySDKLostBidCompetition();
        loadAd();
    }

    public boolean isShowable() { return false; }

    /**
     * Show always reports a failure, even after loadAd, because no load ever succeeds here.
     */
    public void show() {
        main.post(() -> { if (listener != null) listener.onInterstitialAdFailedToShow(this, new Exception("No ad loaded")); });
    }

    public void reset() { main.removeCallbacksAndMessages(null); }
    public void onDestroy() { reset(); listener = null; }
}
