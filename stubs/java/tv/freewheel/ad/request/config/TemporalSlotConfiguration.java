// Stand-in for the FreeWheel ad SDK's TemporalSlotConfiguration.
package tv.freewheel.ad.request.config;

public class TemporalSlotConfiguration {
    public TemporalSlotConfiguration(String customId, String adUnit, double timePosition) {}
}
