// Stand-in for the FreeWheel ad SDK's IConstants: event, key and slot names, and its enums.
package tv.freewheel.ad.interfaces;

public interface IConstants {
    enum IdType { CUSTOM }
    enum VideoAssetDurationType { EXACT }
    enum VideoAssetAutoPlayType { ATTENDED }
    enum TimePositionClass { PREROLL }
    enum ActivityState { STARTED, STOPPED, RESUMED, PAUSED }
    enum VideoState { PLAYING, PAUSED, STOPPED, COMPLETED }

    default String ADUNIT_PREROLL() { return "preroll"; }
    default String EVENT_REQUEST_COMPLETE() { return "requestComplete"; }
    default String EVENT_SLOT_STARTED() { return "slotStarted"; }
    default String EVENT_SLOT_ENDED() { return "slotEnded"; }
    default String EVENT_AD_IMPRESSION() { return "adImpression"; }
    default String EVENT_AD_IMPRESSION_END() { return "adImpressionEnd"; }
    default String EVENT_AD_CLICK() { return "adClick"; }
    default String INFO_KEY_SUCCESS() { return "success"; }
    default String INFO_KEY_SLOT_CUSTOM_ID() { return "customId"; }
    default String INFO_KEY_ADINSTANCE() { return "adInstance"; }
}
