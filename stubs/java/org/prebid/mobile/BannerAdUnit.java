// Stand-in for Prebid Mobile's (Admax fork) BannerAdUnit.
package org.prebid.mobile;

import android.view.View;

public class BannerAdUnit extends AdUnit {
    public interface AdSizeListener {
        void onAdSizeReady(Util.CreativeSize size, ResultCode resultCode);
    }

    private AdSizeListener adSizeListener;

    /**
     * Ignores width and height, which the library sends with its bid request.
     */
    public BannerAdUnit(String configId, View adView, int width, int height) { super(configId); }

    public void setAdSizeListener(AdSizeListener l) { adSizeListener = l; }

    public void createDFPOnlyBanner() { gamFailed(); }
}
