// Stand-in for the Batch SDK's Batch (with User, Push, Messaging, EventDispatcher and the types they hand out): keeps
// the opt-out in SharedPreferences, and user attributes, tracked events and notification settings in memory (logged
// to android.util.Log); nothing is kept while opted out. No network.
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Batch {
    static final String PUSH_PAYLOAD = "com.batch.android.push_payload";
    private static final String TAG = "Batch";
    private static volatile Context appContext;
    static volatile Config config;

    private static SharedPreferences prefs(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences("batch", Context.MODE_PRIVATE);
    }

    private static boolean optedOut() { return appContext != null && isOptedOut(appContext); }

    public static boolean isOptedOut(Context context) { return prefs(context).getBoolean("optedOut", false); }

    public static void optOut(Context context) { prefs(context).edit().putBoolean("optedOut", true).apply(); }

    public static void optOutAndWipeData(Context context) {
        optOut(context);
        User.attributes.clear();
        User.events.clear();
    }

    public static void optIn(Context context) { prefs(context).edit().putBoolean("optedOut", false).apply(); }

    public static void setConfig(Config c) { config = c; }

    public static void onStart(Activity activity) {
        prefs(activity);
        onNewIntent(activity, activity.getIntent());
    }

    /**
     * Empty here, whereas the Batch SDK uses these lifecycle calls for its session.
     */
    public static void onStop(Activity activity) {}

    public static void onDestroy(Activity activity) {}

    public static void onNewIntent(Activity activity, Intent intent) {
        Bundle push = intent == null ? null : intent.getBundleExtra(PUSH_PAYLOAD);
        if (push == null) return;
        intent.removeExtra(PUSH_PAYLOAD);
        if (!isOptedOut(activity)) EventDispatcher.dispatch(EventDispatcher.Type.NOTIFICATION_OPEN, push);
    }

    public static class User {
        public static final Map<String, Object> attributes = new ConcurrentHashMap<>();
        public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

        public static void trackEvent(String event, String label) { trackEvent(event, label, null); }

        public static void trackEvent(String event, String label, BatchEventData data) {
            if (optedOut()) return;
            String e = event + (label != null ? " label=" + label : "") + (data != null ? " data=" + data.values : "");
            events.add(e);
            Log.i(TAG, "event " + e);
        }

        public static UserDataEditor editor() { return new UserDataEditor(); }
    }

    public static class UserDataEditor {
        private final Map<String, Object> changes = new HashMap<>();

        private UserDataEditor set(String key, Object value) {
            changes.put(key, value);
            return this;
        }

        public UserDataEditor setAttribute(String key, Date value) { return set(key, value); }

        public UserDataEditor setAttribute(String key, boolean value) { return set(key, value); }

        public UserDataEditor setAttribute(String key, double value) { return set(key, value); }

        public UserDataEditor setAttribute(String key, long value) { return set(key, value); }

        public UserDataEditor setAttribute(String key, String value) { return set(key, value); }

        public void save() {
            if (optedOut()) return;
            User.attributes.putAll(changes);
            Log.i(TAG, "attributes " + changes);
        }
    }

    public static class Push {
        /**
         * These values are only stored; nothing here builds a notification from them, unlike the
         * Batch SDK, which applies them to the notifications it posts.
         */
        static volatile int smallIcon = android.R.drawable.stat_notify_chat;
        static volatile Integer color;
        static volatile Uri sound;
        static volatile BatchNotificationInterceptor interceptor;
        private static final ChannelsManager channels = new ChannelsManager();

        public static void setSmallIconResourceId(int resId) { smallIcon = resId; }

        public static void setNotificationsColor(int argb) { color = argb; }

        public static void setSound(Uri uri) { sound = uri; }

        public static void setNotificationInterceptor(BatchNotificationInterceptor i) { interceptor = i; }

        public static ChannelsManager getChannelsManager() { return channels; }
    }

    public static class ChannelsManager {
        volatile ChannelIdInterceptor interceptor;

        public void setChannelIdInterceptor(ChannelIdInterceptor i) { interceptor = i; }

        public interface ChannelIdInterceptor {
            String getChannelId(PushPayload payload, String deducedChannelId);
        }
    }

    public static class PushPayload {
        private final Bundle bundle;

        PushPayload(Bundle bundle) { this.bundle = bundle; }

        public Bundle getPushBundle() { return bundle; }
    }

    public static class Message {}

    public static class Messaging {
        static volatile boolean doNotDisturb;
        /**
         * Nothing in this class ever sets it, so a message is pending only when a caller sets the
         * field; in the Batch SDK, messages that arrive while do-not-disturb is on are kept here
         * for popPendingMessage.
         */
        static volatile Message pending;

        public static void setDoNotDisturbEnabled(boolean enabled) { doNotDisturb = enabled; }

        public static boolean hasPendingMessage() { return pending != null; }

        public static Message popPendingMessage() {
            Message m = pending;
            pending = null;
            return m;
        }

        /**
         * Only logs; the Batch SDK shows the message over the activity.
         */
        public static void show(Activity activity, Message message) { Log.i(TAG, "in-app message shown"); }
    }

    public static class EventDispatcher {
        private static final List<BatchEventDispatcher> dispatchers = new CopyOnWriteArrayList<>();

        // one constant: the app's `when` over it has no else branch
        public enum Type { NOTIFICATION_OPEN }

        public interface Payload {
            String getCustomValue(String key);
        }

        public static void addDispatcher(BatchEventDispatcher dispatcher) { dispatchers.add(dispatcher); }

        static void dispatch(Type type, Bundle push) {
            for (BatchEventDispatcher d : dispatchers) d.dispatchEvent(type, push::getString);
        }
    }
}
