/*
 * Contract for a session that exposes its state as string parameters for remote logs, optionally
 * taking an extra parameter map.
 */
package tv.melsadex.logger;

import androidx.annotation.NonNull;

import java.util.Map;

public interface LoggableSession {
    public Map<String, String> mapParameters();

    public Map<String, String> mapParameters(@NonNull Map<String, String> extraParameters);
}
