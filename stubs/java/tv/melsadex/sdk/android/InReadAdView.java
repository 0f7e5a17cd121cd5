// Stand-in for the in-read ad SDK's InReadAdView: an empty FrameLayout whose loads end in "not filled", posted on the main looper.
package tv.melsadex.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class InReadAdView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private int pid;
    private MelsadexListener listener;

    public InReadAdView(Context context) { super(context); }

    public void setPid(int pid) { this.pid = pid; }
    public void setListener(MelsadexListener l) { listener = l; }

    public void load(AdSettings settings) {
        main.post(() -> { if (listener != null) listener.onAdFailedToLoad(new AdFailedReason(AdFailedReason.ERROR_NOTFILLED)); });
    }

    public void clean() { main.removeCallbacksAndMessages(null); listener = null; }
}
