// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: one instance per FirebaseApp; fetch reads the
// "remote" template {"parameters": {key: value}} from the file named by the system property
// garberia.remoteconfig.template (default stubs/remote-config.json); activate makes the fetched values current.
// Fetched and active values are kept in the app's SharedPreferences; no network.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
    private static final Map<String, FirebaseRemoteConfig> INSTANCES = new HashMap<>();
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "remote-config-fetch");
        t.setDaemon(true);
        return t;
    });
    private final String name;
    private volatile long fetchTimeoutInSeconds = 60;

    private FirebaseRemoteConfig(String name) { this.name = name; }

    public static FirebaseRemoteConfig getInstance() { return get(FirebaseApp.DEFAULT_APP_NAME); }

    public static FirebaseRemoteConfig getInstance(FirebaseApp app) { return get(app.getName()); }

    private static synchronized FirebaseRemoteConfig get(String name) {
        return INSTANCES.computeIfAbsent(name, FirebaseRemoteConfig::new);
    }

    private SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("frc_" + name, 0);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.call(Runnable::run, () -> { fetchTimeoutInSeconds = settings.getFetchTimeoutInSeconds(); return null; });
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // Tasks.call with Runnable::run runs this on the calling thread, so the caller blocks for
        // up to the fetch timeout while the template is read and gets back a task that is already
        // complete; Firebase fetches in the background instead.
        return Tasks.call(Runnable::run, () -> {
            SharedPreferences p = prefs();
            long now = System.currentTimeMillis();
            if (p.contains("fetched") && now - p.getLong("fetchTime", 0) < minimumFetchIntervalInSeconds * 1000) return null;
            String values = IO.submit(FirebaseRemoteConfig::readTemplate).get(fetchTimeoutInSeconds, TimeUnit.SECONDS);
            p.edit().putString("fetched", values).putLong("fetchTime", now).putBoolean("fresh", true).commit();
            return null;
        });
    }

    private static String readTemplate() throws Exception {
        String path = System.getProperty("garberia.remoteconfig.template", "stubs/remote-config.json");
        JSONObject params = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8))
                .getJSONObject("parameters");
        JSONObject values = new JSONObject();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, params.getString(key));
        }
        return values.toString();
    }

    public Task<Boolean> activate() {
        return Tasks.call(Runnable::run, () -> {
            SharedPreferences p = prefs();
            if (!p.getBoolean("fresh", false)) return false;
            p.edit().putString("active", p.getString("fetched", "{}")).putBoolean("fresh", false).commit();
            return true;
        });
    }

    private JSONObject active() {
        try {
            return new JSONObject(prefs().getString("active", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public String getString(String key) { return active().optString(key, ""); }

    public boolean getBoolean(String key) { return getString(key).matches("(?i)1|true|t|yes|y|on"); }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Values come back as plain strings, unlike Firebase, whose getAll maps each key to a
     * FirebaseRemoteConfigValue.
     */
    public Map<String, String> getAll() {
        JSONObject values = active();
        Map<String, String> all = new HashMap<>();
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            all.put(key, values.optString(key));
        }
        return all;
    }
}
