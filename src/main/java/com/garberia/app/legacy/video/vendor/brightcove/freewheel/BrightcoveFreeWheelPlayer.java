/*
 * A view that plays a Brightcove content video, optionally preceded by FreeWheel pre-roll ads, and
 * drives both from the playback state kept by its base player. The base class calls the *Impl and
 * handle*Impl hooks here, while Brightcove emitter events and FreeWheel context events feed back
 * through the on...Event calls. prepareImpl must run first: it registers the lifecycle observers,
 * stores the video ids and ad settings, and raises the prepared event. An ad play goes through
 * startAdSessionAsync, one ad request, each pre-roll slot in turn and then playContentFromInfo,
 * which loads the video from the Brightcove catalog once the player reports ready. One main-thread
 * Handler runs the ad session timeout, the remaining-ad-time ticker and the delayed content error
 * check, and registered listeners are told of playback, ad, error and full-screen changes.
 */
package com.garberia.app.legacy.video.vendor.brightcove.freewheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.brightcove.player.analytics.Analytics;
import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;
import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.garberia.R;
import com.garberia.app.legacy.image.BitmapDownloader;
import com.garberia.app.legacy.image.glide.UrlCustomizer;
import com.garberia.app.legacy.video.AbsStatefulVideoPlayer;
import com.garberia.app.legacy.video.AbsVideoPlayer;
import com.garberia.app.legacy.video.VideoControllerListener;
import com.garberia.app.legacy.video.VideoPlayerListener;
import com.garberia.app.legacy.video.ad.VideoAdListener;
import com.garberia.app.legacy.video.controller.CustomMediaController;
import com.garberia.app.legacy.video.controller.MediaController;
import com.garberia.app.legacy.video.vendor.brightcove.BrightcoveHelper;
import com.garberia.app.legacy.video.vendor.brightcove.BrightcoveMediaView;
import com.garberia.app.legacy.video.vendor.brightcove.BrightcoveVideoInfo;
import com.garberia.domain.video.entity.StreamType;
import com.garberia.domain.video.entity.VideoAdsConfig;
import com.garberia.domain.video.entity.VideoOrientation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import tv.freewheel.ad.AdManager;
import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IAdManager;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.ISlot;
import tv.freewheel.ad.request.config.AdRequestConfiguration;
import tv.freewheel.ad.request.config.KeyValueConfiguration;
import tv.freewheel.ad.request.config.SiteSectionConfiguration;
import tv.freewheel.ad.request.config.TemporalSlotConfiguration;
import tv.freewheel.ad.request.config.VideoAssetConfiguration;
import tv.freewheel.ad.request.config.utils.Size;

public class BrightcoveFreeWheelPlayer extends AbsVideoPlayer implements VideoControllerListener, LifecycleObserver, View.OnClickListener {

    private static final boolean FREEWHEEL_HANDLE_CLICK_EVENT_IN_APP = false;
    /**
     * Milliseconds the handler waits for FreeWheel to answer a request, or to start or end a slot,
     * before mAdSessionTimeoutRunnable reports an ad error with context 3.
     */
    private static final int AD_SESSION_TIMEOUT = 5000;
    /**
     * Content duration in seconds sent to FreeWheel for any stream that is not VOD, the same unit
     * as the VOD value computed in requestFreeWheelAds.
     */
    private static final int FREEWHEEL_LIVE_DURATION = 500;
    private static final boolean VIDEO_AD_MUTE_ENABLED = true;

    /**
     * Main-looper handler shared by the ad session timeout, the remaining-ad-time ticker and the
     * delayed content error check; each schedule call removes its own runnable first, so at most
     * one of each is pending.
     */
    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When false, showVideoPreviewImage and hideVideoPreviewImage leave the preview image as it
     * is.
     */
    private boolean enablePreview = true;
    /**
     * Last requested volume, 0 for muted and 1 for full. It is kept here because setVolume can
     * only push it to a player in CONTENT_PLAYING or AD_PLAYING, and it is reapplied when content
     * is prepared or an ad starts.
     */
    private float volume = 1.0f;

    /**
     * FreeWheel request settings read from the prepare extras by configFreeWheelAdSession and used
     * by requestFreeWheelAds; they keep their defaults when ads were disabled at prepare time.
     */
    private int fwNetworkId;
    private String fwAdsURL;
    private String fwProfile;
    private String fwSiteSectionId;
    private String fwCustomId;
    /**
     * Ad context created on each ad request; null until the first request, and each call on it is
     * null-checked or inside a try block.
     */
    private IAdContext fwContext;
    private IConstants fwConstants;
    /**
     * Pre-roll slots not yet handed to playback; playNextFreeWheelPreRoll removes the head before
     * playing it, so an empty list means the last slot has been taken.
     */
    @Nullable
    private List<ISlot> fwPreRollSlots;
    /**
     * Slot named by the last slot-started event; pause, resume, stop and the remaining-time ticker
     * all act on it.
     */
    @Nullable
    private ISlot currentTemporalSlot;
    /**
     * Ad instance set between an ad impression and its impression-end event, the target of
     * handleFreeWheelAdClicked.
     */
    @Nullable
    private IAdInstance currentAdInstance;

    /**
     * Ids of the video to play, built in prepareImpl; playContentFromInfo does nothing while this
     * is null.
     */
    @Nullable
    private BrightcoveVideoInfo brightcoveVideoInfo;
    /**
     * Pending delayed error check, kept so a newer Brightcove error can cancel it before posting
     * its own.
     */
    private ErrorCheckRunnable errorCheckRunnable;
    /**
     * Last whole-second playhead pushed to the controller; null until the first progress event, so
     * that first event always updates.
     */
    private Integer videoProgress;

    /**
     * Subscription tokens from the Brightcove event emitter; unbindBrightcoveEvents passes each
     * non-null one to off() and then clears it.
     */
    private Integer errorEventToken;
    private Integer stillEventToken;
    private Integer playEventToken;
    private Integer pauseEventToken;
    private Integer stopEventToken;
    private Integer readyEventToken;
    private Integer videoProgressEventToken;
    private Integer bufferingStartedEventToken;
    private Integer bufferingCompletedEventToken;
    private Integer sourceSelectionEventToken;


    /**
     * Set when content was asked to play before READY_TO_PLAY; onBrightcoveVideoReadyToPlay then
     * retries playContentFromInfo.
     */
    private boolean waitingForBrightcoveReadyToPlay;
    /**
     * Becomes true at the first READY_TO_PLAY and is not reset in this class, so later plays go
     * straight to the catalog lookup.
     */
    private boolean isBrightcoveReadyToPlay;
    /**
     * True after the user stops content with the play/pause button while stop is in use; the next
     * press passes it negated to play, and a content playing event clears it.
     */
    private boolean isContentStoppedByUser;
    /**
     * These flags mark ads paused by the lifecycle or by a visibility change, so only those
     * pauses, not one the user made, are undone on resume or when the view is visible again.
     */
    private boolean isAdPlaybackPausedByLifecycle;
    private boolean isAdPlaybackPausedByVisibilityChange;
    /**
     * Set by hide(); while true, showVideoPreviewImage keeps the preview hidden.
     */
    private boolean isHidden;

    @NonNull
    private View videoContainerView;
    @NonNull
    private View playerView;
    @NonNull
    private BrightcoveMediaView contentVideoView;
    // Container holding the ad views
    @NonNull
    private View adVideoViewContainer;
    /**
     * Reset to a null URI whenever an ad pauses, completes or stops, and when the player is
     * destroyed.
     */
    @NonNull
    private VideoView adVideoView;
    /**
     * Registered with each new FreeWheel context as the display base that ads render into.
     */
    @NonNull
    private FrameLayout adFrame;
    @NonNull
    private ImageView videoPreviewImage;
    /**
     * Custom controller created in init with this class as its listener, so play/pause, seek, mute
     * and full-screen presses come back to the methods below.
     */
    @NonNull
    private MediaController mediaController;
    @NonNull
    private ProgressBar progressBar;
    //Clear layout full screen used to detect user click when overlay don't show
    @NonNull
    private View clickOverlayLayout;
    @NonNull
    private TextView playerErrorMessage;
    @NonNull
    private TextView adSkipButton;
    @NonNull
    private TextView adRemainingTextView;
    /**
     * Shown whenever the volume is 0 at a view swap, an ad start or a content prepare, and hidden
     * once a player receives full volume.
     */
    @NonNull
    private View contentUnMuteButtonContainer;
    @NonNull
    private ImageButton unMuteButton;
    private boolean isVideoAdMuteEnabled;
    /**
     * Guards enterFullScreen and exitFullScreen so each only acts on a real change of mode.
     */
    private boolean isFullscreenOn;
    /**
     * Registration flags make prepareImpl add each lifecycle observer once even when it runs
     * again; destroyImpl clears only the activity flag.
     */
    private boolean isActivityLifecycleObserverRegistered = false;
    /**
     * Activity lifecycle the activity observer was added to, kept so destroyImpl can remove it.
     */
    @Nullable
    private Lifecycle activityLifecycle;
    private boolean isFragmentLifecycleObserverRegistered = false;

    /**
     * Read by prepareImpl through areAdsEnabled; when false the FreeWheel settings are not read
     * from the extras.
     */
    private boolean enableAds = true;

    public BrightcoveFreeWheelPlayer(Context context) {
        super(context);
        init(context);
    }

    public BrightcoveFreeWheelPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrightcoveFreeWheelPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Resizes this player and its video container to the parent's measured size whenever the
     * observed root view lays out. The resize itself triggers another layout change, so
     * ignoreNextUpdate skips every second call instead of resizing in a loop. The parent must be a
     * View, or the cast throws.
     */
    @NonNull
    private final View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {

        private boolean ignoreNextUpdate;
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (!ignoreNextUpdate){
                final View parent  = (View) getParent();
                final int pWidth = parent.getMeasuredWidth();
                final int pHeight = parent.getMeasuredHeight();
                getLayoutParams().width = pWidth;
                getLayoutParams().height = pHeight;
                videoContainerView.getLayoutParams().width = pWidth;
                videoContainerView.getLayoutParams().height = pHeight;
                requestLayout();
                ignoreNextUpdate = true;
            } else {
                ignoreNextUpdate = false;
            }
        }
    };

    @NonNull
    private final ArrayList<VideoPlayerListener> videoPlayerListeners = new ArrayList<>();

    /**
     * Forwards the host activity's start, stop, resume and pause to the FreeWheel context so the
     * ad SDK knows the activity state, and destroys the player when the activity is destroyed;
     * prepareImpl only attaches it when the context is an AppCompatActivity.
     */
    @NonNull
    private LifecycleObserver activityLifeCycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onLifeCycleStart() {
            // Before the first ad request fwContext is null, and the activity state is dropped
            // rather than kept for later.
            if (fwContext != null) {
                fwContext.setActivityState(IConstants.ActivityState.STARTED);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onLifeCycleStop() {
            if (fwContext != null) {
                fwContext.setActivityState(IConstants.ActivityState.STOPPED);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onLifeCycleResume() {
            if (fwContext != null) {
                fwContext.setActivityState(IConstants.ActivityState.RESUMED);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onLifeCyclePause() {
            if (fwContext != null) {
                fwContext.setActivityState(IConstants.ActivityState.PAUSED);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onLifeCycleDestroy() {
            destroy();
        }
    };


    //-+------------------------------------------------------------------------------------
    //-+-- LIFECYCLE METHODS.
    //-+------------------------------------------------------------------------------------

    /**
     * Lifecycle event fired when activity resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onLifeCycleResume() {
        // On resume if the user has paused ad by app visibility (home, multitask, back)
        // we need to resume the ad video playback ...
        // But we don't restart the content if it was stopped automatically in onPause()
        if (isAdPlaybackPausedByLifecycle) {
            // The flag is cleared before playing so a second resume does nothing; only an ad still
            // in AD_PAUSED is played again, which leaves an ad that was stopped in the meantime
            // alone.
            isAdPlaybackPausedByLifecycle = false;
            if (getState() == State.AD_PAUSED) {
                play(true);
            }
        }
    }

    /**
     * Lifecycle event fired when activity pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onLifeCyclePause() {
        // On Pause ...
        switch (getState()) {
            // Ads already paused or pausing are left as they are and the flag is not set, so
            // onLifeCycleResume will not restart an ad the user paused.
            case AD_PAUSE_REQUESTED:
            case AD_PAUSED:
                // nothing to do
                break;
            // A running, clicked or starting ad is paused and flagged so the next ON_RESUME plays
            // it again.
            case AD_CLICKED:
            case AD_PLAY_REQUESTED:
            case AD_PLAYING:
                pause();
                isAdPlaybackPausedByLifecycle = true;
                break;
            // VOD content is paused; any other stream type is stopped and is not restarted by
            // onLifeCycleResume.
            default:
                if (getStreamType() == StreamType.VOD) {
                    pause();
                } else {
                    stop();
                }
        }
    }

    /**
     * Lifecycle event fired when the lifecycle owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onLifeCycleDestroy() {
        // Runs when the owner passed to prepareImpl is destroyed, releasing the observers, the
        // controller, the ad view and the FreeWheel context.
        destroy();
    }

    /**
     * Pauses or stops the playback when the view is hidden and resumes an ad paused this way
     * when it becomes visible again.
     *
     * @param changedView
     * @param visibility
     */

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Null means no host is attached and counts as visible below; a host that reports false
        // keeps a paused ad paused even when this view turns visible.
        Boolean isHostVisible = null;
        VideoPlayerHost videoPlayerHost = getVideoPlayerHost();
        if (videoPlayerHost != null) {
            isHostVisible = videoPlayerHost.getVideoPlayerHostVisibility();
        }

        if (visibility == View.VISIBLE) {
            if (isHostVisible == null || isHostVisible) {
                // If the user has paused ad by app change visibility (home, multitask, back)
                // we need to resume the ad video playback ...
                // But we don't restart the content if it was stopped automatically in onPause()
                if (isAdPlaybackPausedByVisibilityChange) {
                    // Same rule as onLifeCycleResume but with its own flag, so a lifecycle pause
                    // and a visibility pause are each undone only by their own event.
                    isAdPlaybackPausedByVisibilityChange = false;
                    if (getState() == State.AD_PAUSED) {
                        play(true);
                    }
                }
            }
        } else {
            // Any visibility other than VISIBLE, INVISIBLE or GONE alike, follows the same rules
            // as onLifeCyclePause, with the ad flag kept in isAdPlaybackPausedByVisibilityChange.
            switch (getState()) {
                case AD_PAUSE_REQUESTED:
                case AD_PAUSED:
                    // Nothing to do
                    break;
                case AD_CLICKED:
                case AD_PLAY_REQUESTED:
                case AD_PLAYING:
                    pause();
                    isAdPlaybackPausedByVisibilityChange = true;
                    break;
                default:
                    if (getStreamType() == StreamType.VOD) {

                        pause();
                    } else {
                        stop();
                    }
            }
        }
    }

    //-+------------------------------------------------------------------------------------
    //-+-- PUBLIC METHODS.
    //-+------------------------------------------------------------------------------------

    /**
     * Use this method to initialise the player and prepare content playing
     *
     * @param context
     * @param owner
     * @param videoId
     * @param streamType
     * @param streamOrientation
     * @param clientId
     * @param policyKey
     * @param publisherId
     * @param videoAnalyticTag
     * @param extras           optional extra data sent to player.
     */

    @Override
    public void prepareImpl(@NonNull final Context context,
                            @NonNull final LifecycleOwner owner,
                            @NonNull final String videoId,
                            @NonNull final StreamType streamType,
                            @NonNull final VideoOrientation streamOrientation,
                            @Nullable final String clientId,
                            @Nullable final String policyKey,
                            @Nullable final String publisherId,
                            @NonNull final String videoAnalyticTag,
                            @NonNull final Bundle extras) {
        // The steps run in order inside one try block: observers, video info and analytics, VOD
        // source selection, stream type and orientation, then the FreeWheel settings. If any step
        // throws, the remaining steps and onPreparedEvent are skipped.
        try {
            // The observer is removed before it is added so a repeated prepare cannot register it
            // twice; other context types get no FreeWheel activity state updates.
            if (!isActivityLifecycleObserverRegistered && context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).getLifecycle().removeObserver(activityLifeCycleObserver);
                ((AppCompatActivity) context).getLifecycle().addObserver(activityLifeCycleObserver);
                activityLifecycle = ((AppCompatActivity) context).getLifecycle();
                isActivityLifecycleObserverRegistered = true;
            }
            if (!isFragmentLifecycleObserverRegistered) {
                // Registers this class for its own ON_RESUME, ON_PAUSE and ON_DESTROY handlers on
                // the given owner, again removing first to avoid a double registration.
                owner.getLifecycle().removeObserver(this);
                owner.getLifecycle().addObserver(this);
                isFragmentLifecycleObserverRegistered = true;
            }
            brightcoveVideoInfo = new BrightcoveVideoInfo(clientId, policyKey, publisherId, streamType, videoId);
            updateBrightcoveAnalytics(brightcoveVideoInfo, streamType, videoAnalyticTag);
            // Only VOD gets the SELECT_SOURCE handler that picks an https source; live streams
            // keep Brightcove's default choice.
            if (streamType.equals(StreamType.VOD)) {
                bindBrightcoveSourceSelection();
            }
            updateSetStreamType(streamType);
            updateSetStreamType(streamOrientation);
            // The extras are only read for ads when ads are enabled at this moment; enabling ads
            // after prepare leaves the FreeWheel settings at their defaults.
            if (areAdsEnabled()) {
                configFreeWheelAdSession(extras);
            }
            onPreparedEvent();
        } catch (Exception e) {
        }
    }

    @Override
    protected void playAdImpl() {
        startAdSessionAsync();
    }

    @Override
    protected void playContentImpl() {
        // The content view is brought forward first, which hides the ad views before the catalog
        // lookup starts.
        swapVideoView(contentVideoView);
        playContentFromInfo();
    }

    @Override
    protected void resumeAdImpl() {
        resumeFreeWheelSlot();
    }

    @Override
    protected void resumeContentImpl() {
        // Controls are shown with auto-dismiss when resuming content and kept on screen when
        // pausing it.
        contentVideoView.start();
        showControls(true);
    }

    @Override
    protected void pauseAdImpl() {
        pauseFreeWheelSlot();
    }

    @Override
    protected void pauseContentImpl() {
        contentVideoView.pause();
        showControls(false);
    }

    @Override
    protected void stopAdImpl() {
        // Listeners hear of a stop that follows an ad error before anything else; the ticker is
        // stopped before the slot so the remaining-time text is hidden at once.
        if (getState() == State.AD_ERROR) {
            // stop may be called after an error for example replay after ad error
            for (VideoPlayerListener videoPlayerListener : videoPlayerListeners) {
                videoPlayerListener.onVideoAdPlayerStoppedAfterError();
            }
        }
        stopAdTimeUpdates();
        stopFreeWheelSlot();
    }

    @Override
    protected void stopContentImpl() {
        contentVideoView.stopPlayback();
        for (VideoPlayerListener videoPlayerListener : videoPlayerListeners) {
            videoPlayerListener.onVideoPlayerMediaStopRequest();
        }
    }

    @Override
    protected void destroyImpl() {
        // Clearing the flag lets a later prepareImpl register the activity observer again.
        if (activityLifecycle != null) {
            activityLifecycle.removeObserver(activityLifeCycleObserver);
            activityLifecycle = null;
            isActivityLifecycleObserverRegistered = false;
        }
        mediaController.destroy();
        for (VideoPlayerListener videoPlayerListener : videoPlayerListeners) {
            videoPlayerListener.onVideoPlayerDestroyed();
        }
        // Reset the video view content in order to close existing stream and release resources
        resetVideoUri(adVideoView);
        // The FreeWheel context is disposed last, after listeners and views have been released.
        destroyFreeWheelResources();
    }

    @Override
    protected void handlePreparedImpl() {
        showControls(false);
        for (VideoPlayerListener videoPlayerListener : videoPlayerListeners) {
            videoPlayerListener.onVideoPlayerPrepared();
        }
    }

    @Override
    protected void handleContentPlayingImpl() {
        // Content start hides the preview and any error and clears isContentStoppedByUser, then
        // FreeWheel is told that content is playing.
        hideVideoPreviewImage();
        mediaController.showPlayingControls();
        hidePlayerErrorMessageIfAny();
        isContentStoppedByUser = false;
        for (VideoPlayerListener videoPlayerListener : videoPlayerListeners) {
            // "0" is passed as the video id when no video info has been prepared.
            videoPlayerListener.onVideoPlayerMediaStarted(getStreamType(), getVideoOrientation(), (brightcoveVideoInfo != null ? brightcoveVideoInfo.getVideoExtId() : "0"));
        }
        notifyFreeWheelContentPlaying();
    }

    @Override
    protected void handleAdPlayingImpl(boolean isResuming) {
        hideVideoPreviewImage();
        hidePlayerErrorMessageIfAny();

        // Starting or resuming an ad also starts the one-second ticker that shows the time left in
        // the slot.
        for (VideoAdListener videoPlayerListener : videoPlayerListeners) {
            videoPlayerListener.onVideoPlayerAdStarted(getStreamType(), getVideoOrientation(), (brightcoveVideoInfo != null ? brightcoveVideoInfo.getVideoExtId() : "0"));
        }
        scheduleAdTimeUpdate();
    }

    @Override
    protected void handleContentPausedImpl() {
        mediaController.showPausedControls();
        for (VideoPlayerListener videoPlayerListener : videoPlayerListeners) {
            videoPlayerListener.onVideoPlayerMediaPause();
        }
        notifyFreeWheelContentPaused();
    }

    @Override
    protected void handleAdPausedImpl() {
        // The ad VideoView's URI is reset when the ad pauses, in the same way as on completion and
        // stop.
        resetVideoUri(adVideoView);
        for (VideoPlayerListener videoPlayerListener : videoPlayerListeners) {
            videoPlayerListener.onVideoAdPaused();
        }
    }

    @Override
    protected void handleContentCompletedImpl() {
        // Leaving full screen first means listeners get the full-screen-off callbacks before the
        // completion callback.
        if (isFullscreenOn) {
            exitFullScreen();
        }
        showVideoPreviewImage();
        mediaController.showStoppedControls();
        for (VideoPlayerListener videoPlayerListener : videoPlayerListeners) {
            videoPlayerListener.onVideoPlayerContentCompleted();
        }
        notifyFreeWheelContentCompleted();
    }

    @Override
    protected void handleAdCompletedImpl() {
        resetVideoUri(adVideoView);
        showVideoPreviewImage();
        if (adSkipButton.getVisibility() == View.VISIBLE) {
            adSkipButton.setVisibility(View.GONE);
        }
        for (VideoPlayerListener videoPlayerListener : videoPlayerListeners) {
            videoPlayerListener.onVideoPlayerAdCompleted();
        }
    }

    @Override
    protected void handleAdClickedImpl() {
        for (VideoAdListener adVideoPlayerListener : videoPlayerListeners) {
            adVideoPlayerListener.onVideoPlayerAdClicked(null);
        }
    }

    @Override
    protected void handleAdErrorImpl(@Nullable Object error, int errorContext) {
        // The ad session is stopped first, then content is started with play(false) for error
        // contexts 1, 2, 3 and 4: 4 comes from startAdSessionAsync without a config, 3 from the
        // session timeout and 1 from onAdSessionError. Context 5 and any other value start
        // nothing. Listeners are told of the error after the fallback has been requested.
        stopAdImpl();
        // Re play the content video after it has been destroyed in error
        if (errorContext == 4) {
            play(false);
        } else if (errorContext == 5) {
            // NO IMPL
        } else if (errorContext == 3) {
            play(false);
        } else if (errorContext == 1) {
            play(false);
        } else if (errorContext == 2) {
            if (error instanceof Integer) {
                ((Integer) error).intValue();
            }
            play(false);
        }
        for (VideoPlayerListener videoPlayerListener : videoPlayerListeners) {
            videoPlayerListener.onVideoPlayerAdError();
        }
    }

    @Override
    protected void handleContentStoppedImpl() {
        showVideoPreviewImage();
        mediaController.showStoppedControls();
        notifyFreeWheelContentStopped();
    }

    @Override
    protected void handleAdStoppedImpl() {
        resetVideoUri(adVideoView);
        showVideoPreviewImage();
        mediaController.showStoppedControls();
    }

    @Override
    protected void handleContentErrorImpl(@Nullable Object error) {
        // Loading and controls are hidden so the error text is what remains over the video;
        // listeners are notified before the message is chosen.
        hideControls();
        hideLoading();
        for (VideoPlayerListener videoPlayerListener : videoPlayerListeners) {
            videoPlayerListener.onVideoPlayerError();
        }
        if ((error instanceof Event) && BrightcoveHelper.INSTANCE.isErrorGeoblocking((Event) error)) {
            // Geoblocking takes precedence over the network error (Integer 5). Everything else
            // gets the generic message.
            showPlayerErrorMessage(BrightcoveHelper.INSTANCE.getErrorMessage(BrightcoveHelper.GEO_BLOCKING));
        } else if ((error instanceof Integer) && ((Integer) error).intValue() == 5) {
            // 5 is the value playContentFromInfo passes to onContentError when isConnected returns
            // false.
            showPlayerErrorMessage(BrightcoveHelper.INSTANCE.getErrorMessage(BrightcoveHelper.NETWORK));
        } else {
            showPlayerErrorMessage(BrightcoveHelper.INSTANCE.getErrorMessage(BrightcoveHelper.DEFAULT));
        }
    }

    @Override
    protected void handleAdSkippedImpl() {
        adSkipButton.setVisibility(View.GONE);
        for (VideoPlayerListener videoPlayerListener : videoPlayerListeners) {
            videoPlayerListener.onVideoPlayerAdSkipped();
        }
    }

    //FreeWheel Methods START

    @Override
    public boolean areAdsEnabled() {
        return enableAds;
    }

    @Override
    public void enableAds(boolean enableAds) {
        this.enableAds = enableAds;
    }

    // This method is the first step call when you want to ask AD for play AD Video
    private void startAdSessionAsync() {
        // FreeWheel needs an Activity for setActivity, so a missing ad config and a non-Activity
        // context both end in onAdError with context 4, which handleAdErrorImpl turns into a
        // content play.
        if (getAdConfig() != null && (getContext() instanceof Activity)) {
            requestFreeWheelAds(getAdConfig(), ((Activity) getContext()));
        } else {
            onAdError(new Exception("No ad configuration found, aborting start session call !"), 4);
        }
    }

    /**
     * Called from the FreeWheel workflow whenever the ads are done or unusable. The state gate
     * ignores calls that arrive after the player has moved elsewhere, for example while AD_PAUSED,
     * so a late callback cannot start content.
     */
    public void onAdSessionStartContentRequest() {
        // Only start the content from states reached during the ad session
        switch (getState()) {
            case AD_ERROR:
            case AD_PLAY_REQUESTED:
            case AD_COMPLETED:
            case AD_SKIPPED:
                play(false);
                break;
            default:
                //NO IMPL
                break;
        }
    }

    /**
     * Plays the given slot only from AD_ERROR, AD_PLAY_REQUESTED or AD_COMPLETED; unlike
     * onAdSessionStartContentRequest it does not accept AD_SKIPPED.
     */
    public void onAdSessionStartAdRequest(@Nullable Object ad, float volume) {
        // Only play the ad from states reached during the ad session
        switch (getState()) {
            case AD_ERROR:
            case AD_PLAY_REQUESTED:
            case AD_COMPLETED:
                playAdVideo(ad);
                break;
            default:
                //NO IMPL
                break;
        }
    }

    public void onAdSessionError(@Nullable Object error) {
        // The timeout is cancelled first so a failure already being reported does not produce a
        // second error with context 3.
        stopAdSessionTimeout();
        onAdError(error, 1);
    }

    //-+------------------------------------------------------------------------------------
    //-+-- BRIGHTCOVE EVENTS METHODS
    //-+------------------------------------------------------------------------------------

    private void bindBrightcoveEvents() {
        // Unbinding first keeps at most one handler per event type when this runs again; it also
        // drops the SELECT_SOURCE token.
        unbindBrightcoveEvents();

        stillEventToken = contentVideoView.getEventEmitter().on(EventType.SET_VIDEO_STILL, event -> {
            // Prevent the default video still handling
            event.preventDefault();
            event.stopPropagation();
        });

        playEventToken = contentVideoView.getEventEmitter().on(EventType.PLAY, event -> onBrightcoveVideoStart());

        pauseEventToken = contentVideoView.getEventEmitter().on(EventType.PAUSE, event -> onBrightcoveVideoPause());

        stopEventToken = contentVideoView.getEventEmitter().on(EventType.STOP, event -> onBrightcoveVideoStop());

        errorEventToken = contentVideoView.getEventEmitter().on(EventType.ERROR, this::onBrightcoveVideoError);

        readyEventToken = contentVideoView.getEventEmitter().on(EventType.READY_TO_PLAY, event -> onBrightcoveVideoReadyToPlay());

        videoProgressEventToken = contentVideoView.getEventEmitter().on(EventType.PROGRESS, event -> {
            // Live streams remove this handler at their first progress event, so only VOD updates
            // the seek bar.
            if (getStreamType() != StreamType.VOD) {
                // Unregister from progress events for non VOD streams
                contentVideoView.getEventEmitter().off(EventType.PROGRESS, videoProgressEventToken);
                return;
            }

            try {
                Object playHeadPositionValue = event.properties.get(Event.PLAYHEAD_POSITION);
                Object durationValue = event.properties.get(Event.DURATION);

                // Missing or non-numeric values are ignored rather than treated as zero.
                if (playHeadPositionValue instanceof Number && durationValue instanceof Number) {
                    final int duration = ((Number) durationValue).intValue();
                    final int playHeadPosition = ((Number) playHeadPositionValue).intValue();
                    onBrightcoveVideoProgress(duration, playHeadPosition);
                }
            } catch (Exception exception) {
                Log.e(logTag(), "failed to read brightcove event", exception);
            }
        });

        bufferingStartedEventToken = contentVideoView.getEventEmitter().on(EventType.BUFFERING_STARTED, event -> onBrightcoveBufferingStarted());

        bufferingCompletedEventToken = contentVideoView.getEventEmitter().on(EventType.BUFFERING_COMPLETED, event -> onBrightcoveBufferingCompleted());

    }

    private void bindBrightcoveSourceSelection() {
        // Kept apart from bindBrightcoveEvents, so only prepareImpl adds it, and only for VOD.
        sourceSelectionEventToken = contentVideoView.getEventEmitter().on(EventType.SELECT_SOURCE, this::onBrightcoveSourceSelection);
    }

    /**
     * Null tokens are skipped, so this also works before anything is bound and when called twice
     * in a row.
     */
    private void unbindBrightcoveEvents() {
        if (stillEventToken != null) {
            contentVideoView.getEventEmitter().off(EventType.SET_VIDEO_STILL, stillEventToken);
            stillEventToken = null;
        }

        if (playEventToken != null) {
            contentVideoView.getEventEmitter().off(EventType.PLAY, playEventToken);
            playEventToken = null;
        }

        if (pauseEventToken != null) {
            contentVideoView.getEventEmitter().off(EventType.PAUSE, pauseEventToken);
            pauseEventToken = null;
        }

        if (stopEventToken != null) {
            contentVideoView.getEventEmitter().off(EventType.STOP, stopEventToken);
            stopEventToken = null;
        }

        if (errorEventToken != null) {
            contentVideoView.getEventEmitter().off(EventType.ERROR, errorEventToken);
            errorEventToken = null;
        }

        if (readyEventToken != null) {
            contentVideoView.getEventEmitter().off(EventType.READY_TO_PLAY, readyEventToken);
            readyEventToken = null;
        }

        if (videoProgressEventToken != null) {
            contentVideoView.getEventEmitter().off(EventType.PROGRESS, videoProgressEventToken);
            videoProgressEventToken = null;
        }

        if (bufferingStartedEventToken != null) {
            contentVideoView.getEventEmitter().off(EventType.BUFFERING_STARTED, bufferingStartedEventToken);
            bufferingStartedEventToken = null;
        }

        if (bufferingCompletedEventToken != null) {
            contentVideoView.getEventEmitter().off(EventType.BUFFERING_COMPLETED, bufferingCompletedEventToken);
            bufferingCompletedEventToken = null;
        }

        if (sourceSelectionEventToken != null) {
            contentVideoView.getEventEmitter().off(EventType.SELECT_SOURCE, sourceSelectionEventToken);
            sourceSelectionEventToken = null;
        }
    }

    private void updateBrightcoveAnalytics(@NonNull BrightcoveVideoInfo videoInfo, @NonNull StreamType streamType, @NonNull String videoAnalyticTag) {
        // The analytics account is the client id, and the destination comes from BrightcoveHelper
        // for the given tag and stream type.
        final Analytics analytics = contentVideoView.getAnalytics();
        analytics.setAccount(videoInfo.getClientId());
        analytics.setDestination(BrightcoveHelper.INSTANCE.getVideoAnalyticTag(videoAnalyticTag, streamType));
    }

    private void onBrightcoveVideoStart() {
        onContentPlayingEvent();
    }

    private void onBrightcoveVideoPause() {
        onContentPausedEvent();
    }

    private void onBrightcoveVideoStop() {
        onContentStoppedEvent();
    }

    private void onBrightcoveVideoError(@NonNull Event event) {
        // Both the state and the Brightcove view must report playing for the delayed check; a
        // CONTENT_PLAYING state with a stopped view reports the error at once.
        final boolean isPlaying = contentVideoView.isPlaying();
        // Brightcove video still playing: display loading and check the error later
        if (getState() == State.CONTENT_PLAYING && isPlaying) {
            showLoading();
            scheduleDelayedErrorCheck(event);
        } else {
            // Player is not playing ... pop the error
            onContentError(event);
        }
    }

    /**
     * Called when the Brightcove player is ready to play
     */
    private void onBrightcoveVideoReadyToPlay() {

        // The flag is set before the check so a play requested after this point skips the wait.
        isBrightcoveReadyToPlay = true;
        // Brightcove player is ready to play after a prepare. We play the content ...
        if (waitingForBrightcoveReadyToPlay && getState() == State.CONTENT_PLAY_REQUESTED) {
            waitingForBrightcoveReadyToPlay = false;
            playContentFromInfo();
        }
    }

    private void onBrightcoveVideoProgress(int duration, int playHeadPosition) {
        // Both values arrive in milliseconds and are floored to seconds; the controller is only
        // updated when the whole second changes, e.g. positions 12000 and 12750 both give 12 and
        // cause a single update.
        final int newVideoProgress = playHeadPosition / 1000;
        if (videoProgress == null || videoProgress.intValue() != newVideoProgress) {
            // Update videoProgressText
            final int newDuration = duration / 1000;
            videoProgress = newVideoProgress;
            mediaController.updateProgress(newDuration, newVideoProgress);
        }
    }

    private void onBrightcoveBufferingStarted() {
        showLoading();
    }

    private void onBrightcoveBufferingCompleted() {
        hideLoading();
    }

    private void onBrightcoveSourceSelection(Event event) {
        // Brightcove asks which source to use; when no video or no https source is found, nothing
        // is answered and its default choice stands.
        Video video = (Video) event.properties.get("video");
        if (video != null) {
            Source source = null;
            Map<DeliveryType, SourceCollection> collections = video.getSourceCollections();
            // The break leaves only the inner loop, so the first https source of each delivery
            // type is taken and a later delivery type in the map's iteration order replaces an
            // earlier pick.
            for (Map.Entry<DeliveryType, SourceCollection> entry : collections.entrySet()) {
                for (Source src : entry.getValue().getSources()) {
                    if (src.getUrl().startsWith("https://")) {
                        source = src;
                        break;
                    }
                }
            }
            if (source != null) {
                // preventDefault together with respond hands the chosen source back to the emitter
                // in place of the default selection.
                event.preventDefault();
                event.properties.put(Event.SOURCE, source);
                contentVideoView.getEventEmitter().respond(event);
            }
        }
    }

    //-+------------------------------------------------------------------------------------
    //-+-- STATE MANAGEMENT.
    //-+------------------------------------------------------------------------------------

    @Override
    protected void onStateUpdate(@NonNull State state) {
        // The listed numbers are positions in the State enum, so reordering or inserting constants
        // there changes which states show the spinner; every state not listed hides it.
        super.onStateUpdate(state);
        // States (by ordinal) displaying the loading indicator
        switch (state.ordinal()) {
            case 6:
            case 2:
            case 16:
            case 19:
            case 12:
            case 3:
            case 13:
            case 7:
                showLoading();
                break;
            default:
                hideLoading();
        }
    }


    //-+------------------------------------------------------------------------------------
    //-+-- PLAYBACK METHODS
    //-+------------------------------------------------------------------------------------

    @MainThread
    private void playAdVideo(@Nullable Object adObject) {
        // Put ad video in foreground
        swapVideoView(adVideoViewContainer);
        // Apply the current volume to the ad player
        setAdPlayerVolume(volume);
        // A muted volume also shows the unmute button over the ad.
        if (volume == 0) {
            showUnMuteButton();
        }

        // Only ISlot objects are played; anything else leaves the ad container in front with no
        // slot started.
        if (adObject instanceof ISlot) {
            playFreeWheelSlot((ISlot) adObject);
        }
    }

    private void playContentFromInfo() {
        if (brightcoveVideoInfo != null) {
            // Connectivity is checked on every play; offline sends onContentError(5), which
            // handleContentErrorImpl maps to the network message.
            final boolean hasNetwork = isConnected(playerView.getContext());
            if (hasNetwork) {
                // Only if connected
                if (isBrightcoveReadyToPlay) {
                    // Player is ready to play
                    Catalog ct = new Catalog(contentVideoView.getEventEmitter(), brightcoveVideoInfo.getClientId(), brightcoveVideoInfo.getPolicyKey());
                    // The lookup is asynchronous, so the state is checked again in onVideo: a stop
                    // or pause requested meanwhile becomes a content stopped event instead of
                    // starting the video.
                    ct.findVideoByID(brightcoveVideoInfo.getVideoExtId(), new VideoListener() {
                        @Override
                        public void onVideo(Video video) {
                            if (getState() != State.CONTENT_STOP_REQUESTED && getState() != State.CONTENT_PAUSE_REQUESTED) {
                                for (VideoPlayerListener listener : videoPlayerListeners) {
                                    listener.onVideoRetrieved(video.getDuration());
                                }
                                // Clearing before adding makes the found video replace whatever
                                // the view held before it starts.
                                contentVideoView.clear();
                                contentVideoView.add(video);
                                hidePlayerErrorMessageIfAny();
                                contentVideoView.start();
                            } else {
                                onContentStoppedEvent();
                            }
                        }
                    });

                } else {
                    // Wait for the ready to play event
                    waitingForBrightcoveReadyToPlay = true;
                }
            } else {
                // Publish network error ...
                onContentError(5);
            }
        }
    }


    /**
     * Called when content video is prepared
     * @param brightcoveMediaPlayer
     */
    public void onContentVideoPrepared(MediaPlayer brightcoveMediaPlayer) {
        // setVolume only reaches the content player while CONTENT_PLAYING, so the stored volume is
        // applied here each time content is prepared.
        setBrightcovePlayerVolume(volume);

        if (volume == 0) {
            showUnMuteButton();
        }
    }

    /**
     * Reset videoView.
     */
    private void resetVideoUri(@NonNull final VideoView videoView) {
        // Errors from clearing the URI are logged and ignored so destroy, pause and completion
        // carry on.
        try {
            //Clear the content video view
            videoView.setVideoURI(null);
        } catch (Exception e) {
            Log.e(logTag(), "reset video uri (to null) failed !", e);
        }
    }

    @Override
    public int getPositionInSeconds() {
        // Integer division floors milliseconds to seconds, e.g. 65999 gives 65.
        return contentVideoView.getCurrentPosition() / 1000;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each listener gets both the seek bar change and the current content position in
        // milliseconds.
        for (VideoPlayerListener listener : videoPlayerListeners) {
            listener.onProgressChanged(seekBar, progress, fromUser);
            listener.onVideoPlayerPositionChanged(contentVideoView.getCurrentPosition());
        }
    }

    @Override
    public void addVideoPlayerListener(@NonNull VideoPlayerListener listener) {
        // Duplicates are ignored, so a listener added twice is notified once and a single remove
        // detaches it.
        if (!videoPlayerListeners.contains(listener)) {
            videoPlayerListeners.add(listener);
        }
    }

    @Override
    public void removeVideoPlayerListener(@NonNull VideoPlayerListener listener) {
        videoPlayerListeners.remove(listener);
    }

    @NonNull
    public ArrayList<VideoPlayerListener> getVideoPlayerListeners() {
        // The live list is returned, so callers that change it change who is notified.
        return videoPlayerListeners;
    }


    //-+------------------------------------------------------------------------------------
    //-+-- CONTENT MEDIA CONTROL INTERACTIONS
    //-+------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // Taps on the overlay only toggle the controls for content that is playing or paused;
        // during ads or loading they do nothing.
        if (v == clickOverlayLayout) {
            if (getState() == State.CONTENT_PLAYING || getState() == State.CONTENT_PAUSED) {
                mediaController.toggleControls(true);
            }
        }
    }

    @Override
    public void onPlayPauseButtonClick() {
        // updateSetStreamType makes the controller pause for VOD and stop for other streams. After
        // a user stop the next press calls play(false); otherwise it calls play(true).
        if (getState() == State.CONTENT_PLAYING) {
            if (mediaController.isUsingPauseInsteadOfStop()) {
                pause();
            } else {
                // Remember that the user stopped the content
                isContentStoppedByUser = true;
                stop();
            }
        } else {
            play(!isContentStoppedByUser);
        }
    }

    @Override
    public void onPlayButtonClick() {
        for (VideoPlayerListener listener : videoPlayerListeners) {
            listener.onPlayButtonClick();
        }
    }

    @Override
    public void onFullscreenButtonClick() {
        for (VideoPlayerListener listener : videoPlayerListeners) {
            listener.onFullscreenButtonClick();
        }
        if (!isFullscreenOn) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    @Override
    public void onMuteButtonClick() {
        for (VideoPlayerListener listener : videoPlayerListeners) {
            listener.onMuteButtonClick();
        }

        // Toggles between 0 and 1; any non-zero volume, such as 0.5, goes to 0.
        if (volume == 0) {
            setVolume(1.0f);
        } else {
            setVolume(0.0f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (getState() == State.CONTENT_PLAYING) {
            for (VideoPlayerListener listener : videoPlayerListeners) {
                listener.onStartTrackingTouch(seekBar);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //Seek to click new position
        contentVideoView.seekTo(seekBar.getProgress() * 1000);
        // The seek bar works in seconds, so progress 42 seeks to 42000 ms; the seek runs in any
        // state, but listeners are only told while content plays.
        if (getState() == State.CONTENT_PLAYING) {
            for (VideoPlayerListener listener : videoPlayerListeners) {
                listener.onStopTrackingTouch(seekBar);
            }
        }
    }

    //-+------------------------------------------------------------------------------------
    //-+-- VIEWS INITIALISATION
    //-+------------------------------------------------------------------------------------

    private void init(@NonNull final Context context) {
        // Inflates the layout, binds the views, then wires listeners; bindBrightcoveEvents needs
        // contentVideoView and initAdViews needs the inflated ad container, so both come last.
        playerView = View.inflate(context, R.layout.layout_brightcove_freewheel_video_player, null);
        addView(playerView);

        contentVideoView = (BrightcoveMediaView) playerView.findViewById(R.id.contentVideoView);
        adVideoViewContainer = playerView.findViewById(R.id.adVideoViewContainer);
        videoContainerView = playerView.findViewById(R.id.videoContainerView);
        videoPreviewImage = (ImageView) playerView.findViewById(R.id.videoPreviewImage);
        playerErrorMessage = (TextView) playerView.findViewById(R.id.playerErrorMessage);
        progressBar = (ProgressBar) playerView.findViewById(R.id.videoProgressBar);
        clickOverlayLayout = playerView.findViewById(R.id.clickOverlayLayout);
        contentUnMuteButtonContainer = playerView.findViewById(R.id.contentUnmuteButtonContainer);
        unMuteButton = (ImageButton) contentUnMuteButtonContainer.findViewById(R.id.unmuteButton);

        // Tints the indeterminate spinner white.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);

        clickOverlayLayout.setOnClickListener(this);
        contentVideoView.setOnPreparedListener(this::onContentVideoPrepared);
        contentVideoView.setOnCompletionListener(it -> onContentCompletedEvent());

        // Brightcove's own controller is switched off so that only the custom controller, which
        // reports back to this class, drives playback.
        contentVideoView.setMediaControllerEnabled(false);
        mediaController = new CustomMediaController(playerView.findViewById(R.id.videoMediaController), this, this);

        bindBrightcoveEvents();
        // Init the ad view content ...
        initAdViews(adVideoViewContainer);
    }

    @Override
    public void autoFitParent(@NonNull View rootView) {
        // Removing first keeps one registration when called repeatedly with the same root view.
        rootView.removeOnLayoutChangeListener(onLayoutChangeListener);
        rootView.addOnLayoutChangeListener(onLayoutChangeListener);
    }

    @Override
    public void show() {
        // isHidden is what keeps showVideoPreviewImage from bringing the preview back while the
        // player is hidden.
        contentVideoView.setVisibility(View.VISIBLE);
        showVideoPreviewImage();
        isHidden = false;
    }

    @Override
    public void hide() {
        contentVideoView.setVisibility(View.GONE);
        hideVideoPreviewImage();
        isHidden = true;
    }

    @Override
    public void requestLayout() {
        // Request the layout again when not inside a layout pass
        super.requestLayout();
        if (!isInLayout()) {
            super.requestLayout();
        }
    }

    private void initAdViews(@NonNull View adVideoViewContainer) {
        adVideoView = (VideoView) adVideoViewContainer.findViewById(R.id.adVideoView);
        adFrame = (FrameLayout) adVideoViewContainer.findViewById(R.id.adFrame);
        adSkipButton = (TextView) adVideoViewContainer.findViewById(R.id.closeAdButton);
        adRemainingTextView = (TextView) adVideoViewContainer.findViewById(R.id.remainingAdText);

        // The remaining-ad label's sibling doubles as the skip button and reports a skip to the
        // base state.
        adSkipButton.setOnClickListener(view -> onAdSkippedEvent());
    }

    private void handleAdViewClick(View view) {
        onAdViewClick();
    }

    @Override
    public void setPreviewEnabled(boolean enablePreview) {
        this.enablePreview = enablePreview;
    }

    @Override
    public void loadPreviewImageUrl(@NonNull Context context, @Nullable final String imgUrl, @DrawableRes int placeHolderId) {
        // A null URL leaves the preview unchanged.
        if (imgUrl != null) {
            videoPreviewImage.setVisibility(View.VISIBLE);
            BitmapDownloader.INSTANCE.loadBitmapIntoImageView(videoPreviewImage, imgUrl, placeHolderId, UrlCustomizer.SizeMode.KEEP_RATIO_WITH_MAX, null);
        }
    }

    @Override
    public void loadPreviewImageUrl(@DrawableRes int imgResId) {
        videoPreviewImage.setImageResource(imgResId);
        videoPreviewImage.setVisibility(View.VISIBLE);
    }

    private void showVideoPreviewImage() {
        //Preview can only be display if enabled
        //and if view is visible
        if (enablePreview && !isHidden) {
            videoPreviewImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide the preview if enable
     */
    private void hideVideoPreviewImage() {
        // Only acts when the preview is enabled, so a preview made visible by loadPreviewImageUrl
        // stays visible when previews are disabled.
        if (enablePreview) {
            videoPreviewImage.setVisibility(View.GONE);
        }
    }

    private void hidePlayerErrorMessageIfAny() {
        if (playerErrorMessage.getVisibility() == View.VISIBLE) {
            playerErrorMessage.setVisibility(View.GONE);
        }
    }

    private void showPlayerErrorMessage(@StringRes int stringId) {
        playerErrorMessage.setText(stringId);
        if (playerErrorMessage.getVisibility() != View.VISIBLE) {
            playerErrorMessage.setVisibility(View.VISIBLE);
        }
    }

    private void swapVideoView(@NonNull View videoView) {
        // Nothing happens when the target is already visible, so repeated calls do not hide the
        // other side again.
        if (videoView.getVisibility() != View.VISIBLE) {
            videoView.setVisibility(View.VISIBLE);

            if (videoView == contentVideoView) {
                hideAdViews();
            } else {
                hideVideoViews();
            }
        }
    }

    private void hideVideoViews() {
        contentVideoView.setVisibility(View.GONE);
        clickOverlayLayout.setVisibility(View.GONE);
        hideControls();
        // Muted playback keeps the unmute button visible over whichever view is now in front.
        if (volume == 0) {
            showUnMuteButton();
        }
    }

    private void hideAdViews() {
        adVideoViewContainer.setVisibility(View.GONE);

        // Show videoOverlay view which get click event
        clickOverlayLayout.setVisibility(View.VISIBLE);

        if (volume == 0) {
            showUnMuteButton();
        }
    }

    private void hideLoading() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Spinner and controls are not shown together: showing loading also hides the controls.
        hideControls();
    }

    private void showControls(boolean autoDismiss) {
        mediaController.showControls(autoDismiss);
    }

    /**
     * Hide the built-in controller
     */
    private void hideControls() {
        mediaController.hideControls();
    }

    private void showUnMuteButton() {
        contentUnMuteButtonContainer.setVisibility(View.VISIBLE);
        // The click listener is set again each time the button is shown; a tap notifies listeners
        // and goes to full volume.
        unMuteButton.setOnClickListener(view -> {
            for (VideoPlayerListener listener : videoPlayerListeners) {
                listener.onMuteButtonClick();
            }
            setVolume(1.0f);
        });

    }

    private void hideUnMuteButton() {
        contentUnMuteButtonContainer.setVisibility(View.GONE);
    }

    private void onAdViewClick() {
        onAdClickedEvent();
    }


    //-+------------------------------------------------------------------------------------
    //-+-- FULLSCREEN
    //-+------------------------------------------------------------------------------------

    @Override
    public void exitFullScreen() {
        // Each direction returns early when already in that mode, so listeners only get will and
        // did callbacks for real changes.
        if (!isFullscreenOn) {
            return ;
        }
        for (VideoPlayerListener videoPlayerListener : getVideoPlayerListeners()) {
            videoPlayerListener.onVideoWillExitFullScreen();
        }
        isFullscreenOn = false;
        // The full-screen event is emitted on the Brightcove emitter before the controller
        // switches, and listeners are told both before and after.
        contentVideoView.getEventEmitter().emit(EventType.EXIT_FULL_SCREEN);
        mediaController.exitFullscreen();
        for (VideoPlayerListener videoPlayerListener : getVideoPlayerListeners()) {
            videoPlayerListener.onVideoFullScreenOff();
        }
    }

    @Override
    public void enterFullScreen() {
        if (isFullscreenOn) {
            return ;
        }

        for (VideoPlayerListener videoPlayerListener : getVideoPlayerListeners()) {
            videoPlayerListener.onVideoWillEnterFullScreen();
        }

        isFullscreenOn = true;
        contentVideoView.getEventEmitter().emit(EventType.ENTER_FULL_SCREEN);
        mediaController.enterFullscreen();

        for (VideoPlayerListener videoPlayerListener : getVideoPlayerListeners()) {
            videoPlayerListener.onVideoFullScreenOn();
        }

    }

    @Override
    public void enableFullscreenButton(boolean allowFullScreen) {
        mediaController.enableFullscreenButton(allowFullScreen);
    }

    //-+------------------------------------------------------------------------------------
    //-+-- VOLUME
    //-+------------------------------------------------------------------------------------

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        // The value is stored even when nothing is playing and is applied later by
        // onContentVideoPrepared or playAdVideo.
        this.volume = volume;
        // Setting volume will take immediat effect  ...
        if (getState() == State.CONTENT_PLAYING) {
            setBrightcovePlayerVolume(volume);
        } else if (getState() == State.AD_PLAYING) {
            setAdPlayerVolume(volume);
        }
    }

    private void setBrightcovePlayerVolume(float volume) {
        try {
            // Volume only reaches the content when the display is ExoPlayer based with a
            // SimpleExoPlayer; otherwise nothing changes, including the mute button state.
            if (contentVideoView.getVideoDisplay() instanceof ExoPlayerVideoDisplayComponent) {
                ExoPlayerVideoDisplayComponent exoPlayerVideoDisplayComponent = (ExoPlayerVideoDisplayComponent) contentVideoView.getVideoDisplay();
                if (exoPlayerVideoDisplayComponent.getExoPlayer() instanceof SimpleExoPlayer) {
                    SimpleExoPlayer exoPlayer = (SimpleExoPlayer) exoPlayerVideoDisplayComponent.getExoPlayer();
                    exoPlayer.setVolume(volume);
                    mediaController.updateMediaControllerMuteButton(volume);
                    hideUnMuteButton();
                }
            }
        } catch (Exception e) {
            Log.e(logTag(), "Failed to set volume !");
        }
    }

    private void setAdPlayerVolume(float volume) {
        try {
            setFreeWheelVolume(volume);
            // The unmute button is hidden only at exactly 1.0; any lower non-zero volume leaves it
            // as it is.
            if (volume == 1.0f) {
                hideUnMuteButton();
            }
        } catch (Exception e) {
            Log.w(logTag(), "Failed to set volume");
        }
    }


    //-+------------------------------------------------------------------------------------
    //-+-- MINIMIZING
    //-+------------------------------------------------------------------------------------

    @Override
    public void minimize() {
        mediaController.minimize();
        minimizeAdViews();
    }

    @Override
    public void maximize() {
        mediaController.maximize();
        maximizeAdViews();
    }

    private void minimizeAdViews() {
        // Minimized mode shrinks the remaining-time text and hides the skip button; maximize
        // restores the text size but does not show the button again.
        final float smallAdTimerTextSize = adRemainingTextView.getResources().getDimensionPixelSize(R.dimen.media_controller_minimized_player_text_size);
        adRemainingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallAdTimerTextSize);
        adSkipButton.setVisibility(View.GONE);
    }

    private void maximizeAdViews() {
        final float bigAdTimerTextSize = adRemainingTextView.getResources().getDimensionPixelSize(R.dimen.media_controller_maximized_player_text_size);
        adRemainingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigAdTimerTextSize);
    }

    /**
     * Waits 2 seconds to check if the player is really in error state.
     */
    private class ErrorCheckRunnable implements Runnable {

        @NonNull
        private final Event errorEvent;

        ErrorCheckRunnable(@NonNull Event errorEvent) {
            this.errorEvent = errorEvent;
        }

        @Override
        public void run() {
            // After the delay: still CONTENT_PLAYING with the view playing means the error passed
            // and only the spinner goes; CONTENT_PLAYING with the view stopped reports the saved
            // event; any other state just hides the spinner.
            if (getState() == State.CONTENT_PLAYING) {
                if (contentVideoView.isPlaying()) {
                    hideLoading();
                } else {
                    onContentError(errorEvent);
                }
            } else {
                // State has changed ...
                hideLoading();
            }
        }
    }

    private void scheduleDelayedErrorCheck(@NonNull Event errorEvent) {
        // The earlier check is removed before a new one is posted, so only the latest error event
        // is checked, 2000 ms after it arrived.
        handler.removeCallbacks(errorCheckRunnable);
        errorCheckRunnable = new ErrorCheckRunnable(errorEvent);
        handler.postDelayed(errorCheckRunnable, 2 * 1000);
    }


    //-+------------------------------------------------------------------------------------
    //-+-- Ad timer
    //-+------------------------------------------------------------------------------------


    /**
     * AdSession Timeout
     */
    @NonNull
    private final Runnable mAdSessionTimeoutRunnable = () -> {
        // Runs when no FreeWheel response, slot start or slot end arrived within
        // AD_SESSION_TIMEOUT; context 3 makes handleAdErrorImpl stop the ad and play content.
        onAdError(new Exception("Ad session did not respond !"), 3);
    };


    @NonNull
    private final Runnable mAdTimeUpdatesRunnable = () -> {
        // Runs once a second while an ad plays. Both times are truncated to whole seconds before
        // subtracting: total 30.0 and playhead 27.6 give 3 with the plural string, playhead 29.2
        // gives 1 with the singular string, and 0 or less stops the ticker and hides the text. Any
        // other state or a null slot also stops it.
        if (getState() == State.AD_PLAYING && currentTemporalSlot != null) {
            final int playHead = (int) currentTemporalSlot.getPlayheadTime();
            int remainingInSeconds = ((int) currentTemporalSlot.getTotalDuration()) - playHead;
            if (remainingInSeconds > 0) {
                if (adRemainingTextView.getVisibility() != View.VISIBLE) {
                    adRemainingTextView.setVisibility(View.VISIBLE);
                }
                adRemainingTextView.setText(
                        adRemainingTextView.getResources().getString(
                                remainingInSeconds > 1 ? R.string.ad_video_remaining_plural : R.string.ad_video_remaining,
                                remainingInSeconds));
                scheduleAdTimeUpdate();
            } else {
                stopAdTimeUpdates();
            }
        } else {
            stopAdTimeUpdates();
        }
    };

    protected void scheduleAdSessionTimeout() {
        // Removing first means each call restarts the full wait of AD_SESSION_TIMEOUT.
        handler.removeCallbacks(mAdSessionTimeoutRunnable);
        handler.postDelayed(mAdSessionTimeoutRunnable, AD_SESSION_TIMEOUT);
    }

    protected void stopAdSessionTimeout() {
        handler.removeCallbacks(mAdSessionTimeoutRunnable);
    }

    private void scheduleAdTimeUpdate() {
        handler.removeCallbacks(mAdTimeUpdatesRunnable);
        handler.postDelayed(mAdTimeUpdatesRunnable, 1000);
    }

    private void stopAdTimeUpdates() {
        handler.removeCallbacks(mAdTimeUpdatesRunnable);
        // Stopping the ticker also hides the remaining-time text.
        adRemainingTextView.setVisibility(View.GONE);
    }


    //-+------------------------------------------------------------------------------------
    //-+-- FREEWHEEL WORKFLOW
    //-+------------------------------------------------------------------------------------

    private void configFreeWheelAdSession(@NonNull final Bundle extras) {
        // Missing keys give null strings and a network id of 0, which are passed on to FreeWheel
        // as they are.
        this.fwAdsURL = extras.getString("url");
        this.fwNetworkId = extras.getInt("network_id");
        this.fwProfile = extras.getString("profile");
        this.fwSiteSectionId = extras.getString("site_id");
        this.fwCustomId = extras.getString("custom_id");
    }

    //
    //Helper to init Player and process ad request if needed
    //
    @MainThread
    private void requestFreeWheelAds(@NonNull VideoAdsConfig videoAdsConfig, @NonNull Activity activity) {
        try {

            //Create a new fwContext
            IAdManager adManager = AdManager.getInstance(activity.getApplicationContext());
            // A new context is created on every ad request and replaces fwContext.
            adManager.setNetwork(fwNetworkId);
            fwContext = adManager.newContext();
            fwContext.setActivity(activity);

            //Register root ad container view
            fwContext.registerVideoDisplayBase(adFrame);
            // adFrame was registered as the display base just above, so ads render inside the ad
            // container; the open measurement extension is loaded by class name.
            fwContext.loadExtension("tv.freewheel.extension.openmeasurement.OpenMeasurementExtension");
            fwConstants = fwContext.getConstants();

            //Prepare ads request
            AdRequestConfiguration freeWheelConfiguration = new AdRequestConfiguration(this.fwAdsURL, this.fwProfile, new Size(300, 300));

            //-------------------------------------------------------------------
            //  Key Values config

            if (videoAdsConfig.getAdvertisingId() != null) {
                // Append the advertising id to the ad network request
                freeWheelConfiguration.addKeyValueConfiguration(new KeyValueConfiguration(
                        videoAdsConfig.getAdvertisingIdKey(),
                        videoAdsConfig.getAdvertisingIdPrefix() + videoAdsConfig.getAdvertisingId()));
            }

            //--------------------------------------------------------------------
            //  SITE SECTION : Used to identify the place of the video in its context
            //  VIDEO ASSET : Used to identify the played video
            //  TEMPORAL SLOTS : Used to define where Ads must be requested.

            IConstants.IdType fwIdType = IConstants.IdType.CUSTOM;

            // The site section and the video asset both use custom id types.
            SiteSectionConfiguration siteSectionConfiguration = new SiteSectionConfiguration(fwSiteSectionId, fwIdType);
            freeWheelConfiguration.setSiteSectionConfiguration(siteSectionConfiguration);

            double contentDuration = 0;
            // VOD uses the config duration converted from milliseconds to seconds, e.g. 90000
            // becomes 90; other streams use FREEWHEEL_LIVE_DURATION.
            if (videoAdsConfig.getStreamType() == StreamType.VOD) {
                contentDuration = videoAdsConfig.getDurationMs() / 1000L;
            } else {
                // Fixed duration for live content
                contentDuration = FREEWHEEL_LIVE_DURATION;
            }

            if (contentDuration == 0) {
                // To handle case of unavaiable content duration by setting minimal value
                contentDuration = 1;
            }


            VideoAssetConfiguration videoAssetConfiguration =
                    new VideoAssetConfiguration(videoAdsConfig.getVideoId(), fwIdType, contentDuration, IConstants.VideoAssetDurationType.EXACT, IConstants.VideoAssetAutoPlayType.ATTENDED);
            freeWheelConfiguration.setVideoAssetConfiguration(videoAssetConfiguration);


            // One pre-roll temporal slot at time position 0 is requested under the custom id from
            // the extras; handleFreeWheelAdRequestSuccess later reads slots back by the PREROLL
            // class.
            TemporalSlotConfiguration prerollSlotConfiguration = new TemporalSlotConfiguration(fwCustomId, fwConstants.ADUNIT_PREROLL(), 0);
            freeWheelConfiguration.addSlotConfiguration(prerollSlotConfiguration);


            //Prepare event listeners to get ads interraction
            fwContext.addEventListener(fwConstants.EVENT_REQUEST_COMPLETE(), this::onFreeWheelAdRequestResponse);
            // Listeners are added before the request is submitted so they are in place when it
            // completes: slot start and end drive the playback state, impressions track the ad
            // instance, and ad clicks go to onAdViewClick.
            fwContext.addEventListener(fwConstants.EVENT_SLOT_STARTED(), this::onFreeWheelSlotStarted);
            fwContext.addEventListener(fwConstants.EVENT_SLOT_ENDED(), event -> onFreeWheelSlotEnded());
            fwContext.addEventListener(fwConstants.EVENT_AD_IMPRESSION(), this::onFreeWheelAdImpression);
            fwContext.addEventListener(fwConstants.EVENT_AD_IMPRESSION_END(), this::onFreeWheelAdImpressionEnd);
            fwContext.addEventListener(fwConstants.EVENT_AD_CLICK(), event -> onAdViewClick());
            // The timeout starts just before submitting; onFreeWheelAdRequestResponse cancels it.
            scheduleAdSessionTimeout();
            // Ready chief ask for ads
            fwContext.submitRequestWithConfiguration(freeWheelConfiguration, 5);
        } catch (Exception e) {
            // A failure while building or submitting the request goes through onAdSessionError,
            // which cancels the timeout and reports context 1.
            Log.e(logTag(), "Failed to submit ad request !", e);
            onAdSessionError(e);
        }
    }

    //
    //Called when we got first response from Ad server
    //
    @MainThread
    private void onFreeWheelAdRequestResponse(IEvent event) {
        // Any response, successful or not, cancels the timeout.
        stopAdSessionTimeout();
        try {
            String type = event.getType();
            // Only a complete event whose success value parses as true plays ads; any other answer
            // with a success entry starts the content. Without a success entry neither branch
            // runs.
            if (event.getData().get(fwConstants.INFO_KEY_SUCCESS()) != null && fwConstants != null) {
                String stringBool = event.getData().get(fwConstants.INFO_KEY_SUCCESS()).toString();
                // Handle the situation where the request is successful
                if (fwConstants.EVENT_REQUEST_COMPLETE().equals(type) && Boolean.parseBoolean(stringBool)) {
                    handleFreeWheelAdRequestSuccess();
                } else {
                    // Let's start the video content if we have a problem with ads ...
                    onAdSessionStartContentRequest();
                }
            }
        } catch (Exception e) {
            Log.e(logTag(), "Failed to handle ad request response !", e);
            onAdSessionError(e);
        }
    }

    /**
     * Called when ad request have been completed with success
     */
    @MainThread
    private void handleFreeWheelAdRequestSuccess() {
        try {
            // Retrieve pre-roll slots
            fwPreRollSlots = fwContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.PREROLL);
            // A null or empty list of pre-rolls goes straight to content.
            if (fwPreRollSlots != null) {
                if (fwPreRollSlots.size() > 0) {
                    // Play them
                    playNextFreeWheelPreRoll();
                } else {
                    // No pre-roll plays content ....
                    onAdSessionStartContentRequest();
                }
            } else {
                onAdSessionStartContentRequest();
            }
        } catch (Exception e) {
            Log.e(logTag(), "Failed to handle ad request success !", e);
            onAdSessionError(e);
        }
    }

    /**
     * Asks FreeWheel to process a click on the current ad instance
     */
    @MainThread
    private void handleFreeWheelAdClicked() {
        try {
            // Clicks only reach FreeWheel between an ad impression and its end, while
            // currentAdInstance is set.
            if (currentAdInstance != null) {
                currentAdInstance.getRendererController().processEvent(fwConstants.EVENT_AD_CLICK());
            }
        } catch (Exception e) {
            Log.e(logTag(), " Failed to handle ad click !", e);
        }
    }

    /**
     * Slot is about to be played
     *
     * @param event
     */
    @MainThread
    private void onFreeWheelSlotStarted(IEvent event) {
        stopAdSessionTimeout();
        try {
            // The slot is looked up by the custom id carried in the event, so currentTemporalSlot
            // is whichever slot FreeWheel just started.
            String customID = (String) event.getData().get(fwConstants.INFO_KEY_SLOT_CUSTOM_ID());
            currentTemporalSlot = fwContext.getSlotByCustomId(customID);
            onAdPlayingEvent(false);
        } catch (Exception e) {
            Log.e(logTag(), "Failed to handle slot start !", e);
            onAdSessionError(e);
        }
    }

    /**
     * Slot is finish playing
     */
    @MainThread
    private void onFreeWheelSlotEnded() {
        stopAdSessionTimeout();
        try {
            // Only a slot that ends while playing or in error completes and moves on; one ending
            // after a stop request becomes a stopped event, and any other state ignores it.
            if (getState() == State.AD_PLAYING || getState() == State.AD_ERROR) {
                // Ad is playing or in error stop the ad session
                onAdCompletedEvent();
                // With two pre-rolls, the first was removed when handed to playback, so size 1
                // here plays the second; after the second ends the size is 0 and content starts.
                if (fwPreRollSlots != null) {
                    if (fwPreRollSlots.size() == 0) {
                        // No roll remaining play content
                        onAdSessionStartContentRequest();
                    } else {
                        playNextFreeWheelPreRoll();
                    }
                } else {
                    // No pre-roll plays content ....
                    onAdSessionStartContentRequest();
                }
            } else if (getState() == State.AD_STOP_REQUESTED) {
                onAdStoppedEvent();
            }
        } catch (Exception e) {
            Log.e(logTag(), "Failed to handle slot end !", e);
            onAdSessionError(e);
        }
    }

    @MainThread
    private void onFreeWheelAdImpression(IEvent event) {
        try {
            // A missing or mistyped ad instance is caught here and leaves the previous value in
            // place.
            currentAdInstance = (IAdInstance) event.getData().get(fwConstants.INFO_KEY_ADINSTANCE());
        } catch (Exception e) {
        }
    }

    @MainThread
    private void onFreeWheelAdImpressionEnd(IEvent event) {
        currentAdInstance = null;
    }

    @MainThread
    private void playNextFreeWheelPreRoll() {
        try {
            if (fwPreRollSlots != null) {
                if (fwPreRollSlots.size() > 0) {
                    // remove(0) takes the slot off the list as it is handed over, so the list only
                    // holds slots not yet handed to playback.
                    onAdSessionStartAdRequest(fwPreRollSlots.remove(0), 0);
                } else {
                    onAdSessionStartContentRequest();
                }
            } else {
                onAdSessionStartContentRequest();
            }
        } catch (Exception e) {
            Log.e(logTag(), "Failed to play next preroll !", e);
            onAdSessionError(e);
        }
    }

    @MainThread
    private void playFreeWheelSlot(@NonNull ISlot slot) {
        try {
            // A slot that does not report started within the timeout ends in an ad error with
            // context 3.
            scheduleAdSessionTimeout();
            slot.play();
        } catch (Exception e) {
            Log.e(logTag(), "Failed to play the slot !", e);
            onAdSessionError(e);
        }
    }

    @MainThread
    private void stopFreeWheelSlot() {
        try {
            // Stopping arms the timeout so a missing slot-ended event still ends the session; with
            // no current slot, or if stop throws, the slot end is handled at once.
            if (currentTemporalSlot != null) {
                scheduleAdSessionTimeout();
                currentTemporalSlot.stop();
            } else {
                Log.e(logTag(), "Stop called on null slot !");
                onFreeWheelSlotEnded();
            }
        } catch (Exception e) {
            Log.e(logTag(), "Failed to stop the slot !", e);
            onFreeWheelSlotEnded();
        }
    }

    @MainThread
    private void pauseFreeWheelSlot() {
        try {
            // The paused event is raised even with no current slot, so the state still moves to
            // paused.
            if (currentTemporalSlot != null) {
                currentTemporalSlot.pause();
            }
            onAdPausedEvent();
        } catch (Exception e) {
            Log.e(logTag(), "Failed to pause slot !", e);
            onAdSessionError(e);
        }
    }

    @MainThread
    private void resumeFreeWheelSlot() {
        try {
            if (currentTemporalSlot != null) {
                currentTemporalSlot.resume();
            }
            // isResuming is true here, which reaches handleAdPlayingImpl and restarts the
            // remaining-time ticker.
            onAdPlayingEvent(true);
        } catch (Exception e) {
            Log.e(logTag(), "Failed to resume slot !", e);
            onAdSessionError(e);
        }
    }

    @MainThread
    private void setFreeWheelVolume(float volume) {
        try {
            // Before the first ad request there is no context and the volume is not sent.
            if (fwContext != null) {
                fwContext.setAdVolume(volume);
            }
        } catch (Exception e) {
            Log.e(logTag(), "Failed to set Ad volume", e);
        }
    }

    @MainThread
    private void notifyFreeWheelContentPlaying() {
        // Content state reports are dropped until an ad request has created a context; FreeWheel
        // failures are logged so content playback carries on.
        try {
            if (fwContext != null) {
                fwContext.setVideoState(IConstants.VideoState.PLAYING);
            }
        } catch (Exception e) {
            Log.e(logTag(), "FreeWheel call failed! ", e);
        }
    }

    @MainThread
    private void notifyFreeWheelContentPaused() {
        try {
            if (fwContext != null) {
                fwContext.setVideoState(IConstants.VideoState.PAUSED);
            }
        } catch (Exception e) {
            Log.e(logTag(), "FreeWheel call failed! ", e);
        }
    }

    @MainThread
    private void notifyFreeWheelContentStopped() {
        try {
            if (fwContext != null) {
                fwContext.setVideoState(IConstants.VideoState.STOPPED);
            }
        } catch (Exception e) {
            Log.e(logTag(), "FreeWheel call failed! ", e);
        }
    }

    @MainThread
    private void notifyFreeWheelContentCompleted() {
        try {
            if (fwContext != null) {
                fwContext.setVideoState(IConstants.VideoState.COMPLETED);
            }
        } catch (Exception e) {
            Log.e(logTag(), "FreeWheel call failed! ", e);
        }
    }

    private void destroyFreeWheelResources() {
        // Does nothing when no ad request was ever made; dispose failures are logged.
        if (fwContext != null) {
            try {
                fwContext.dispose();
            } catch (Exception e) {
                Log.e(logTag(), "Failed to dispose FreeWheel Context !");
            }
        }
    }

    //-+------------------------------------------------------------------------------------
    //-+-- OTHERS
    //-+------------------------------------------------------------------------------------

    /**
     * Update player UI according to VOD/Live
     */
    private void updateSetStreamType(@NonNull final StreamType streamType) {
        // Stream type drives the controller: VOD enables the seek controls and makes play/pause
        // pause, any other type disables them and makes it stop.
        super.setStreamType(streamType);
        if (streamType.equals(StreamType.VOD)) {
            mediaController.enableProgressControls(true);
            mediaController.setUsePauseInsteadOfStop(true);
        } else {
            mediaController.enableProgressControls(false);
            mediaController.setUsePauseInsteadOfStop(false);
        }
    }

    private void updateSetStreamType(@NonNull final VideoOrientation videoOrientation) {
        // Shares the name of the stream type overload, but only records the orientation.
        super.setVideoOrientation(videoOrientation);
    }

    private boolean isConnected(@NonNull final Context context) {
        // A missing connectivity service and no active network both count as offline.
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }
        return false;
    }

    //-+------------------------------------------------------------------------------------
    //-+-- Log methods
    //-+------------------------------------------------------------------------------------

    @NotNull
    @Override
    public String logTag() {
        return BrightcoveFreeWheelPlayer.class.getSimpleName();
    }

    @Override
    public void onPauseButtonClick() {
    }

}
