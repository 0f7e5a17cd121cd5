/*
 * Holds the parameters of one measurement hit and turns them into a GET URL. The constructor
 * copies identifiers from a Tagger and fills a string parameter map with device, screen, consent
 * and level data. Subclasses add their own keys through putParam, and setupDeviceId and buildUrl
 * keep writing into the same map. buildUrl comes last: it adds the network type and, for online
 * requests, a timestamp, then writes every key in alphabetical order.
 */
package fr.evdevio.mesure.library.android.internal.request;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;

import fr.evdevio.mesure.library.android.EstatStreamingTagger;
import fr.evdevio.mesure.library.android.EstatStreamingTagger.ConsentType;
import fr.evdevio.mesure.library.android.Tagger;
import fr.evdevio.mesure.library.android.internal.RequestDispatcher;
import fr.evdevio.mesure.library.android.internal.auth.AuthConfig;
import fr.evdevio.mesure.library.android.internal.network.NetworkUtils;
import fr.evdevio.mesure.library.android.support.util.EstatLogger;
import fr.evdevio.mesure.library.android.support.util.InstallationId;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public abstract class TrackingRequest implements Serializable {

    protected int tagId;
    protected String title;
    protected String serial;

    /**
     * Shared by all instances. It gives each request a fresh random int for the n parameter.
     */
    private transient static Random random = new Random();

    /**
     * A raw map whose values are all Strings, because putParam accepts only String values;
     * buildUrl casts them back.
     */
    protected HashMap params;

    protected String page;
    protected String crmId;
    protected String url;
    protected long timestamp;

    protected boolean renewSession;
    protected boolean offline;

    public abstract boolean isStreaming();


    public TrackingRequest() {
    }
    public TrackingRequest(Tagger tag, boolean renewSession, boolean offline) {
        this.tagId = tag.getId();
        this.serial = tag.getSerial();
        // crmId must be assigned before buildParams runs, because buildParams reads this field for
        // the crmid parameter rather than asking the tag.
        this.crmId = tag.getCustomData();
        this.renewSession = renewSession;
        this.offline = offline;
        this.params = buildParams(tag, new HashMap());
        this.setTimestamp(System.currentTimeMillis());
    }


    protected static String getConnectionType(Context context) {
        // getNetworkType returns -1 for a null context or when there is no active network, and
        // that falls through to Unknown. WiMAX counts as Wifi and every mobile subtype counts as
        // Gsm.
        switch (NetworkUtils.getNetworkType(context)) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
                return "Wifi";
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                return "Gsm";
            default:
                return "Unknown";
        }
    }


    /**
     * Fills and returns the map it is given. It is called from the constructor, before any
     * subclass fields are assigned.
     */
    protected HashMap buildParams(Tagger tag, HashMap params){
        final Point screenSize = RequestDispatcher.client.getScreenSize();

        putParam("tag_type", "apps", params);
        putParam("tn", "android", params);
        putParam("scp", "32", params);
        putParam("scw", String.valueOf(screenSize.x), params);
        putParam("sch", String.valueOf(screenSize.y), params);
        putParam("n", String.valueOf(random.nextInt()), params);
        putParam("v", "6.0.0", params);

        // The consent name is uppercased before the lookup, and the uid installation id is sent
        // only for OPTIN consent.
        final ConsentType ct = EstatStreamingTagger.ConsentType.valueOf(tag.getConsentType().name().toUpperCase());
        if (ct == ConsentType.OPTIN) {
            putParam("uid", InstallationId.getInstallationId(RequestDispatcher.getAppContext()), params);
        }

        putParam("crmid", crmId, params);
        putParam("ds", String.valueOf(RequestDispatcher.client.getDensity()), params);
        putParam("m_os", RequestDispatcher.client.getOs(), params);
        putParam("m_fw", Build.VERSION.RELEASE, params);
        // Level, media and measurement values are cut to their first 256 characters, and null or
        // empty ones are left out.
        putParam("ml1", tag.getNewLevel1(), 256, params);
        putParam("ml2", tag.getNewLevel2(), 256, params);
        putParam("ml3", tag.getNewLevel3(), 256, params);
        putParam("ml4", tag.getNewLevel4(), 256, params);
        putParam("ml5", tag.getNewLevel5(), 256, params);
        putParam("ml6", tag.getNewLevel6(), 256, params);
        putParam("ml7", tag.getNewLevel7(), 256, params);
        putParam("ml8", tag.getNewLevel8(), 256, params);
        putParam("ml9", tag.getNewLevel9(), 256, params);
        putParam("ml10", tag.getNewLevel10(), 256, params);
        putParam("ml11", tag.getNewLevel11(), 256, params);

        putParam("msCid", tag.getMediaContentId(), 256, params);
        putParam("msDm", tag.getMediaDiffMode(), 256, params);
        putParam("msCh", tag.getMediaChannel(), 256, params);
        putParam("miCh", tag.getNetMeasurement(), 256, params);

        return params;
    }

    public String buildUrl(AuthConfig config, String did, long timeDiff) {
        final StringBuilder url = new StringBuilder();

        // Online requests go to a fixed host and offline ones to config.hostUrl. The serial forms
        // the path just before the query.
        url.append(isOnline() ? "https://c.estat.com/m/web/" : config.hostUrl).append(serial).append("?");
        putParam("m_ntwk", getConnectionType(RequestDispatcher.getAppContext()), params);
        if (isOnline()) {
            // The timestamp in ms plus the clock offset, converted to whole seconds: 1,700,500 ms
            // with a timeDiff of 1,500 gives 1702.
            putParam("ts", String.valueOf((timestamp + timeDiff) / 1000), params);
        }

        int i = 0;
        // The TreeMap copy orders keys alphabetically, so identical parameters always give an
        // identical URL. The counter i keeps an ampersand off the first pair.
        Map<String, String> sorted = new TreeMap<String, String>(params);
        for (String key : sorted.keySet()) {
            if (i > 0) {
                url.append("&");
            }

            url.append(key).append("=").append(URLEncoder.encode((String) params.get(key)));
            i++;
        }

        return url.toString();
    }


    /**
     * A null or empty value is dropped, which leaves any earlier value for that key in place. A
     * positive maxSize truncates: a 300-character value with 256 keeps characters 0 to 255, while
     * 0 or -1 keeps the value whole.
     */
    protected void putParam(String key, String value, int maxSize, HashMap params) {
        if (value == null || value.equals(""))
            return;

        if (maxSize > 0) {
            value = value.substring(0, Math.min(maxSize, value.length()));
        }

        params.put(key, value);
    }

    protected void putParam(String key, String value, HashMap params) {
        putParam(key, value, -1, params);
    }


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPage(String page) {
        this.page = page;
    }

    protected HashMap getParams() {
        return params;
    }

    public String getSerial() {
        return serial;
    }

    public boolean isRenewSession() {
        return renewSession;
    }

    public String getPage() {
        return page;
    }

    public void setupDeviceId() {
        // Replaces any earlier did unless the client returns null or empty. StreamingRequest calls
        // this only for OPTIN consent.
        putParam("did", RequestDispatcher.client.getDeviceId(), params);
        EstatLogger.info("setup DID : " + params.get("did"));
    }

    public int getTagId() {
        return tagId;
    }

    /**
     * offline is fixed at construction. It decides the host and whether buildUrl adds ts.
     */
    public boolean isOnline() {
        return !offline;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
