// Stand-in for the in-read ad SDK's MelsadexListener: callbacks of an in-read ad view.
package tv.melsadex.sdk.android;

public class MelsadexListener {
    public void onAdLoaded(float adRatio) {}
    public void onAdDisplayed() {}
    public void onAdFailedToLoad(AdFailedReason reason) {}
    public void closeAd() {}
    public void onError(String message) {}
}
