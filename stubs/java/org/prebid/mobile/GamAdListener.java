// Stand-in for Prebid Mobile's (Admax fork) GamAdListener: outcome of the Google Ad Manager fallback.
package org.prebid.mobile;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public interface GamAdListener {
    void onAdLoaded(AdSize adSize);
    void onAdFailedToLoad(LoadAdError error);
    void onAdClosed();
}
