// Stand-in for Prebid Mobile's (Admax fork) InterstitialAdUnit.
package org.prebid.mobile;

import android.app.Activity;

public class InterstitialAdUnit extends AdUnit {
    public InterstitialAdUnit(String configId) { super(configId); }

    public void createDFPOnlyInterstitial(Activity activity) { gamFailed(); }
}
