// Stand-in for the Smart AdServer SDK's SASBannerView: an empty FrameLayout whose loads end in "no ad", posted on the main looper.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.smartadserver.android.library.headerbidding.SASBiddingAdResponse;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.thirdpartybidding.SASBidderAdapter;

public class SASBannerView extends FrameLayout {
    public interface BannerListener {
        void onBannerAdLoaded(SASBannerView v, SASAdElement ad);
        void onBannerAdFailedToLoad(SASBannerView v, Exception e);
        void onBannerAdClicked(SASBannerView v);
        void onBannerAdExpanded(SASBannerView v);
        void onBannerAdCollapsed(SASBannerView v);
        void onBannerAdResized(SASBannerView v);
        void onBannerAdClosed(SASBannerView v);
        void onBannerAdVideoEvent(SASBannerView v, int event);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private BannerListener listener;

    public SASBannerView(Context context) { super(context); }

    public BannerListener getBannerListener() { return listener; }
    public void setBannerListener(BannerListener l) { listener = l; }

    public void loadAd(SASAdPlacement placement) { noAd(); }

    public void loadAd(SASAdPlacement placement, SASBidderAdapter adapter) {
        // The bidder is always told it lost, before any ad call is made, because no ad is ever
        // loaded here.
        if (adapter != null) adapter.primarySDKLostBidCompetition();
        noAd();
    }

    public void loadAd(SASBiddingAdResponse response) { noAd(); }

    private void noAd() {
        main.post(() -> { if (listener != null) listener.onBannerAdFailedToLoad(this, new Exception("No ad")); });
    }

    public void executeOnUIThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run(); else main.post(r);
    }

    /**
     * Both overloads return 0, since no ad is ever loaded to size.
     */
    public int getOptimalHeight() { return 0; }
    public int getOptimalHeight(int width) { return 0; }

    public void onDestroy() { main.removeCallbacksAndMessages(null); listener = null; }
}
