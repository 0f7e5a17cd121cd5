// Stand-in for the Smart AdServer SDK's SASBiddingManager: every bid request ends in "no ad", posted on the main looper.
package com.smartadserver.android.library.headerbidding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.smartadserver.android.library.model.SASAdPlacement;

public class SASBiddingManager {
    public interface SASBiddingManagerListener {
        void onBiddingManagerAdLoaded(SASBiddingAdResponse response);
        void onBiddingManagerAdFailedToLoad(Exception e);
    }

    private SASBiddingManagerListener listener;

    public SASBiddingManager(Context context, SASAdPlacement placement, SASBiddingFormatType type, String currency, SASBiddingManagerListener listener) {
        // Only the listener is kept; the context, placement, format and currency are dropped.
        this.listener = listener;
    }

    public void setBiddingManagerListener(SASBiddingManagerListener l) { listener = l; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onBiddingManagerAdFailedToLoad(new Exception("No ad"));
        });
    }
}
