/*
 * Builds a non-streaming audience request that is always marked offline and never renews the
 * session, adding up to four level parameters on top of the common ones from TrackingRequest.
 */
package fr.evdevio.mesure.library.android.internal.request;

import fr.evdevio.mesure.library.android.streaming.AudienceTaggerImpl;

import java.util.HashMap;
import java.util.Locale;

public class AudienceRequest extends TrackingRequest {

    public AudienceRequest(AudienceTaggerImpl tag, String level3, String level2, String level1, String level4) {
        super(tag, false, true);

        addLevels(level3, level2, level1, level4);
    }

    /**
     * Arguments map by position: level3 to c, level2 to p, level1 to l3 and level4 to l4. putParam
     * skips any null or empty one.
     */
    private void addLevels(String level3, String level2, String level1, String level4) {
        HashMap params = getParams();

        putParam("c", level3, params);
        putParam("p", level2, params);
        putParam("l3", level1, params);
        putParam("l4", level4, params);
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public String toString() {
        HashMap params = getParams();

        return String.format(Locale.getDefault(), "AudienceRequest Serial( %s ) Levels( %s / %s / %s / %s )",
                getSerial(), params.get("c"), params.get("p"), params.get("l3"), params.get("l4"));
    }
}
