/*
 * Builds a streaming measurement request from a streaming tag's state. The constructor copies
 * media, position, level and consent data into the parameter map inherited from TrackingRequest.
 * buildUrl then chooses the host before the base class writes the map out as a query string. In
 * COMPACT sending mode the reported state is forced to PLAY, a tt flag is added, and offline
 * requests go to the fixed host that online ones use.
 */
package fr.evdevio.mesure.library.android.internal.request;

import fr.evdevio.mesure.library.android.EstatStreamingTagger;
import fr.evdevio.mesure.library.android.EstatStreamingTagger.ConsentType;
import fr.evdevio.mesure.library.android.EstatStreamingTagger.SendingMode;
import fr.evdevio.mesure.library.android.EstatStreamingTagger.StreamingEvent;
import fr.evdevio.mesure.library.android.internal.RequestDispatcher;
import fr.evdevio.mesure.library.android.internal.auth.AuthConfig;
import fr.evdevio.mesure.library.android.streaming.StreamingTagImpl;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

public class StreamingRequest extends TrackingRequest {

    public enum EventType {
        EVENT("state"),
        POLLING("polling");

        private String value;

        EventType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns null when no constant has the given value.
         */
        public static EventType fromValue(String value) {
            for (EventType t : EventType.values()) {
                if (t.getValue().equals(value)) {
                    return t;
                }
            }

            return null;
        }
    }

    /**
     * The no-argument constructor leaves this null, so neither COMPACT branch applies to such an
     * object.
     */
    private SendingMode sendingMode;

    public StreamingRequest() {
    }

    /**
     * Constructor permettant de construire un objet de requête streaming.
     *
     * @param tag le tag streaming dont les paramètres sont repris.
     * @param event l'évènement streaming.
     * @param type le type d'évènement.
     * @param offline indicateur hors ligne de la requête.
     * @param sendingMode le mode d'envoi.
     */
    public StreamingRequest(StreamingTagImpl tag, StreamingEvent event, EventType type, boolean offline, SendingMode sendingMode) {
        // renewSession comes from the event. By this point params already holds the common values
        // built by TrackingRequest, and the streaming keys below are added to it.
        super(tag, event.shouldRenewSession(), offline);
        this.sendingMode = sendingMode;

        HashMap<String, String> params = getParams();

        putParam("dom", tag.getMediaProvider(), params);
        putParam("cmsPO", String.valueOf(tag.getReportedPosition()), params);
        putParam("cmsOP", String.valueOf(tag.getPreviousReportedPosition()), params);
        // In COMPACT mode the state is always PLAY's code, so getEvent on such a request returns
        // PLAY whatever event was passed.
        putParam("cmsPS", sendingMode == SendingMode.COMPACT ? StreamingEvent.PLAY.getCode() + "" : event.getCode() + "", params);
        putParam("cmsMV", "5.3", params);
        putParam("cmsME", tag.getMediaUrl(), params);
        putParam("cmsDU", String.valueOf(tag.getMediaLength()), params);
        putParam("cmsPL", RequestDispatcher.client.getOs(), params);
        putParam("cmsEV", type.getValue(), params);

        // levels are sent in the order level3, level2, level1, level4, level5
        putParam("cmsSN", tag.getMediaName(), params);
        putParam("cmsS1", tag.getLevel3(), params);
        putParam("cmsS2", tag.getLevel2(), params);
        putParam("cmsS3", tag.getLevel1(), params);
        putParam("cmsS4", tag.getLevel4(), params);
        putParam("cmsS5", tag.getLevel5(), params);

        // Stored lowercased from the enum name. setupDeviceId uppercases it to look the constant
        // back up, so both sides must keep the same case handling.
        putParam("ct", tag.getConsentType().name().toLowerCase(Locale.ROOT), params);
        if (tag.getConsentString() != null && !tag.getConsentString().isEmpty()) {
            putParam("cstr", tag.getConsentString(), params);
        }
        putParam("cs", tag.isConsentGiven() ? "1" : "0", params);
        putParam("cmsGR", tag.getMediaGenre(), params);
        putParam("cmsSD", String.valueOf(tag.getMediaVolume()), params);

        if (sendingMode == SendingMode.COMPACT) {
            // Value c when the request is offline and d otherwise, set only in COMPACT mode.
            putParam("tt", offline ? "c" : "d", params);
        }
    }

    @Override
    public String buildUrl(AuthConfig config, String did, long timeDiff) {
        // Writes into the passed config, so the new hostUrl stays on that object for any later
        // caller.
        if (config.secure) {
            config.hostUrl = config.getServiceUrl();
        }

        // Offline compact requests are sent to the same fixed host that TrackingRequest.buildUrl
        // uses for online requests, instead of config.hostUrl.
        if (sendingMode == SendingMode.COMPACT && !isOnline()) {
            config.hostUrl = "https://c.estat.com/m/web/";
        }

        // cmsVI is put before the base call so that it is included in the sorted query string
        // built there.
        putParam("cmsVI", URLEncoder.encode(did), getParams());

        return super.buildUrl(config, URLEncoder.encode(did), timeDiff);
    }

    /**
     * Like setOffset, this writes into the shared map after construction, so it must run before
     * buildUrl for the value to appear in the URL.
     */
    public void setReferenceKey(int refLevel) {
        putParam("cmsRK", String.valueOf(refLevel), getParams());
    }

    @Override
    public boolean isStreaming() {
        return true;
    }

    public void setOffset(int positionInDevice) {
        putParam("oft", positionInDevice + "", getParams());
    }

    @Override
    public void setupDeviceId() {
        // Needs the ct parameter, which the full constructor always sets. If it is missing or
        // holds an unknown name, this call throws.
        ConsentType ct = EstatStreamingTagger.ConsentType.valueOf(((String) params.get("ct")).toUpperCase(Locale.ROOT));
        if (ct == ConsentType.OPTIN) {
            super.setupDeviceId();
        }
    }

    public StreamingEvent getEvent() {
        HashMap params = getParams();

        return StreamingEvent.fromCode(Integer.valueOf((String) params.get("cmsPS")));
    }

    @Override
    public String toString() {
        HashMap params = getParams();

        return String.format(Locale.getDefault(), "StreamingRequest Event( %s ) Type( %s ) Serial( %s ) Levels( %s / %s / %s / %s / %s ) Positions ( %s -> %s ) Device ID ( %s )",
                StreamingEvent.fromCode(Integer.valueOf((String) params.get("cmsPS"))).name(),
                EventType.fromValue((String) params.get("cmsEV")).name(),
                getSerial(),
                params.get("cmsS1"), params.get("cmsS2"), params.get("cmsS3"), params.get("cmsS4"), params.get("cmsS5"),
                params.get("cmsOP"), params.get("cmsPO"),
                params.get("did"));
    }
}
