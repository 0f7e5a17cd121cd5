// Stand-in for Prebid Mobile's (Admax fork) AdUnit: demand fetches and the Google Ad Manager fallback end in "no bids" / failure, posted on the main looper.
package org.prebid.mobile;

import android.os.Handler;
import android.os.Looper;

public abstract class AdUnit {
    protected final Handler main = new Handler(Looper.getMainLooper());
    protected final String configId;
    private String gamAdUnitId;
    private GamAdListener gamAdListener;
    private boolean smartAdServerAd;

    protected AdUnit(String configId) { this.configId = configId; }

    public void fetchDemand(Object adObject, OnCompleteListener listener) {
        // Always reports NO_BIDS here without touching adObject; the library requests bids and, on
        // success, adds their keywords to adObject.
        main.post(() -> listener.onComplete(ResultCode.NO_BIDS));
    }

    public String getGamAdUnitId() { return gamAdUnitId; }
    public void setGamAdUnitId(String id) { gamAdUnitId = id; }
    public GamAdListener getGamAdListener() { return gamAdListener; }
    public void setGamAdListener(GamAdListener l) { gamAdListener = l; }
    public void setSmartAdServerAd(boolean b) { smartAdServerAd = b; }
    public boolean isSmartAdServerSdkRendering() { return smartAdServerAd; }

    public void loadAd() { gamFailed(); }

    protected void gamFailed() {
        main.post(() -> { if (gamAdListener != null) gamAdListener.onAdFailedToLoad(null); });
    }
}
