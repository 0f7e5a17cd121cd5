/*
 * Turns a Prebid header-bidding result into the SASBidderAdapter interface, so the SmartAdServer
 * SDK can weigh the bid on price and let the primary SDK render it. A caller first wraps an
 * AdUnit, then calls update with the bid's targeting map; the getters read the fields that update
 * filled in. getBidderWinningAdMarkup embeds the serialized map in a script tag for display. When
 * the primary SDK reports that it displayed the bidder ad, the ad unit's SmartAdServer flag is
 * cleared and, unless SmartAdServer SDK rendering is on, loadAd is posted to the main thread.
 */
package com.garberia.app.legacy.application;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smartadserver.android.library.thirdpartybidding.SASBidderAdapter;

import java.util.HashMap;

import org.prebid.mobile.AdUnit;
import org.prebid.mobile.LogUtil;

/**
 * Class that allows AdMax ads to be used through SmartAdServer SDK, using it with PrimarySDK rendering.
 */
public class AdmaxBidderAdapter implements SASBidderAdapter {

    private static final String TAG = "AdmaxBidderAdapter";
    /**
     * Wrapped ad unit, fixed at construction; the display callback uses it.
     */
    private AdUnit admaxAdUnit;
    private String winningSSPName;
    private String winningCreativeId;
    private String hbCacheId;
    private double price;
    private String keyword;
    private String dealId;
    /**
     * Serialized form of the last map passed to update, in the shape stringify builds; it stays
     * null until update runs.
     */
    private String targetingMap;

    public AdmaxBidderAdapter(AdUnit demandAdapter) {
        admaxAdUnit = demandAdapter;
    }

    /**
     * Must run before the getters are read. The creative id and the cache id both come from
     * hb_cache_id. The price is parsed from hb_pb, so "0.50" becomes 0.5. A missing hb_pb throws
     * NullPointerException and a non-numeric one throws NumberFormatException; either way the
     * serialized map is left unchanged.
     */
    public void update(HashMap<String, String> targetingMap) {
        winningSSPName = targetingMap.get("hb_bidder");
        winningCreativeId = targetingMap.get("hb_cache_id");
        hbCacheId = targetingMap.get("hb_cache_id");
        price = Double.parseDouble(targetingMap.get("hb_pb"));
        this.targetingMap = stringify(targetingMap);
    }

    @NonNull
    @Override
    public String getAdapterName() {
        return TAG;
    }

    @Override
    public void primarySDKDisplayedBidderAd() {
        LogUtil.i(TAG, "primarySDKDisplayedBidderAd() called");

        // Cleared on every display callback, before the rendering check.
        admaxAdUnit.setSmartAdServerAd(false);

        if (!admaxAdUnit.isSmartAdServerSdkRendering()) {
            // Posting through a main-looper Handler makes loadAd run on the UI thread, whichever
            // thread delivered this callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    admaxAdUnit.loadAd();
                }
            });
        }
    }

    @Override
    public void primarySDKClickedBidderAd() {
        LogUtil.i(TAG, "primarySDKClickedBidderAd() called");
    }

    @Override
    public void primarySDKRequestedThirdPartyRendering() {
        LogUtil.i(TAG, "primarySDKRequestedThirdPartyRendering() called");
    }

    @Override
    public void primarySDKLostBidCompetition() {
        LogUtil.i(TAG, "primarySDKLostBidCompetition() called");
    }

    @NonNull
    @Override
    public CompetitionType getCompetitionType() {
        // Price competition means the primary SDK compares getPrice, stated in the currency from
        // getCurrency.
        return CompetitionType.Price;
    }

    @NonNull
    @Override
    public String getWinningSSPName() {
        return winningSSPName;
    }

    @NonNull
    @Override
    public RenderingType getRenderingType() {
        return RenderingType.PrimarySDK;
    }

    @NonNull
    @Override
    public String getWinningCreativeId() {
        return winningCreativeId;
    }

    @NonNull
    @Override
    public String getCurrency() {
        return "USD";
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Nullable
    @Override
    public String getKeyword() {
        return keyword;
    }

    @Nullable
    @Override
    public String getDealId() {
        return dealId;
    }

    @Nullable
    @Override
    public String getBidderWinningAdMarkup() {
        // The map from the last update is spliced in as a JavaScript object literal. Before any
        // update the text "null" is inserted instead.
        return
                "<script src = \"https://cdn.admaxmedia.io/creative.js\"></script>\n" +
                        "<script>\n" +
                        "  var ucTagData = {};\n" +
                        "  ucTagData.adServerDomain = \"\";\n" +
                        "  ucTagData.pubUrl = \"org.prebid.mobile\";\n" +
                        "  ucTagData.targetingMap = " + targetingMap + ";\n" +
                        "\n" +
                        "  try {\n" +
                        "    ucTag.renderAd(document, ucTagData);\n" +
                        "  } catch (e) {\n" +
                        "    console.log(e);\n" +
                        "  }\n" +
                        "</script>"
                ;
    }

    /**
     * Writes each entry as 'key':['value'], with entries separated by commas. For example,
     * hb_bidder=x and hb_pb=0.50 give {'hb_bidder':['x'],'hb_pb':['0.50']}, in HashMap iteration
     * order. Values are inserted as they are.
     */
    private String stringify(HashMap<String, String> map) {

        int index = 0;
        int size = map.size() - 1;

        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (String key : map.keySet()) {
            sb.append("'")
                    .append(key)
                    .append("':")
                    .append("['")
                    .append(map.get(key))
                    .append("']");
            // size is the last index, so a comma follows every entry except the final one. An
            // empty map gives size -1, the loop never runs, and the result is "{}".
            if (index < size) {
                sb.append(",");
            }
            index++;
        }
        sb.append("}");

        return sb.toString();
    }
}
