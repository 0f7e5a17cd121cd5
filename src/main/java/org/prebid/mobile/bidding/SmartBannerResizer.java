/*
 * Runnable that sets the height of the Smart banner on its owner's manager, converting a dp value
 * to pixels with the app's display metrics.
 */
package org.prebid.mobile.bidding;

import android.util.TypedValue;

import org.prebid.mobile.PrebidMobile;

/**
 * Runnable class to resize smart banner
 */
final class SmartBannerResizer implements Runnable {

    private SmartBannerListener owner;
    private int heightDp;

    SmartBannerResizer(SmartBannerListener instance, int height) {
        owner = instance;
        heightDp = height;
    }

    @Override
    public final void run() {
        int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, PrebidMobile.getApplicationContext().getResources().getDisplayMetrics());

        // Changes the existing layout params and then sets them again so the view lays out anew.
        // The banner must already have params, for example from being added to a container. At
        // density 2.0, 50 dp becomes 100 px.
        owner.manager.bannerView.getLayoutParams().height = height;
        owner.manager.bannerView.setLayoutParams(owner.manager.bannerView.getLayoutParams());

    }

}
