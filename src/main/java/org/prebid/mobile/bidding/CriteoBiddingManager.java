/*
 * Fetches a Criteo bid for one ad unit and later renders it as a banner or an interstitial. The
 * constructor resolves the ad unit from the config JSON and builds the matching Criteo view with
 * its event listener. loadBid asks the Criteo singleton for a bid, and onResponse stores it and
 * notifies the demand listener. loadAd renders only after a bid has been stored. The bid field is
 * shared with CriteoBiddingAdResponse, which reads its price from it.
 */
package org.prebid.mobile.bidding;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.criteo.publisher.Bid;
import com.criteo.publisher.BidResponseListener;
import com.criteo.publisher.Criteo;
import com.criteo.publisher.CriteoBannerView;
import com.criteo.publisher.CriteoInterstitial;
import com.criteo.publisher.model.AdUnit;
import com.criteo.publisher.model.BannerAdUnit;
import com.criteo.publisher.model.InterstitialAdUnit;

import org.json.JSONObject;
import org.prebid.mobile.AdType;
import org.prebid.mobile.LogUtil;
import org.prebid.mobile.PrebidMobile;

/**
 * A {@link DemandBiddingManager} for criteo. Bid pre-fetching.
 */
public class CriteoBiddingManager implements BidResponseListener, DemandBiddingManager {

    public static final String BIDDER = "criteo";

    private CriteoBannerView bannerView;

    /**
     * Package-private so CriteoBiddingAdResponse can read the price. It is set only in onResponse
     * and stays null until a non-null bid arrives.
     */
    Bid bid;

    private DemandBiddingManagerListener listener;

    private AdUnit adUnit;

    private AdType adType;

    private String configId;

    private ViewGroup container;

    private CriteoInterstitial interstitial;

    private CriteoInterstitialListener interstitialListener;

    private DemandBiddingAdResponse adResponse;

    private CriteoBannerListener bannerListener;

    public CriteoBiddingManager(AdType adType, DemandBiddingManagerListener listener, String configId, JSONObject configJSON) {
        this(adType, listener, configId, configJSON, null);
    }

    public CriteoBiddingManager(AdType adType, DemandBiddingManagerListener listener, String configId, JSONObject configJSON, ViewGroup container) {
        this.container = container;
        this.adType = adType;
        this.configId = configId;

        adUnit = parseAdUnit(configJSON);
        this.listener = listener;
        // Any adType other than BANNER takes the interstitial branch, so only BANNER gets a banner
        // view.
        if (adType.equals(AdType.BANNER)) {
            bannerView = new CriteoBannerView(PrebidMobile.getApplicationContext(), (BannerAdUnit) adUnit);
            bannerListener = new CriteoBannerListener(this.listener, adUnit);
            bannerView.setCriteoBannerAdListener(bannerListener);
        } else {
            interstitial = new CriteoInterstitial((InterstitialAdUnit) adUnit);
            interstitialListener = new CriteoInterstitialListener(this.listener, adUnit);
            interstitial.setCriteoInterstitialAdListener(interstitialListener);
        }
    }

    /**
     * Reads "adunit_id" from the config and looks up the registered Criteo unit through
     * PrebidMobile. A null config, or a missing or unreadable key, is logged and gives null
     * instead of throwing.
     */
    private static AdUnit parseAdUnit(JSONObject configJSON) {
        String adunitId;
        try {
            if (configJSON == null) {
                LogUtil.d("CriteoBiddingManager","Criteo bidder config JSON is null");
                return null;
            }

            adunitId = configJSON.getString("adunit_id");
        } catch (Exception e) {
            LogUtil.e("CriteoBiddingManager", e.getMessage(), e);
            return null;
        }

        return PrebidMobile.getCriteoAdUnit(adunitId);
    }

    @Override
    public void cancel() {

    }

    @Override
    public String getBidder() {
        return BIDDER;
    }

    @Override
    public void loadAd() {
        // Does nothing until onResponse has stored a bid. A banner also needs a container, and
        // only the five-argument constructor supplies one.
        if (adType.equals(AdType.INTERSTITIAL)) {
            if (bid != null) {
                interstitial.loadAd(bid);
            }
        } else {
            // Load banner
            if (bid != null && container != null) {
                // Clears the container first, so the banner replaces what it showed before instead
                // of being added next to it.
                container.removeAllViews();
                bannerView.loadAd(bid);
                container.addView(bannerView);
            }
        }
    }

    @Override
    public void loadBid(DemandBiddingManagerListener listener) {
        // The listener argument is not used. This object is passed as the Criteo callback, so
        // results reach the constructor's listener through onResponse.
        Criteo.getInstance().loadBid(adUnit, this);
    }

    @Override
    public void onResponse(@Nullable Bid bid) {
        // Without a listener the response is dropped and bid is not stored.
        if (listener == null) {
            return;
        }

        if (bid != null) {
            this.bid = bid;

            // A non-null bid priced at 0.0 or below is kept in bid but triggers no listener
            // callback, neither loaded nor failed.
            if (bid.getPrice() > 0.0) {
                LogUtil.i("Criteo Bid SUCCESS!");
                // A new response object is created for each successful bid, and it reads the price
                // back through this manager.
                adResponse = new CriteoBiddingAdResponse(this);

                listener.onDemandBiddingManagerAdLoaded(adResponse);
                return;
            }
        } else {
            listener.onDemandBiddingManagerAdFailedToLoad(new Exception("No bids for Criteo"));
        }

    }
}
