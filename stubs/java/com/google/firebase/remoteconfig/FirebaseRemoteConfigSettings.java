// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings: carries the fetch timeout.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long fetchTimeoutInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) { fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds; }

    public long getFetchTimeoutInSeconds() { return fetchTimeoutInSeconds; }

    /**
     * This builder holds only the fetch timeout, unlike Firebase's, which also sets a minimum
     * fetch interval.
     */
    public static class Builder {
        private long fetchTimeoutInSeconds = 60;

        public long getFetchTimeoutInSeconds() { return fetchTimeoutInSeconds; }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            if (seconds < 0) throw new IllegalArgumentException("Fetch timeout must be non-negative");
            fetchTimeoutInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(this); }
    }
}
