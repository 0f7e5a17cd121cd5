// Stand-in for Prebid Mobile's (Admax fork) PrebidMobile: keeps the settings the app sets; no network.
package org.prebid.mobile;

import android.content.Context;

public class PrebidMobile {
    private static Context context;
    private static String accountId;
    private static Host host;
    private static boolean logging, shareGeo;

    public static void setLoggingEnabled(boolean b) { logging = b; }
    public static void setPrebidServerAccountId(String id) { accountId = id; }
    public static void setPrebidServerHost(Host h) { host = h; }
    public static void setShareGeoLocation(boolean b) { shareGeo = b; }
    public static void setApplicationContext(Context c) { context = c == null ? null : c.getApplicationContext(); }
    public static Context getApplicationContext() { return context; }
    public static void initAdmaxConfig(Context c) { setApplicationContext(c); }
    public static com.criteo.publisher.model.AdUnit getCriteoAdUnit(String adUnitId) { return null; }
}
