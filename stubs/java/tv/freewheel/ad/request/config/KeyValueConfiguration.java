// Stand-in for the FreeWheel ad SDK's KeyValueConfiguration.
package tv.freewheel.ad.request.config;

public class KeyValueConfiguration {
    public KeyValueConfiguration(String key, String value) {}
}
