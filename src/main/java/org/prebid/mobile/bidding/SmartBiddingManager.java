/*
 * Pre-fetches a Smart bid and renders it as a banner or an interstitial. The constructor builds an
 * SASBiddingManager from the placement and currency parsed from the config JSON. It also creates a
 * banner view or an interstitial listener, depending on adType. loadBid records the demand
 * listener and starts the load. The SAS callbacks then report success or failure to that listener;
 * on success they keep the response and, for interstitials, create the interstitial manager.
 * loadAd renders the stored response, and cancel detaches this object from later SAS callbacks.
 */
package org.prebid.mobile.bidding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.smartadserver.android.coresdk.util.SCSConfiguration;
import com.smartadserver.android.library.headerbidding.SASBiddingAdResponse;
import com.smartadserver.android.library.headerbidding.SASBiddingFormatType;
import com.smartadserver.android.library.headerbidding.SASBiddingManager;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.ui.SASBannerView;
import com.smartadserver.android.library.ui.SASInterstitialManager;
import com.smartadserver.android.library.util.SASConfiguration;

import org.json.JSONObject;
import org.prebid.mobile.AdType;
import org.prebid.mobile.LogUtil;
import org.prebid.mobile.PrebidMobile;

/**
 * A {@link DemandBiddingManager} for smart. Bid pre-fetching.
 */
public class SmartBiddingManager implements SASBiddingManager.SASBiddingManagerListener, DemandBiddingManager {

    public static final String BIDDER = "smart";

    /**
     * Package-private and set only by loadBid. Callbacks that arrive before loadBid are dropped.
     */
    DemandBiddingManagerListener listener;

    private SASBiddingManager biddingManager;
    private SASBiddingAdResponse biddingAdResponse;
    private SASInterstitialManager interstitialManager;
    private DemandBiddingAdResponse adResponse;
    private AdType adType;
    private String configId;
    private ViewGroup container;
    /**
     * Package-private so the Smart banner helpers can reach it; SmartBannerResizer changes its
     * height through this field.
     */
    SASBannerView bannerView;
    private SASInterstitialManager.InterstitialListener interstitialListener;

    public SmartBiddingManager(AdType adType, String configId, JSONObject configJSON) {
        this(adType, configId, configJSON, null);
    }

    public SmartBiddingManager(AdType adType, String configId, JSONObject configJSON, ViewGroup container) {
        this.container = container;
        this.adType = adType;
        this.configId = configId;

        // Any adType other than BANNER requests the interstitial format. If the placement parse
        // fails, null is passed as the placement here.
        biddingManager = new SASBiddingManager(PrebidMobile.getApplicationContext(), parsePlacement(configJSON), adType.equals(AdType.BANNER) ? SASBiddingFormatType.BANNER : SASBiddingFormatType.INTERSTITIAL, parseCurrency(configJSON), this);

        if (adType.equals(AdType.BANNER)) {
            bannerView = new SASBannerView(PrebidMobile.getApplicationContext());
        } else {
            interstitialListener = new SmartInterstitialListener(this);
        }

    }

    /**
     * Reads site_id and format_id as strings and parses them as ints, so "123" works. A
     * non-numeric value or a missing key is logged and returns null.
     */
    private static SASAdPlacement parsePlacement(JSONObject configJSON) {
        int siteId;
        String pageId;
        int formatId;
        String target;
        try {
            if (configJSON == null) {
                LogUtil.d("SmartBiddingManager","Smart bidder config JSON is null");
                return null;
            }

            siteId = Integer.parseInt(configJSON.getString("site_id"));
            pageId = configJSON.getString("page_id");
            formatId = Integer.parseInt(configJSON.getString("format_id"));
            target = configJSON.getString("target");
        } catch (Exception e) {
            LogUtil.e("SmartBiddingManager", e.getMessage(), e);
            return null;
        }

        // The configure call is skipped once the shared instance reports it is configured, so only
        // the first parsed site id is ever applied to it.
        if (!SASConfiguration.getSharedInstance().isConfigured()) {
            try {
                SASConfiguration.getSharedInstance().configure(PrebidMobile.getApplicationContext(), siteId);
            } catch (SCSConfiguration.ConfigurationException e) {
                LogUtil.e("SmartBiddingManager", e.getMessage(), e);
                return null;
            }
        }

        return new SASAdPlacement(siteId, pageId, formatId, target);
    }

    /**
     * Falls back to "USD" when the config is null or has no readable "cur" key.
     */
    private static String parseCurrency(JSONObject configJSON) {
        try {
            if (configJSON == null) {
                LogUtil.d("SmartBiddingManager","Smart bidder config JSON is null");
            } else {
               return configJSON.getString("cur");
            }

        } catch (Exception e) {
            LogUtil.e("SmartBiddingManager", e.getMessage(), e);
        }

        return "USD";
    }

    @Override
    public void cancel() {
        // With the SAS listener cleared, load results no longer reach the demand listener. Any
        // response already stored is kept.
        biddingManager.setBiddingManagerListener(null);
    }

    @Override
    public String getBidder() {
        return BIDDER;
    }

    @Override
    public void loadAd() {
        if (adType.equals(AdType.INTERSTITIAL)) {
            LogUtil.d("SMART loading interstitial ad");
            // interstitialManager is created in the same callback that sets biddingAdResponse, so
            // this check also ensures it exists.
            if (biddingAdResponse != null) {
                interstitialManager.setInterstitialListener(interstitialListener);
                interstitialManager.loadAd();
            }
        } else {
            LogUtil.d("SMART loading banner ad");
            if (biddingAdResponse != null && container != null) {
                container.removeAllViews();

                // A new SmartBannerListener is attached on each load.
                bannerView.setBannerListener(new SmartBannerListener(this));

                // Adding the view before loading gives it layout params, which SmartBannerResizer
                // reads and changes.
                container.addView(bannerView);
                bannerView.loadAd(biddingAdResponse);
            }
        }
    }

    @Override
    public void loadBid(DemandBiddingManagerListener listener) {
        this.listener = listener;
        // Results come back through onBiddingManagerAdLoaded or onBiddingManagerAdFailedToLoad,
        // and both use the listener recorded just above.
        biddingManager.load();
    }

    @Override
    public void onBiddingManagerAdFailedToLoad(@NonNull Exception e) {
        if (listener != null) {
            listener.onDemandBiddingManagerAdFailedToLoad(e);
        }
    }

    @Override
    public void onBiddingManagerAdLoaded(@NonNull SASBiddingAdResponse sasBiddingAdResponse) {
        // Without a listener the response is discarded and nothing is stored, so a later loadAd
        // does nothing.
        if (listener == null) {
            return;
        }

        if (adType.equals(AdType.INTERSTITIAL)) {
            // The interstitial manager is built from this exact bid response, so loadAd loads the
            // ad that won the bid.
            interstitialManager = new SASInterstitialManager(PrebidMobile.getApplicationContext(), sasBiddingAdResponse);
        }

        biddingAdResponse = sasBiddingAdResponse;
        adResponse = new SmartBiddingAdResponse(this, biddingAdResponse);
        listener.onDemandBiddingManagerAdLoaded(adResponse);
    }



}
