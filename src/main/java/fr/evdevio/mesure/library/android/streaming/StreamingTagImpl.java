/*
 * Tracks the life of one streaming session and turns player events into StreamingRequest
 * submissions through EstatCollect. Each event passes through sendEventAt, which checks disabled,
 * snoozed, opt-out and auth state, chooses FULL or COMPACT mode from network state, checks the
 * event order and then either dispatches, throttles or only remembers it. A Handler on the
 * constructing thread runs three timed jobs: a one-second heartbeat, a polling loop that re-sends
 * the last event at growing intervals, and the end of a one-second throttle window. With probing
 * enabled, a Timer-driven probe feeds events automatically and manual notifyEvent calls accept
 * only STOP. Activity pause and resume, snooze, wakeup and disable start and stop the probe,
 * polling, connectivity receiver and cast listener together.
 */
package fr.evdevio.mesure.library.android.streaming;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import androidx.core.hardware.display.DisplayManagerCompat;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;

import fr.evdevio.mesure.library.android.EstatStreamingTagger;
import fr.evdevio.mesure.library.android.core.EstatCollect;
import fr.evdevio.mesure.library.android.internal.auth.AuthCache;
import fr.evdevio.mesure.library.android.internal.auth.AuthConfig;
import fr.evdevio.mesure.library.android.internal.network.NetworkUtils;
import fr.evdevio.mesure.library.android.internal.request.StreamingRequest;
import fr.evdevio.mesure.library.android.support.util.EstatLogger;

import java.util.Locale;
import java.util.Timer;

public class StreamingTagImpl extends AbstractTagger implements EstatStreamingTagger {
    /**
     * Last event accepted as an EVENT; POLLING sends repeat it but never change it, and null means
     * a PLAY is the only event that will be accepted.
     */
    private StreamingEvent lastEvent;
    private StreamingType streamingType;
    private StreamingConfig config;
    private PositionCallback positionCallback;
    private PlayerStateCallback playerStateCallback;
    private OffsetCallback offsetCallback;
    private ConsentType consentType;
    private String mediaUrl;
    private String mediaName;
    private int mediaLength;
    private int mediaVolume;
    private SendingMode sendingMode;
    /**
     * Reference number for the next dispatched request; starts at 1 and returns to 1 whenever
     * resetSession runs.
     */
    private int requestCounter = 1;
    private int position = 0;
    private int previousPosition = 0;
    /**
     * Newest request held back during a throttle window; each new request in the window replaces
     * it, so only the latest one can still be sent.
     */
    private StreamingRequest pendingRequest;
    private boolean stopOnPause;
    private ProbeTask probe;
    private Timer probeTimer;
    /**
     * Network state from the previous broadcast, so the receiver can spot the moment the network
     * comes back.
     */
    private boolean connected = true;
    private boolean paused = false;
    private DisplayManagerCompat displayManager;
    private CastStateListener castStateListener;
    private CastContext castContext;

    private boolean casting = false;
    private boolean disabled = false;
    private boolean polling;
    private boolean snoozed = false;
    /**
     * Request that opened the current throttle window; non-null means the window is open.
     */
    private StreamingRequest currentRequest;
    private Handler handler;

    public StreamingTagImpl(String serial,
                            String mediaName,
                            int mediaVolume,
                            String mediaUrl,
                            int mediaLength,
                            StreamingType streamingType,
                            PositionCallback positionCallback,
                            PlayerStateCallback playerStateCallback,
                            StreamingConfig config,
                            ConsentType consentType) {

        super(serial);
        this.sendingMode = SendingMode.FULL;
        Context context = EstatCollect.getAppContext();
        if (context != null) {
            this.displayManager = DisplayManagerCompat.getInstance(context);
            // Registered here and again on each onActivityResume, and unregistered on
            // onActivityPause while not casting.
            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            try {
                // CastContext.getSharedInstance throws IllegalStateException when the Cast
                // framework is not set up, so cast detection is then left to presentation displays
                // only.
                this.castContext = CastContext.getSharedInstance(EstatCollect.getAppContext());
            } catch (IllegalStateException ex) {
                EstatLogger.error("Could not get cast context, cast detection is unavailable");
            }

            this.castStateListener = new CastStateListener() {
                @Override
                public void onCastStateChanged(int state) {

                    if (state == CastState.CONNECTED) {
                        casting = true;
                        EstatLogger.debug("Cast connected");
                    } else {
                        casting = false;
                        EstatLogger.debug("Cast disconnected");
                    }
                }
            };

            registerCastListener();
        }

        if (mediaName == null || mediaName.isEmpty()) {
            EstatLogger.verbose("ERROR : mediaName cannot be null or empty in StreamingTagImpl constructor");
            EstatLogger.error("ERROR : mediaName cannot be null or empty in StreamingTagImpl constructor");
            // The tagger is still built, but the one-argument notifyEvent sends nothing while
            // valid is false.
            this.valid = false;
        }

        this.mediaName = mediaName;
        this.mediaVolume = mediaVolume;
        this.mediaUrl = mediaUrl;
        this.mediaLength = mediaLength;
        this.streamingType = streamingType;

        setPositionCallback(positionCallback);
        setPlayerStateCallback(playerStateCallback);

        if (config == null) {
            config = new StreamingConfig();
        }
        this.config = config;
        this.consentType = consentType;
        // Without a Looper argument the Handler binds to the constructing thread's Looper, so that
        // thread must have one, and all heartbeat, polling and throttle messages run there.
        this.handler = new Handler(messageCallback);

        if (this.config.isProbeEnabled()) {
            startProbe(streamingType);
        }
    }

