package fr.elrevel.mesure.library.android;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import fr.elrevel.mesure.library.android.error.LibraryException;
import fr.elrevel.mesure.library.android.log.Logger;

/**
 * This class is used to cache the keys which are queried by another
 * service, the SimpleAuthService, to prevent user from calling the server too often.
 * This class hold a hashmap,
 * and a time-to-live (ttl) specifying the amount of seconds to wait before evicting any key from the cache.
 * If the ttl has passed for the requested key, a new query will be made to the server,
 * so that the cache can be updated.
 */
public class CachingAuthService implements AuthService {

    /**
     * Its getEndpoint is the fallback when resolving fails, so the concrete class is needed here.
     */
    private SimpleAuthService authService;
    private Clock clock;
    /**
     * Not synchronized; it is only safe because TagDispatcher runs all work on one thread.
     */
    private Map<String, CacheEntry> cache;
    /**
     * Compared against Clock.now, which is in seconds, so this is 900 seconds.
     */
    private static long ttlSeconds = 15 * 60L;
    private static String tag = "CachingAuthService";

    /**
     * Constructor of the caching service
     *
     * @param clock       used to get the current time
     * @param authService used to resolve keys missing from the cache
     */
    public CachingAuthService(Clock clock, SimpleAuthService authService) {
        this.authService = authService;
        this.clock = clock;
        this.cache = new HashMap<>();
    }


    /**
     * Resolves a key to a url. The cache can be updated
     * if the key does not exist, or if the time to live (ttl) has passed
     */
    @Override
    @Nullable
    public String resolve(String key) {
        if (cache.containsKey(key)) {
            Logger.verbose(tag, "found key "+key+" in cache");
            CacheEntry entry = cache.get(key);
            long time = clock.now();
            // Entries older than the ttl are refetched, not removed; a failed refetch keeps the
            // old entry in the map.
            if ((time - entry.timestamp) > ttlSeconds) {
                Logger.verbose(tag, "Evicting key "+key);
                return fetchAndCache(key);
            } else {
                return entry.value;
            }
        } else {
            Logger.verbose(tag, "No key found, getting the value");
            return fetchAndCache(key);
        }
    }

    /**
     * Private method used when a key needs to be resolved,
     * either because it has not been fetched already, or because the ttl
     * expired. A new query will be made to the server.
     * On error, the default endpoint is returned without caching.
     */
    private String fetchAndCache(String key) {
        try {
            String value = authService.resolve(key);
            // A null result (denied or 401) is cached too, so that tag stays unsent until the ttl
            // passes.
            cache.put(key, new CacheEntry(value, clock.now()));
            return value;
        } catch (LibraryException e) {
            Logger.error(tag, "Error calling cache");
            // Errors fall back to the default endpoint and are not cached, so the next call
            // retries the server.
            return authService.getEndpoint();
        }
    }

    private static class CacheEntry {
        String value;
        long timestamp;

        CacheEntry(String value, long time) {
            this.value = value;
            this.timestamp = time;
        }
    }
}
