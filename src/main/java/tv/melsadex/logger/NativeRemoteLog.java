/*
 * Sends native error reports to the remote log collector through the RemoteLog base class. Error
 * reports start from the session's parameter map and add an event tag plus, when a throwable is
 * given, its type, message, top frame and full stack trace. The JSON configuration's "native"
 * section turns on error sending and may override the collector endpoint and sampling amount.
 * Readiness is set from whether that parsing succeeded.
 */
package tv.melsadex.logger;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import org.json.JSONObject;

/**
 * Class in charge of sending native logs to sumologic
 */
public class NativeRemoteLog extends RemoteLog {

    public NativeRemoteLog(Context applicationContext, String url, LoggableSession session) {
        super(applicationContext, url, session, false);
    }

    @Override
    protected Map<String, String> createErrorMultipartForm(LoggableSession session, @Nullable Throwable throwable) {
        // Entries are put straight into the map the session returns, so that map must accept
        // writes.
        Map<String, String> result = session.mapParameters();

        result.put("event", "error");

        if (throwable != null) {
            StackTraceElement stackTrace[] = throwable.getStackTrace();
            // Plain string concatenation, so an IllegalStateException with message "bad" gives
            // "IllegalStateException bad", and a null message gives "IllegalStateException null".
            result.put(
                    "info",
                    throwable.getClass().getSimpleName()
                            + " "
                            + throwable.getMessage()
            );
            result.put("class", stackTrace[0].getClassName());
            result.put("li", String.valueOf(stackTrace[0].getLineNumber()));

            // Renders the full stack trace text into memory for the "ex" field.
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            result.put("ex", sw.toString());
        }
        return result;
    }

    @Override
    protected void parseConfig(@Nullable String jsonStringSettings) {
        // Null or empty settings return early, leaving error sending, endpoint, sampling and
        // readiness as they were.
        if (TextUtils.isEmpty(jsonStringSettings)) {
            return;
        }
        // Set before parsing, so error sending stays on even if parsing then fails.
        mShouldSendErrors = true;
        try {
            JSONObject jsonSettings = new JSONObject(jsonStringSettings);
            // Throws if "native" is missing, which lands in the catch and clears readiness.
            // Collector keys are optional, and absent ones keep the current values.
            JSONObject jsonNative = jsonSettings.getJSONObject("native");

            if (jsonNative.has("collector")) {
                JSONObject jsonCollector = jsonNative.getJSONObject("collector");

                if (jsonCollector.has("endpoint")) {
                    mCollectorUrl = jsonCollector.getString("endpoint");
                }

                if (jsonCollector.has("sampling")) {
                    setLogAmount(jsonCollector.getDouble("sampling"));
                }
            }

            // Reached only when every lookup above succeeded.
            setReady(true);
        } catch (Exception e) {
            setReady(false);
            ConsoleLog.w("NativeRemoteLog", "Could not parse sumologic settings: " + e);
        }
    }
}
