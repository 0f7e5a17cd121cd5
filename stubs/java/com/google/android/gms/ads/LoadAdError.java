// Stand-in for Google Mobile Ads' LoadAdError, which the served play-services-ads-lite 19.0.1 lacks:
// the error a failed ad load reports (the app only passes it on).
package com.google.android.gms.ads;

/**
 * Has no code, message or domain, which the real LoadAdError exposes through getters.
 */
public class LoadAdError {
}