    /**
     * When the network returns after an outage and the last event was PLAY, lastEvent is cleared
     * so that isSendAllowed accepts PLAY again as a fresh start, and PLAY is sent once more.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (NetworkUtils.hasNetwork(context)) {

                if (!connected) {

                    StreamingEvent event = lastEvent;
                    StreamingEvent playEvent = StreamingEvent.PLAY;

                    if (event == playEvent) {
                        EstatLogger.error("connectivity : " + NetworkUtils.hasNetwork(context) + " isConnected : " + connected + " mLastStreamingEvent : " + lastEvent);
                        lastEvent = null;
                        sendEvent(playEvent, StreamingRequest.EventType.EVENT);
                    }
                }
            }
            // Updated after the check above, so the check sees the state from before this
            // broadcast.
            connected = NetworkUtils.hasNetwork(context);
        }
    };


    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Once disabled, every message is refused, so the heartbeat and polling chains end on
            // their next tick.
            if (disabled) {
                return false;
            }

            switch (msg.what) {
                // Message 0 only re-posts itself every second; stopPolling breaks the chain by
                // removing what is queued.
                case 0: // heartbeat
                    scheduleHeartbeat();
                    return true;

                case 1: // polling

                    // A refused POLLING send, for example in COMPACT mode or after opt-out, ends
                    // the polling loop instead of scheduling the next one.
                    if (!sendEvent(lastEvent, StreamingRequest.EventType.POLLING)) {
                        stopPolling();
                    } else {
                        // The interval follows the running total: 10000 gives 10 s and total
                        // 20000, then 20 s twice to reach 60000, then 60 s with the total capped
                        // at 60000, so polling settles at one request per minute.
                        long total = (Long) msg.obj;
                        long interval = 20000;
                        if (total < 20000) {
                            interval = 10000;
                        } else if (total > 40000) {
                            interval = 60000;
                        }
                        total += interval;
                        if (total > 60000) {
                            total = 60000;
                        }
                        sendPolling(total, interval);
                    }
                    return true;

                case 2: // end of the throttle window

                    StreamingRequest nextRequest = pendingRequest;
                    if (nextRequest != null) {

                        // A pending request whose event matches the one that opened the window is
                        // dropped instead of sent; the dispatched pending request does not open a
                        // new window.
                        if (nextRequest.getEvent() != currentRequest.getEvent()) {
                            EstatLogger.info(String.format(Locale.getDefault(),
                                    "StreamingTagger( %d ) processing throttled Event( %s )",
                                    getId(), nextRequest.getEvent().name()
                            ));
                            dispatchRequest(nextRequest);
                        }
                    }

                    clearThrottle();
                    return true;
            }
            return false;
        }
    };

    /**
     * For LIVE_TIME_SHIFTING the first PAUSE is sent as STOP; stopOnPause is never cleared in this
     * class, so every later PAUSE passes through unchanged.
     */
    private StreamingEvent resolveEvent(StreamingEvent event, StreamingType type) {
        if (type == StreamingType.LIVE_TIME_SHIFTING && event == StreamingEvent.PAUSE) {
            if (!stopOnPause) {
                stopOnPause = true;
                event = StreamingEvent.STOP;
            }
        }
        return event;
    }

