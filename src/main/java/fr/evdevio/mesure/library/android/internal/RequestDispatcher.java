/*
 * Keeps tracking requests in a file-backed queue and sends them over the network from a background
 * HandlerThread named "tracker". start must run before submit, because submit posts to the handler
 * that start creates. submit sends audience requests, and any request made while the queue is
 * null, at once (message 3). It queues the rest (message 2). Message 1 sends the head of the
 * queue, trims stale entries and posts itself again while the queue is non-empty and the network
 * is up. Connectivity broadcasts also restart that loop. Session ids and access configs come from
 * AuthCache, keyed by tag id and serial.
 */
package fr.evdevio.mesure.library.android.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.SerializedConverter;

import fr.evdevio.mesure.library.android.internal.auth.AuthCache;
import fr.evdevio.mesure.library.android.internal.auth.AuthConfig;
import fr.evdevio.mesure.library.android.internal.network.NetworkUtils;
import fr.evdevio.mesure.library.android.internal.request.AudienceRequest;
import fr.evdevio.mesure.library.android.internal.request.TrackingRequest;
import fr.evdevio.mesure.library.android.support.util.DeviceInfo;
import fr.evdevio.mesure.library.android.internal.util.SdkLogger;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestDispatcher {

    /**
     * Resumed in start from the tag id of the queue head; nextRequestId hands out its increments.
     */
    private static final AtomicInteger requestCounter = new AtomicInteger();
    public static DeviceInfo client;
    /**
     * Stays null until start opens the queue file; submit and scheduleIfReady test it to tell
     * whether queuing is possible.
     */
    private static volatile FileObjectQueue<TrackingRequest> queue;
    /**
     * A non-null value marks the dispatcher as started, so start returns early when called again.
     */
    private static Context appContext;
    private static Handler handler;
    private static boolean debugMode;
    /**
     * Runs on the "tracker" thread one message at a time, so the network calls in send never run
     * on the thread that calls submit.
     */
    private static Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3: { // send directly, bypassing the queue
                    send((TrackingRequest) msg.obj);
                    return true;
                }
                case 2: { // add to the queue
                    TrackingRequest request = (TrackingRequest) msg.obj;
                    // Purging right after the add trims the queue at once if this add pushed it
                    // past 500 entries.
                    queue.add(request);
                    purgeQueue();
                    scheduleNext();
                    break;
                }
                // Message 1 removes the head only when send returns true; a failed send stays queued
                // and is tried again on the next add or connectivity change, not at once.
                case 1: { // process the head of the queue
                    purgeQueue(); // check for expired items

                    TrackingRequest req = peekRequest();
                    if (req != null && NetworkUtils.hasNetwork(appContext)) {
                        if (!send(req)) {
                            break;
                        }
                        queue.remove();
                    }

                    // Every other path reschedules, so one request is handled per message until the
                    // queue is empty or the network drops.
                    scheduleNext();
                    break;
                }
                default:
                    return false;
            }
            return true;
        }
    };
    /**
     * Each connectivity change re-checks the queue: message 1 is started when the device is online
     * and the queue has entries, and pending ones are cancelled otherwise.
     */
    private static BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scheduleNext();
        }
    };

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Starts the queue
     *
     * @param ctx       a context
     * @param debugMode true if run in debug mode
     */
    public static void start(Context ctx, boolean debugMode) {
        if (appContext != null) {
            return;
        }

        RequestDispatcher.debugMode = debugMode;
        client = DeviceInfo.getInstance(ctx);
        // The stored context is the application context rather than the one passed in; both the
        // receiver and the queue file use it.
        appContext = ctx.getApplicationContext();

        // Init Handler
        HandlerThread thread = new HandlerThread("tracker");
        thread.start();
        // Binding the handler to this thread's looper makes messageCallback run on the "tracker"
        // thread.
        handler = new Handler(thread.getLooper(), messageCallback);

        // Network Receiver
        appContext.registerReceiver(
                connectivityReceiver,
                new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

        // Init Queue
        try {
            // The file "tracker" in the app's files directory holds the entries in Java-serialized
            // form, so pending requests survive a restart.
            queue = new FileObjectQueue<TrackingRequest>(
                    new File(appContext.getFilesDir(), "tracker"),
                    new SerializedConverter<TrackingRequest>());
            TrackingRequest last = peekRequest();
            requestCounter.set((last != null) ? last.getTagId() : 0);
            // Entries left from an earlier run start sending as soon as a network is available.
            scheduleIfReady();
        } catch (IOException e) {
            // When the file cannot be opened, queue stays null: every later submit takes the
            // direct message-3 path, and scheduleIfReady does nothing.
            e.printStackTrace();
        }
    }

    /**
     * Submits a new event to the queue
     */
    public static void submit(TrackingRequest request) {
        // With force set, only already cached sessions are used and nothing is fetched on the
        // caller's thread; fetching is left to send on the handler thread.
        applyAuth(request, true);
        SdkLogger.info(String.format(Locale.getDefault(), "%s %s", "Add Request", request.toString()));
        if ((request instanceof AudienceRequest) || queue == null) {
            // audience requests and requests made before the queue exists are sent directly
            handler.obtainMessage(3, request).sendToTarget();
        } else {
            handler.obtainMessage(2, request).sendToTarget();
        }
    }

    /**
     * Fills the page field of streaming requests with a session id; other requests are left
     * untouched.
     */
    private static void applyAuth(TrackingRequest request, boolean force) {
        if (request.isStreaming()) {
            if (force) {
                if (request.getPage() == null) {
                    // A renewing request takes (removes) the cached session, so the next request
                    // for the same tag and serial gets a fresh one.
                    String s = request.isRenewSession() ?
                            AuthCache.takeSession(request.getTagId(), request.getSerial()) :
                            AuthCache.peekSession(request.getTagId(), request.getSerial());
                    request.setPage(s);
                } else if (request.isRenewSession()) {
                    AuthCache.takeSession(request.getTagId(), request.getSerial());
                }
            } else {
                // This path may fetch from the network; locking AuthCache.class is the same
                // monitor its static synchronized methods use, so the fetch and the take happen
                // together.
                synchronized (AuthCache.class) {
                    if (request.getPage() == null) {
                        String s = AuthCache.getOrFetchSession(request.getTagId(), request.getSerial(), request.getUrl());
                        request.setPage(s);
                    }
                    if (request.isRenewSession()) {
                        AuthCache.takeSession(request.getTagId(), request.getSerial());
                    }
                }
            }
        }
    }

    /**
     * Pre-increment: with the counter at 0, the first id returned is 1.
     */
    public static int nextRequestId() {
        return requestCounter.incrementAndGet();
    }

    /**
     * Sends a Tracking Request
     *
     * @param req the request to send
     */
    private static boolean send(TrackingRequest req) {
        // Returns the cached config, or blocks on a fetch the first time a tag and serial are
        // seen; the fetch always stores a config, falling back to a default one.
        AuthConfig auth = AuthCache.getOrFetchAuth(req.getTagId(), req.getSerial(), req.getUrl());
        if (req.getTitle() != null && !req.getTitle().isEmpty()) {
            // This changes the cached config shared by all requests with the same tag and serial,
            // so the override stays in place for later requests too.
            auth.setOverrideUrl(req.getTitle());
        }
        if (auth.isAllowed()) {
            applyAuth(req, false);
            // When offline, send still reaches the final return true, so a caller treats the
            // request as done.
            if (NetworkUtils.hasNetwork(appContext)) {
                NetworkUtils.HttpResponse response = null;
                try {
                    long timeOffset = AuthCache.getTimeOffset();
                    String page = req.getPage();
                    if (debugMode) {
                        req.setupDeviceId();
                    }
                    response = NetworkUtils.request(req.buildUrl(auth, page, timeOffset), null, null);
                    if (response.statusCode == 200) {
                        // After a 200 response the config is marked opted out: a RESTRICTED config
                        // then refuses every later send for this key, while FULL keeps allowing
                        // them.
                        auth.optOut();
                    }
                } catch (IOException | KeyManagementException | NoSuchAlgorithmException e) {
                    // This is the only false result, and message 1 then leaves the request at the
                    // head of the queue.
                    return false;
                } finally {
                    SdkLogger.info(String.format(Locale.getDefault(), "%s %s", "Send Request", req.toString()));
                    if (response != null && response.body != null) {
                        try {
                            response.body.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        } else {
            // send successful despite restricted..
            SdkLogger.info("Cannot send request due to auth...");
        }
        // Also reached for denied configs and when offline, so those requests are removed from the
        // queue.
        return true;
    }

    static void purgeQueue() {
        discardStale();
    }

    static void scheduleNext() {
        scheduleIfReady();
    }

    /**
     * Removes head entries that fail to read back until a readable one is found; returns null only
     * when the queue is empty or not yet opened.
     */
    private static TrackingRequest peekRequest() {
        TrackingRequest request = null;
        if (queue != null) {
            while (request == null && queue.size() > 0) {
                try {
                    request = queue.peek();
                } catch (AssertionError | Exception e) {
                    queue.remove();
                }
            }
        }
        return request;
    }

    private static void scheduleIfReady() {
        if (queue == null) {
            // was not initialized yet
            return;
        }
        if (queue.size() > 0 && NetworkUtils.hasNetwork(appContext)) {
            // The check keeps at most one message 1 pending, so scheduleNext can be called from
            // several places without making duplicates.
            if (!handler.hasMessages(1)) {
                SdkLogger.info(String.format(Locale.getDefault(), "Process next request from Queue ( size : %d )", queue.size()));
                handler.obtainMessage(1).sendToTarget();
            }
        } else {
            // Empty queue or no network: a pending message 1 is cancelled so processing stops
            // until the next add or connectivity change.
            handler.removeMessages(1);
            SdkLogger.info(String.format(Locale.getDefault(), "Stop Processing Queue ( size : %d connectivity : %s )", queue.size(), NetworkUtils.hasNetwork(appContext)));
        }
    }

    private static void discardStale() {
        // Drops heads one at a time until the head is fresh or the queue is empty.
        while (isExpired()) {
            SdkLogger.info(String.format(Locale.getDefault(), "%s %s", "Discard Request", peekRequest().toString()));
            queue.remove();
        }
    }

    private static boolean isExpired() {
        if (queue == null || queue.size() == 0) {
            return false;
        }
        // Over 500 entries the head counts as expired whatever its age, so discardStale trims the
        // queue back down to 500.
        if (queue.size() > 500) {
            return true;
        } else {
            TrackingRequest oldestItem = peekRequest();
            if (oldestItem == null) return false;

            Calendar queueRequestTimestamp = Calendar.getInstance();
            long timeOffset = AuthCache.getTimeOffset();
            // Both timestamps are shifted by the server clock offset, so the day comparison
            // follows server time.
            queueRequestTimestamp.setTimeInMillis(oldestItem.getTimestamp() + timeOffset);

            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(now.getTimeInMillis() + timeOffset);

            if (now.get(Calendar.YEAR) == queueRequestTimestamp.get(Calendar.YEAR) &&
                    now.get(Calendar.DAY_OF_YEAR) == queueRequestTimestamp.get(Calendar.DAY_OF_YEAR)) {
                return false; // same day
            } else {
                // Example: a request queued at 23:00 on day D is kept at 02:59 on D+1, dropped at
                // 03:00 on D+1, and dropped at any hour on D+2 or later.
                queueRequestTimestamp.add(Calendar.DAY_OF_YEAR, 1);
                if (now.get(Calendar.YEAR) != queueRequestTimestamp.get(Calendar.YEAR) ||
                        now.get(Calendar.DAY_OF_YEAR) != queueRequestTimestamp.get(Calendar.DAY_OF_YEAR)) {
                    // today is not the next day after the request is added to the queue
                    return true;
                } else {
                    // the difference is only one day.
                    int currentHour = now.get(Calendar.HOUR_OF_DAY);
                    if (currentHour >= 3) {
                        // consider the 3am at the latest the next day a stale event
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
    }
}
