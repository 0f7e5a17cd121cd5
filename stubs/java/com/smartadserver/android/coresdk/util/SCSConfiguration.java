// Stand-in for the Smart AdServer core SDK's SCSConfiguration: only its configuration exception.
package com.smartadserver.android.coresdk.util;

public class SCSConfiguration {
    public static class ConfigurationException extends Exception {
        public ConfigurationException(String m) { super(m); }
    }
}