    /**
     * Keeps the position from the previous send, which getPreviousReportedPosition returns next to
     * the current one.
     */
    private void shiftPosition(int nextPosition) {
        previousPosition = position;
        position = nextPosition;
    }

    private void scheduleHeartbeat() {
        Message msg = Message.obtain(handler, 0);
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Returns false when the request must not be built. In that case lastEvent is set anyway, so a
     * later event that follows PLAY is accepted once the mode is FULL again.
     */
    private boolean checkCompactPlay(StreamingEvent event, StreamingRequest.EventType eventType, SendingMode sendingMode) {
        if (sendingMode == SendingMode.COMPACT && event == StreamingEvent.PLAY) {
            // Do not send play event in COMPACT mode, only remember it
            lastEvent = event;
            EstatLogger.info(
                    String.format(
                            Locale.getDefault(),
                            "Cannot send Event( %s ) EventType( %s ) in SendingMode( %s )",
                            event,
                            eventType,
                            sendingMode
                    )
            );
            return false;
        }

        return true;
    }

    /**
     * Opens a one-second window: the request just sent becomes current, any older pending request
     * is dropped and the end-of-window message is restarted.
     */
    private void startThrottle(StreamingRequest request) {
        currentRequest = request;
        pendingRequest = null;
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    private boolean isSendAllowed(StreamingEvent event, StreamingRequest.EventType eventType, SendingMode sendingMode) {

        // No network forces COMPACT in sendEventAt, so polling also stops while offline.
        if (eventType == StreamingRequest.EventType.POLLING) {

            if (sendingMode == SendingMode.COMPACT) {
                EstatLogger.info("Do not process POLLING requests in COMPACT mode");
                return false;
            }
        }

        // POLLING passes any order check, a first event must be PLAY, and other events pass only
        // when lastEvent accepts them as a next event.
        boolean allowed = (eventType == StreamingRequest.EventType.POLLING)
                || (lastEvent == null && event == StreamingEvent.PLAY)
                || (lastEvent != null && lastEvent.isNextEventValid(event));

        if (!allowed) {
            EstatLogger.info(
                    String.format(
                            Locale.getDefault(),
                            "Cannot send Event( %s ) after Event( %s )",
                            event,
                            lastEvent
                    )
            );
        }
        return allowed;
    }

    private void sendPolling(long total, long interval) {

        EstatLogger.info(
                String.format(Locale.getDefault(),
                        "SendPolling Total time %d in %d sec",
                        total / 1000,
                        interval / 1000
                )
        );

        // The running total goes with the message, so the polling case can derive the next
        // interval from it.
        Message msg = Message.obtain(handler, 1, total);
        handler.sendMessageDelayed(msg, interval);
    }

    private void dispatchRequest(StreamingRequest request) {
        // Numbering happens at dispatch, so throttled requests that are never sent use up no
        // number.
        request.setReferenceKey(nextRequestNumber());
        EstatCollect.submit(request);
    }

    private void setPendingRequest(StreamingRequest request) {
        pendingRequest = request;
    }

    private boolean isThrottled() {
        return currentRequest != null;
    }

    private void clearThrottle() {
        pendingRequest = null;
        currentRequest = null;
        handler.removeMessages(2);
    }

    private void startPolling() {

        if (!polling) {
            polling = true;
            EstatLogger.info("StartPolling");
            scheduleHeartbeat();

            // In COMPACT mode only the heartbeat runs; the polling loop is not started.
            if (getSendingMode() != SendingMode.COMPACT) {
                sendPolling(10000, 10000);
            }
        }
    }

    private void stopPolling() {

        if (polling) {
            EstatLogger.info("StopPolling");
            // Both message kinds are removed so neither timed chain can fire again after polling
            // stops.
            handler.removeMessages(1);
            handler.removeMessages(0);
            polling = false;
        }
    }

    /**
     * Runs after an event whose shouldRenewSession is true, so numbering and positions start over
     * for the next session.
     */
    private void resetSession() {
        requestCounter = 1;
        position = 0;
        previousPosition = 0;
    }

    private void registerCastListener() {

        if (castContext != null) {

            // Cast framework calls must run on the main thread. The current state is read first
            // because the listener reports only later changes, so a session that is already
            // connected would otherwise go unseen.
            new Handler(EstatCollect.getAppContext().getMainLooper()).post(new Runnable() {
                public void run() {

                    if (castContext.getCastState() == CastState.CONNECTED) {
                        casting = true;
                    }
                    castContext.addCastStateListener(castStateListener);
                }
            });
        }
    }

    private void unregisterCastListener() {

        if (castContext != null) {

            new Handler(EstatCollect.getAppContext().getMainLooper()).post(new Runnable() {
                public void run() {

                    castContext.removeCastStateListener(castStateListener);
                }
            });
        }
    }


    /**
     * Cancels only the timer; the probe object stays assigned until startProbe or snooze replaces
     * or clears it.
     */
    void stopProbe() {
        if (probeTimer != null) {
            EstatLogger.verbose("Stop listener");
            probeTimer.cancel();
            probeTimer.purge();
            probeTimer = null;
        }
    }

    /**
     * Polling runs only while the last event is non-null, not STOP, and the activity is not
     * paused.
     */
    protected void updatePolling(StreamingEvent event) {

        if (event == null || event == StreamingEvent.STOP) {
            stopPolling();
        }
        if (event != null && event != StreamingEvent.STOP && !paused) {
            startPolling();
        }
    }

    /**
     * REPLAY gets a position probe and LIVE a player-state probe. Any other type returns before
     * the timer code, so no probe is started, and an existing timer keeps running.
     */
    void startProbe(StreamingType streamingType) {
        if (StreamingType.REPLAY.equals(streamingType)) {
            EstatLogger.verbose("Init probe with position callback");
            probe = new PositionProbe(this);
        } else if (StreamingType.LIVE.equals(streamingType)) {
            EstatLogger.verbose("Init probe with state callback");
            probe = new PlayerStateProbe(this);
        } else return;

        // The old timer is cancelled first so that only one probe timer runs; the new probe then
        // runs at once and every 1000 ms.
        stopProbe();
        probeTimer = new Timer();
        probeTimer.scheduleAtFixedRate(probe, 0, 1000);
    }


    protected boolean sendEvent(StreamingEvent event, StreamingRequest.EventType eventType) {

        // Uses 0 as the position when no PositionCallback is set.
        return sendEventAt(event, eventType,
                ((positionCallback != null) ? positionCallback.getPosition() : 0)
        );
    }

    protected boolean sendEventAt(StreamingEvent event, StreamingRequest.EventType eventType, int position) {

        // Returns false without logging when the tagger is disabled, snoozed or opted out, so
        // callers such as disable and snooze must send before setting those flags.
        if (disabled || snoozed || consentType == ConsentType.OPTOUT) {
            return false;
        }

        EstatLogger.info(String.format(Locale.getDefault(), "StreamingTagger( %d ) notify Event( %s ) EventType( %s ) SendingMode( %s )",
                getId(), event.name(), eventType.name(), getSendingMode()));

        AuthConfig authConfig = AuthCache.findAuth(getId(), getSerial());
        // A missing AuthConfig does not block the send; only an AuthConfig that is present and not
        // allowed does.
        if (authConfig != null && !authConfig.isAllowed()) {
            EstatLogger.info("Cannot send request due to auth...");
            return false;
        }

        boolean hasNetwork = NetworkUtils.hasNetwork(EstatCollect.getAppContext());
        SendingMode sendingMode = (hasNetwork) ? this.sendingMode : SendingMode.COMPACT;
        StreamingEvent resolvedEvent = resolveEvent(event, getStreamingType());

        if (isSendAllowed(resolvedEvent, eventType, sendingMode)) {
            // Here and at probe.onSeek below, position is the parameter, which hides the field of
            // the same name.
            shiftPosition(position);
            if (checkCompactPlay(resolvedEvent, eventType, sendingMode)) {

                StreamingRequest request = new StreamingRequest(this, resolvedEvent, eventType, hasNetwork, sendingMode);

                if (this.config.getAuthUrl() != null && !this.config.getAuthUrl().isEmpty()) {
                    request.setUrl(this.config.getAuthUrl());
                }

                if (this.config.getFallbackCollectUrl() != null && !this.config.getFallbackCollectUrl().isEmpty()) {
                    request.setTitle(this.config.getFallbackCollectUrl());
                }

                if (offsetCallback != null) {
                    request.setOffset(offsetCallback.getOffset());
                }

                // POLLING requests go straight out and neither open nor end a throttle window;
                // events that bypass throttling also close any open window and drop its pending
                // request.
                if (eventType == StreamingRequest.EventType.POLLING) {
                    dispatchRequest(request);

                } else if (resolvedEvent.shouldBypassThrottling()) {
                    dispatchRequest(request);
                    clearThrottle();

                } else if (!isThrottled()) {
                    dispatchRequest(request);
                    startThrottle(request);

                } else {
                    EstatLogger.info(String.format(Locale.getDefault(),
                            "StreamingTagger( %d ) throttle Event( %s ) EventType( %s ) SendingMode( %s )",
                            getId(), event.name(), eventType.name(), getSendingMode()));

                    setPendingRequest(request);
                }
            }

            // Session reset and lastEvent use the resolved event, so a LIVE_TIME_SHIFTING PAUSE
            // that became STOP is remembered as STOP.
            if (eventType != StreamingRequest.EventType.POLLING) {
                if (resolvedEvent.shouldRenewSession()) {
                    resetSession();
                }
                lastEvent = resolvedEvent;
            }

            // These checks use the event as passed in, so a PAUSE that was turned into STOP does
            // not stop polling here or unregister the cast listener.
            if (event == StreamingEvent.STOP) {
                if (config.isProbeEnabled()) {
                    stopPolling();
                    if (probe != null) {
                        probe.onSeek(position);
                    }
                }
            }

            if (event == StreamingEvent.STOP) {
                unregisterCastListener();
            } else if (event == StreamingEvent.PLAY) {
                registerCastListener();
            }
            return true;
        }

        return false;
    }

    public boolean isCasting() {
        // Any presentation display counts as casting, as does a connected state reported by the
        // Cast framework.
        return (displayManager != null && (displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length) > 0) || casting;
    }

    public int nextRequestNumber() {
        return this.requestCounter++;
    }

    public int getReportedPosition() {
        // Both position getters return 0 for streaming types that do not report positions.
        return streamingType.shouldReportPositions() ? this.position : 0;
    }

    @Override
    public void disable() {
        if (probe != null) {
            probe.disable();

        }
        // STOP is sent before disabled is set, because sendEventAt refuses all sends once the
        // tagger is disabled.
        notifyEvent(StreamingEvent.STOP);
        disabled = true;
        setPositionCallback(null);
        setPlayerStateCallback(null);
        unregisterCastListener();
        stopProbe();
    }

    public int getPreviousReportedPosition() {
        return streamingType.shouldReportPositions() ? this.previousPosition : 0;
    }

    public String getConsentString() {
        return this.config.getConsentString();
    }

    @Override
    public ConsentType getConsentType() {
        return this.consentType;
    }

    @Override
    public String getCustomData() {
        return this.config.getCustomData();
    }

    @Override
    public String getLevel1() {
        return this.config.getLevel1();
    }

    @Override
    public String getLevel2() {
        return this.config.getLevel2();
    }

    @Override
    public String getLevel3() {
        return this.config.getLevel3();
    }

    @Override
    public String getLevel4() {
        return this.config.getLevel4();
    }

    @Override
    public String getLevel5() {
        return this.config.getLevel5();
    }

    @Override
    public String getMediaGenre() {
        return this.config.getMediaGenre();
    }

    @Override
    public int getMediaLength() {
        return this.mediaLength;
    }

    @Override
    public String getMediaName() {
        return this.mediaName;
    }

    @Override
    public String getMediaProvider() {
        return this.config.getMediaProvider();
    }

    @Override
    public String getMediaUrl() {
        return this.mediaUrl;
    }

    @Override
    public int getMediaVolume() {
        return this.mediaVolume;
    }

    @Override
    public OffsetCallback getOffsetCallback() {
        return this.offsetCallback;
    }

    @Override
    public PlayerStateCallback getPlayerStateCallback() {
        return this.playerStateCallback;
    }

    @Override
    public PositionCallback getPositionCallback() {
        return this.positionCallback;
    }

    @Override
    public SendingMode getSendingMode() {
        return this.sendingMode;
    }

    @Override
    public StreamingType getStreamingType() {
        return this.streamingType;
    }

    @Override
    public void notifyEvent(StreamingEvent event) {

        // With probing enabled the probe drives the events, so only STOP is taken from the caller.
        if (event != StreamingEvent.STOP) {

            if (config.isProbeEnabled()) {
                EstatLogger.error("Automatic mode: only STOP accepted");
                return;
            }
        }
        if (this.valid) {
            if (this.sendEvent(event, StreamingRequest.EventType.EVENT)) {
                // Passes lastEvent rather than the argument, so the polling decision follows the
                // resolved event.
                updatePolling(lastEvent);
            }
        }
    }

    @Override
    public void notifyEvent(StreamingEvent event, int position) {

        if (event != StreamingEvent.STOP) {
            if (config.isProbeEnabled()) {
                EstatLogger.error("Automatic mode: only STOP accepted");
                return;
            }
        }
        if (sendEventAt(event, StreamingRequest.EventType.EVENT, position)) {
            updatePolling(lastEvent);
        }
    }

    @Override
    public void onActivityPause() {
        paused = true;

        // While casting, playback goes on elsewhere, so the probe, polling, receiver and cast
        // listener are all left running.
        if (!casting) {
            EstatLogger.error("NOT CASTING, ON ACTIVITY PAUSE");
            stopProbe();
            stopPolling();

            // REPLAY sends PAUSE and LIVE sends STOP through stop(), which is always accepted;
            // other types send nothing here.
            if (config.isProbeEnabled()) {
                if (streamingType == StreamingType.REPLAY) {
                    sendEvent(StreamingEvent.PAUSE, StreamingRequest.EventType.EVENT);
                }
                if (streamingType == StreamingType.LIVE) {
                    stop();
                }
            }

            EstatLogger.error("Unregister Receiver");
            try {
                Context context = EstatCollect.getAppContext();
                if (context != null) {
                    // unregisterReceiver throws IllegalArgumentException when the receiver is not
                    // registered, such as after a second pause.
                    context.unregisterReceiver(connectivityReceiver);
                }
            } catch (IllegalArgumentException ex) {
                // receiver was not registered
            }
            unregisterCastListener();
        }
    }

    @Override
    public void onActivityResume() {
        paused = false;
        EstatLogger.error("Register Receiver");

        if (config != null && config.isProbeEnabled()) {
            // The probe is not restarted while casting, disabled or snoozed.
            if (!casting && !disabled && !snoozed) {
                startProbe(streamingType);
            }
        }
        // Polling starts again only if the last event is still one that keeps it running.
        updatePolling(lastEvent);
        try {
            Context context = EstatCollect.getAppContext();
            if (context != null) {
                context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        } catch (IllegalArgumentException ex) {
            // ignored
        }
        registerCastListener();
    }

    @Override
    public void setMediaGenre(String mediaGenre) {
        config.setMediaGenre(mediaGenre);
    }

    @Override
    public void setMediaLength(int mediaLength) {
        this.mediaLength = mediaLength;
    }

    @Override
    public void setMediaProvider(String mediaProvider) {
        config.setMediaProvider(mediaProvider);
    }

    @Override
    public void setMediaVolume(int mediaVolume) {
        this.mediaVolume = mediaVolume;
    }

    @Override
    public void setOffsetCallBack(OffsetCallback offsetCallback) {
        this.offsetCallback = offsetCallback;
    }

    @Override
    public void setPlayerStateCallback(PlayerStateCallback playerStateCallback) {
        this.playerStateCallback = playerStateCallback;
    }

    @Override
    public void setPositionCallback(PositionCallback positionCallback) {
        this.positionCallback = positionCallback;
    }

    @Override
    public void setSendingMode(SendingMode ppSendingMode) {
        this.sendingMode = ppSendingMode;
    }

    @Override
    public void snooze() {
        // A disabled tagger ignores snooze.
        if (disabled) return;

        if (probe != null) {
            probe.disable();
            probe = null;
        }

        // The closing event goes out before snoozed is set, since sendEventAt refuses sends while
        // snoozed.
        if (streamingType == StreamingType.REPLAY) {
            sendEvent(StreamingEvent.PAUSE, StreamingRequest.EventType.EVENT);
        }
        if (streamingType == StreamingType.LIVE) {
            // stop() goes through notifyEvent, which takes STOP even in automatic mode.
            stop();
        }

        snoozed = true;
        stopProbe();
        unregisterCastListener();
        stopPolling();
    }

    @Override
    public void stop() {
        notifyEvent(StreamingEvent.STOP);
    }

    @Override
    public void wakeup() {
        if (disabled) return;

        // The probe restarts only with probing enabled; manual taggers rely on the caller's
        // events.
        if (config.isProbeEnabled()) {
            startProbe(streamingType);
        }
        // snoozed is cleared only after startProbe, but updatePolling runs after, so its sends are
        // allowed.
        snoozed = false;
        registerCastListener();
        // Polling resumes only when the remembered event allows it, for example after a PLAY that
        // was never followed by STOP.
        updatePolling(lastEvent);
    }
}
