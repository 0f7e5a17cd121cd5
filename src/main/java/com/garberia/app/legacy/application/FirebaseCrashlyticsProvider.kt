/*
 * Feeds Firebase Crashlytics with context for crash reports: the id of the last video a player
 * started, the id and page type of the last article shown, and exceptions recorded on demand.
 * prepare() must run before registerToVideoPlayer, because registration only attaches the listener
 * that prepare() creates and otherwise does nothing. Article keys are written only when
 * libsProvider reports Firebase enabled and the enableCustomKeys switch is on. The video listener
 * checks only the switch, and recordException checks neither. Crashlytics calls in the article and
 * exception paths are wrapped, so a failure is logged rather than thrown.
 */
package com.garberia.app.legacy.application

import android.util.Log
import android.widget.SeekBar

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garberia.app.legacy.utils.Loggable
import com.garberia.app.legacy.video.AbsVideoPlayer
import com.garberia.app.legacy.video.NextVideoPlayer
import com.garberia.app.legacy.video.VideoPlayerListener
import com.garberia.domain.video.entity.StreamType
import com.garberia.domain.video.entity.VideoOrientation

/**
 * FirebaseCrashlytics custom keys provider implementation.
 */
class FirebaseCrashlyticsProvider(
        private val libsProvider: LibsProvider
): Loggable {

    /**
     * Fetched on first access, so constructing the provider does not touch Crashlytics.
     */
    private val crashlytics: FirebaseCrashlytics by lazy { FirebaseCrashlytics.getInstance() }

    /**
     * Stays null until prepare() runs; registrations made before then attach nothing.
     */
    private var crashlyticsVideoListener: VideoPlayerListener? = null

    // Enables custom keys updates
    private var enableCustomKeys = true

    /**
     * Each call replaces the listener with a new object, so players registered earlier keep the
     * previous one.
     */
    fun prepare() {
        crashlyticsVideoListener = object : VideoPlayerListener {
            // The only callback with an effect: every start overwrites the key, so it always holds
            // the most recently started video id.
            override fun onVideoPlayerMediaStarted(streamType: StreamType, videoOrientation: VideoOrientation, videoId: String) {
                crashlytics.setCustomKey(LAST_STARTED_VIDEO_ID_KEY, videoId)
            }

            // The remaining callbacks are empty and exist only to satisfy the listener interface.
            override fun onVideoPlayerAdStarted(streamType: StreamType?, videoOrientation: VideoOrientation, videoId: String) {}
            override fun onVideoFullScreenOn() {}
            override fun onVideoPlayerPrepared() {}
            override fun onVideoPlayerAdClicked(uriStr: String?) {}
            override fun onVideoPlayerAdCompleted() {}
            override fun onVideoPlayerMediaStopRequest() {}
            override fun onVideoPlayerAdError() {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            override fun onVideoRetrieved(durationMs: Int) {}
            override fun onPauseButtonClick() {}
            override fun onVideoPlayerError() {}
            override fun onVideoFullScreenOff() {}
            override fun onVideoPlayerAdSkipped() {}
            override fun onPlayButtonClick() {}
            override fun onVideoAdPlayerStoppedAfterError() {}
            override fun onVideoPlayerPositionChanged(position: Int) {}
            override fun onVideoPlayerMediaPause() {}
            override fun onVideoAdPaused() {}
            override fun onFullscreenButtonClick() {}
            override fun onMuteButtonClick() {}
            override fun onVideoPlayerContentCompleted() {}
            override fun onVideoPlayerDestroyed() {}
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onPlayPauseButtonClick() {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onVideoWillEnterFullScreen() {}
            override fun onVideoWillExitFullScreen() {}
        }
    }

    /**
     * The switch is checked once at registration, not on each callback, so turning it off later
     * would not detach a listener that is already attached.
     */
    fun registerToVideoPlayer(videoPlayer: NextVideoPlayer) {
        crashlyticsVideoListener?.also {
            if (enableCustomKeys) {
                videoPlayer.addVideoPlayerListener(it)
            }
        }
    }

    /**
     * Behaves the same as the NextVideoPlayer overload, but for the older player type.
     */
    @Deprecated("")
    fun registerToVideoPlayer(videoPlayer: AbsVideoPlayer) {
        crashlyticsVideoListener?.also {
            if (enableCustomKeys) {
                videoPlayer.addVideoPlayerListener(it)
            }
        }
    }

    /**
     * A null articleId writes nothing, leaving the previous keys in place. For example,
     * updateArticlePageKeys(PAGE_TYPE_VIDEO, 42L) sets last_article_id to 42 and
     * last_article_page_type to 201.
     */
    fun updateArticlePageKeys(pageType: Int, articleId: Long?) {
        if (libsProvider.isFirebaseEnabled() && enableCustomKeys) {
            articleId?.also {
                try {
                    crashlytics.setCustomKey(LAST_ARTICLE_ID_KEY, articleId)
                    crashlytics.setCustomKey(LAST_ARTICLE_PAGE_TYPE_KEY, pageType)
                } catch (e: Exception) {
                    Log.e(logTag(), "Crashlytics call failed !", e)
                }
            }
        }
    }

    /**
     * Writes -1 to both article keys so that reports sent afterwards show no current article.
     */
    fun removeArticlePageKeys() {
        if (libsProvider.isFirebaseEnabled() && enableCustomKeys) {
            try {
                crashlytics.setCustomKey(LAST_ARTICLE_ID_KEY, -1)
                crashlytics.setCustomKey(LAST_ARTICLE_PAGE_TYPE_KEY, -1)
            } catch (e: Exception) {
                Log.e(logTag(), "Crashlytics call failed !", e)
            }
        }
    }

    /**
     * Not gated by the Firebase flag or the custom keys switch, so it reaches Crashlytics whenever
     * it is called.
     */
    fun recordException(t: Throwable) {
        try {
            crashlytics.recordException(t)
        } catch (e: Exception) {
            Log.e(logTag(), "Crashlytics call failed !", e)
        }
    }

    companion object {
        private const val LAST_STARTED_VIDEO_ID_KEY = "last_started_video"
        private const val LAST_ARTICLE_ID_KEY = "last_article_id"
        private const val LAST_ARTICLE_PAGE_TYPE_KEY = "last_article_page_type"
        /**
         * These page type values are the ones stored under last_article_page_type by
         * updateArticlePageKeys.
         */
        const val PAGE_TYPE_ARTICLE = 200
        const val PAGE_TYPE_VIDEO = 201
        const val PAGE_TYPE_MEDIA = 205
    }
}
