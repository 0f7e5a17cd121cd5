// Stand-in for the in-read ad SDK's ImageDownloader: no network, so every download reports an error on the main looper.
package tv.melsadex.sdk.android.engine.ui.player.vpaidPlayer.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class ImageDownloader {
    public interface ImageDownloaderCallback {
        void imageDownloaded(Bitmap bitmap);
        void onError(Exception e);
    }

    public void getBitmap(String url, ImageDownloaderCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("No download: " + url)));
    }
}
