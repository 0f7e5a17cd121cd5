/*
 * Holds the access settings for one serial and decides whether a request may be sent. The decision
 * combines the access level with an opt-out flag. getServiceUrl gives the target URL, which is an
 * override when one is set and a fixed streaming address otherwise.
 */
package fr.evdevio.mesure.library.android.internal.auth;

public class AuthConfig {

    public String serial;
    public AccessLevel accessLevel;
    public String hostUrl;
    public boolean secure;

    private String overrideUrl;
    private boolean optedOut;

    public AuthConfig(String serial, AccessLevel accessLevel, String hostUrl) {
        this(serial, accessLevel, hostUrl, false);
    }

    private AuthConfig(String serial, AccessLevel accessLevel, String hostUrl, boolean secure) {
        this.serial = serial;
        this.accessLevel = accessLevel;
        this.hostUrl = hostUrl;
        this.secure = secure;
        this.optedOut = false;
    }

    /**
     * Fallback config used when the auth response cannot be fetched or parsed: FULL access, the
     * fixed host, and secure set, which only this factory does.
     */
    public static AuthConfig forSerial(String serial) {
        return new AuthConfig(serial,
                AccessLevel.FULL,
                "https://prof.tracker.example/m/web/",
                true);
    }

    public boolean isAllowed() {
        // FULL always allows, RESTRICTED allows only until optOut is called, and DENIED never
        // allows.
        return accessLevel.allows(optedOut);
    }

    public void optOut() {
        optedOut = true;
    }

    public void setOverrideUrl(String url) {
        if (url != null && !url.endsWith("/"))
            url += "/";
        this.overrideUrl = url;
    }

    public String getServiceUrl() {
        // An empty override counts as unset, and hostUrl plays no part in the result.
        if (overrideUrl != null && !overrideUrl.isEmpty()) {
            return overrideUrl;
        }
        return "https://mesure.streaming.tracker.example/m/web/";
    }

    public enum AccessLevel {

        FULL {
            @Override
            protected boolean allows(boolean optedOut) {
                return true;
            }
        },
        RESTRICTED {
            @Override
            protected boolean allows(boolean optedOut) {
                return !optedOut;
            }
        },
        DENIED {
            @Override
            protected boolean allows(boolean optedOut) {
                return false;
            }
        };

        protected abstract boolean allows(boolean optedOut);
    }

}
