// Stand-in for Google Analytics (play-services-analytics) GoogleAnalytics: keeps the app opt-out in memory; no network.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private volatile boolean appOptOut;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public boolean getAppOptOut() { return appOptOut; }

    public void setAppOptOut(boolean optOut) { appOptOut = optOut; }
}
