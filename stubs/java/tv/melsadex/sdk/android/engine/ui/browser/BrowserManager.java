// Stand-in for the in-read ad SDK's BrowserManager: opens a URL with an ACTION_VIEW intent.
package tv.melsadex.sdk.android.engine.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class BrowserManager {
    public BrowserManager(boolean inApp) {}

    public void openUrl(Context context, String url, Bundle extras) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
