/*
 * Caches, per tag id and serial, an access config and a session id fetched together from an auth
 * endpoint. getOrFetchAuth and getOrFetchSession read the cache first and, on a miss, call
 * retrieveAuthAndSession. That call always stores both values, using a default FULL config and a
 * random session id when the request or parsing fails. Each fetch also records the offset between
 * server time and the local clock, which RequestDispatcher uses when building URLs and checking
 * age.
 */
package fr.evdevio.mesure.library.android.internal.auth;

import fr.evdevio.mesure.library.android.internal.network.NetworkUtils;
import fr.evdevio.mesure.library.android.internal.util.SdkLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AuthCache {

    /**
     * Server time minus local time in milliseconds; it stays 0 until a response carries a positive
     * time.
     */
    private static final AtomicLong timeOffset = new AtomicLong();
    private static final ConcurrentHashMap<CacheKey, AuthConfig> authCache;
    private static final ConcurrentHashMap<CacheKey, String> sessionCache;

    static {
        authCache = new ConcurrentHashMap<>();
        sessionCache = new ConcurrentHashMap<>();
    }

    public static long getTimeOffset() {
        return timeOffset.get();
    }

    private static CacheEntry parseAuth(String serial, String response) {
        // Splitting on '|' and '=' must give exactly six parts, e.g.
        // access=full|host=h|cmsVI="abc" gives access, full, host, h, cmsVI and "abc"; a value
        // that contains either separator breaks the count and yields null.
        String[] res = response.split("([\\|=])");
        if (res.length != 6 ||
                !(res[0].equalsIgnoreCase("access") &&
                        res[2].equalsIgnoreCase("host") &&
                        res[4].equalsIgnoreCase("cmsVI"))) {
            return null;
        }

        // An access value that is not FULL, RESTRICTED or DENIED gives null, so
        // retrieveAuthAndSession stores its fallbacks. The upper-casing does not depend on locale.
        AuthConfig.AccessLevel access;
        try {
            access = AuthConfig.AccessLevel.valueOf(res[1].toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
        String host = res[3];
        // Quotes are removed from the session value, so "abc" becomes abc.
        String sid = res[5].replace("\"", "");

        return CacheEntry.of(new AuthConfig(serial, access, host), sid);
    }

    /**
     * Removing the session makes the next getOrFetchSession for this key fetch again and store a
     * new id.
     */
    public static String takeSession(int tagId, String serial) {
        return sessionCache.remove(CacheKey.of(tagId, serial));
    }

    /**
     * Synchronized on the class so that two threads missing the cache for one key do not both
     * start a fetch at the same moment.
     */
    public static synchronized String getOrFetchSession(int tagId, String serial, String url) {
        String sessionId = peekSession(tagId, serial);
        if (sessionId == null) {
            sessionId = fetchSession(tagId, serial, url);
        }
        return sessionId;
    }

    private static void putAuth(int tagId, String serial, AuthConfig auth) {
        authCache.put(CacheKey.of(tagId, serial), auth);
    }

    public static synchronized AuthConfig getOrFetchAuth(int tagId, String serial, String url) {
        AuthConfig auth = findAuth(tagId, serial);
        if (auth == null) {
            auth = fetchAuth(tagId, serial, url);
        }
        return auth;
    }

    private static String newSessionId() {
        // Decimal form of a random long, which may be negative.
        return String.valueOf(new Random().nextLong());
    }

    public static String peekSession(int tagId, String serial) {
        return sessionCache.get(CacheKey.of(tagId, serial));
    }

    public static AuthConfig findAuth(int tagId, String serial) {
        return authCache.get(CacheKey.of(tagId, serial));
    }

    private static void putSession(int tagId, String serial, String session) {
        sessionCache.put(CacheKey.of(tagId, serial), session);
    }

    private static String fetchSession(int tagId, String serial, String url) {
        retrieveAuthAndSession(tagId, serial, url);
        return peekSession(tagId, serial);
    }

    private static AuthConfig fetchAuth(int tagId, String serial, String url) {
        retrieveAuthAndSession(tagId, serial, url);
        return findAuth(tagId, serial);
    }

    /**
     * Stores a config and a session for the key whatever happens, so the fetchAuth and
     * fetchSession lookups after it are non-null.
     */
    private static void retrieveAuthAndSession(int tagId, String serial, String url) {
        SdkLogger.verbose(String.format(Locale.getDefault(), "retrieveAuthAndSession for tagger %d and serial %s", tagId, serial));
        CacheEntry cache = null;
        try {
            String requestUrl = NetworkUtils.buildUrl(url, serial);
            NetworkUtils.HttpResponse response = NetworkUtils.request(requestUrl, null, null);
            if (response.time > 0) {
                long time = response.time;
                timeOffset.set(time - System.currentTimeMillis());
            }
            // A 401 body is parsed like a 200 one; any other status leaves cache null and the
            // fallbacks are used.
            if (response.statusCode == HttpURLConnection.HTTP_OK ||
                    response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                if (response.body != null) {
                    try {
                        cache = parseAuth(serial, NetworkUtils.readString(response.body));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // The body is closed even when reading it fails.
                        response.body.close();
                    }
                }
            }
        } catch (IOException | KeyManagementException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        AuthConfig auth = cache == null ? null : cache.auth;
        if (auth == null) {
            auth = AuthConfig.forSerial(serial);
        }

        String sessionId = cache == null ? null : cache.sessionId;
        if (sessionId == null) {
            sessionId = newSessionId();
        }

        putAuth(tagId, serial, auth);
        putSession(tagId, serial, sessionId);
    }

    private static class CacheEntry {

        public AuthConfig auth;
        public String sessionId;

        public static CacheEntry of(AuthConfig auth, String sessionId) {
            CacheEntry entry = new CacheEntry();
            entry.auth = auth;
            entry.sessionId = sessionId;
            return entry;
        }
    }

    /**
     * Value key: equals and hashCode compare tagId and serial, with null serials equal to each
     * other, so a fresh key from of finds the stored entry.
     */
    private static class CacheKey {

        private int tagId;
        private String serial;

        private CacheKey(int tagId, String serial) {
            this.tagId = tagId;
            this.serial = serial;
        }

        public static CacheKey of(int tagId, String serial) {
            return new CacheKey(tagId, serial);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null) return false;
            if (getClass() != o.getClass()) return false;

            CacheKey other = (CacheKey) o;
            if (tagId != other.tagId)
                return false;
            if (serial == null) {
                return other.serial == null;
            } else {
                return serial.equals(other.serial);
            }
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + tagId;
            result = prime * result
                    + ((serial == null) ? 0 : serial.hashCode());
            return result;
        }
    }
}
