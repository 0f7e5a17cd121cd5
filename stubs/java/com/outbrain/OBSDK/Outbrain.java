// Stand-in for the Outbrain SDK's Outbrain entry point: keeps the partner key; every recommendation fetch fails on the main looper.
package com.outbrain.OBSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;
import com.outbrain.OBSDK.Viewability.OBTextView;

public class Outbrain {
    private static String partnerKey;
    private static boolean testMode;

    public static void register(Context context, String key) { partnerKey = key; }
    public static void setTestMode(boolean b) { testMode = b; }

    public static void fetchRecommendations(OBRequest request, RecommendationsListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onOutbrainRecommendationsFailure(new Exception("No recommendations")));
    }

    /**
     * Returns null here, where the SDK gives the URL to open for the recommendation.
     */
    public static String getUrl(OBRecommendation rec) { return null; }
    public static String getOutbrainAboutURL() { return null; }
    public static void registerOBTextView(OBTextView view, OBRequest request) {}
}
