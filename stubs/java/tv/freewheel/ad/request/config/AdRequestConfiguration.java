// Stand-in for the FreeWheel ad SDK's AdRequestConfiguration: accepts the request's parts; nothing is sent.
package tv.freewheel.ad.request.config;

import tv.freewheel.ad.request.config.utils.Size;

public class AdRequestConfiguration {
    /**
     * Drops every argument; FreeWheel's keeps them to build requests.
     */
    public AdRequestConfiguration(String serverUrl, String profile, Size size) {}

    public void addKeyValueConfiguration(KeyValueConfiguration c) {}
    public void setSiteSectionConfiguration(SiteSectionConfiguration c) {}
    public void setVideoAssetConfiguration(VideoAssetConfiguration c) {}
    public void addSlotConfiguration(TemporalSlotConfiguration c) {}
}
