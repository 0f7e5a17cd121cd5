// Stand-in for an internal interstitial log-message factory of the Criteo Publisher SDK (obfuscated name h0.b).
package com.criteo.publisher.h0;

import com.criteo.publisher.CriteoInterstitial;
import com.criteo.publisher.i0.e;

public class b {
    public static e b(CriteoInterstitial ad) { return new e("Interstitial(" + ad + ") is loaded", null); }
    public static e a(CriteoInterstitial ad) { return new e("Interstitial(" + ad + ") failed to load", null); }
}
