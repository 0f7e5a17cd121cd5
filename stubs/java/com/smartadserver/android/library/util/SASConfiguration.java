// Stand-in for the Smart AdServer SDK's SASConfiguration: keeps the site id, base URL and logging flag; no network.
package com.smartadserver.android.library.util;

import android.content.Context;
import com.smartadserver.android.coresdk.util.SCSConfiguration;

public class SASConfiguration {
    private static final SASConfiguration INSTANCE = new SASConfiguration();
    private int siteId;
    private String baseUrl;
    private boolean logging;

    public static SASConfiguration getSharedInstance() { return INSTANCE; }

    public void configure(Context context, int siteId) throws SCSConfiguration.ConfigurationException {
        if (siteId <= 0) throw new SCSConfiguration.ConfigurationException("Invalid site id " + siteId);
        // The id is stored and the call returns at once; the context is not used and no remote
        // settings are loaded.
        this.siteId = siteId;
    }

    public boolean isConfigured() { return siteId > 0; }
    public void setManualBaseUrl(String url) { baseUrl = url; }
    public boolean isLoggingEnabled() { return logging; }
    public void setLoggingEnabled(boolean enabled) { logging = enabled; }
}
