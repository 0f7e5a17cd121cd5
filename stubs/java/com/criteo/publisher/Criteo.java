// Stand-in for the Criteo Publisher SDK's Criteo entry point: every bid request answers "no bid", posted on the main looper.
package com.criteo.publisher;

import android.os.Handler;
import android.os.Looper;
import com.criteo.publisher.model.AdUnit;

public class Criteo {
    private static final Criteo INSTANCE = new Criteo();

    /**
     * Returns the instance at once, while the real getInstance throws
     * CriteoNotInitializedException unless the SDK was first initialised through its builder.
     */
    public static Criteo getInstance() { return INSTANCE; }

    public void loadBid(AdUnit adUnit, BidResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(null));
    }
}
