// Stand-in for the in-read ad SDK's RemoteLog base: keeps its settings; sends nothing.
package tv.melsadex.logger;

import android.content.Context;
import androidx.annotation.Nullable;
import java.util.Map;

public abstract class RemoteLog {
    protected boolean mShouldSendErrors;
    protected String mCollectorUrl;
    private double logAmount = 1.0;
    private boolean ready;

    public RemoteLog(Context context, String url, LoggableSession session, boolean shouldSendErrors) {
        mCollectorUrl = url;
        mShouldSendErrors = shouldSendErrors;
    }

    protected abstract Map<String, String> createErrorMultipartForm(LoggableSession session, @Nullable Throwable throwable);

    protected abstract void parseConfig(@Nullable String jsonStringSettings);

    public void setLogAmount(double amount) { logAmount = amount; }

    public void setReady(boolean ready) { this.ready = ready; }
}
