/*
 * Gathers screen facts and the advertising identifier into a single shared instance. getInstance
 * builds it once, from the first Context it receives. The constructor starts a background
 * AsyncTask that asks Google Play services for the advertising ID and stores it in a static cache.
 * It then reads the default display's DisplayMetrics, keeps the pixel size, and derives a diagonal
 * in inches plus a type string and a category string. The getters return these stored values;
 * getDeviceId goes through fetchAndroidId, which waits for the lookup while it runs and otherwise
 * reads the cache.
 */
package fr.evdevio.mesure.library.android.support.util;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.concurrent.ExecutionException;

public class DeviceInfo {
    /**
     * Set by the first getInstance call and never replaced, so the Context passed to any later
     * call is ignored.
     */
    private static DeviceInfo instance;
    private String deviceType;
    private String deviceCategory;
    private Point screenSize;
    private double screenDiagonal;
    /**
     * Stays null when the instance was built with a null Context; only getDensity checks for that
     * case.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Static and written from the background thread; it stays null until a lookup succeeds.
     */
    private static String cachedAndroidId;
    /**
     * There is one task object, and an AsyncTask runs at most once, so the execute in the
     * constructor is the only lookup this instance makes.
     */
    private AsyncTask<Context, Void, String> androidIdTask = new AsyncTask<Context, Void, String>() {
        protected String loadAdvertisingId(Context... contexts) {
            try {
                // Only the first context is used, and its application context is what gets handed
                // on.
                setCachedAndroidId(AdvertisingIdClient.getAdvertisingIdInfo(contexts[0].getApplicationContext()).getId());
            } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException e) {
                // On failure the cache keeps its earlier value, which is null on a first run, and
                // the task returns that value.
                EstatLogger.error("Init Google Play services :" + e.getMessage());
            }
            return getCachedAndroidId();
        }

        @Override
        protected String doInBackground(Context... contexts) {
            // Runs on a worker thread, because getAdvertisingIdInfo must not be called on the main
            // thread.
            return loadAdvertisingId(contexts);
        }
    };

    private DeviceInfo(Context context) {
        if (context != null) {
            // Started before the display work, so the lookup overlaps it.
            androidIdTask.execute(context);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            // initDeviceCategory reads displayMetrics, so getMetrics must have filled it before
            // these calls.
            initScreenSize();
            initDeviceCategory();
        }
    }

    /**
     * Get instance of DeviceInfo
     *
     * @param context
     * @return instance
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    static String setCachedAndroidId(String androidId) {
        cachedAndroidId = androidId;
        return cachedAndroidId;
    }

    static String getCachedAndroidId() {
        return cachedAndroidId;
    }

    /**
     * Populates the screen size.
     */
    private void initScreenSize() {
        Point screenSize = new Point();
        screenSize.x = displayMetrics.widthPixels;
        screenSize.y = displayMetrics.heightPixels;

        this.screenSize = screenSize;
    }

    /**
     * Computes device category based on metrics.
     */
    private void initDeviceCategory() {
        String type;

        // Set before the checks, so every early return leaves this default while deviceType stays
        // null and screenDiagonal stays 0.
        deviceCategory = "android unknown";

        // Return default category
        if (displayMetrics.xdpi <= 0 || displayMetrics.ydpi <= 0
            || displayMetrics.widthPixels <= 0 || displayMetrics.heightPixels <= 0) {
            return;
        }

        // Compute diagonal in inches
        double widthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        double heightInches = displayMetrics.heightPixels / displayMetrics.ydpi;
        double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

        // new BigDecimal throws NumberFormatException for NaN, so this check must stay before it.
        if (Double.isNaN(diagonalInches)) {
            return;
        }

        // Truncates to one tenth
        BigDecimal bd = new BigDecimal(diagonalInches);
        // ROUND_DOWN cuts rather than rounds: 5.245 becomes 5.2, and 6.99 becomes 6.9, which still
        // counts as below 7.
        diagonalInches = bd.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
        screenDiagonal = diagonalInches;

        // Smartphone - Mobile : screenSize < 7"
        // Tablet (incl. smartTV) : screenSize >= 7"
        type = "android ";
        type += (diagonalInches >= 7.0) ? "tablet" : "mobile";
        deviceType = type;

        // Phone : diagonal < 7"
        // Tablet : diagonal >= 7" && < 11"
        // mm-apps-pc : diagonal >= 11" && < 18"
        // smartTV : diagonal >= 18"
        type = (diagonalInches < 7) ? "phone"
            : ((diagonalInches < 11) ? "tablet"
            : ((diagonalInches < 18) ? "mm-apps-pc" : "smartTV"));
        // Type and category can differ: 12.9 in gives type android tablet but category android
        // mm-apps-pc, and 32.0 in gives category android smartTV.
        deviceCategory = "android " + type;
    }

    /**
     * Returns the mobile type.
     *
     * @return The mobile type
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Returns the mobile category as computed based on metrics.
     *
     * @return The mobile category
     */
    public String getDeviceCategory() {
        return deviceCategory;
    }

    /**
     * Returns the screen size.
     *
     * @return The screen size.
     */
    public Point getScreenSize() {
        return screenSize;
    }

    /**
     * Returns device screen diagonal.
     *
     * @return The screen diagonal
     */
    public double getScreenDiagonal() {
        return screenDiagonal;
    }

    public float getDensity() { return displayMetrics != null ? displayMetrics.density : 0f; }

    public String getOs() { return "android"; }

    public String getDeviceId() { return fetchAndroidId(); }

    /**
     * If deviceCategory was never set, string concatenation inserts the text null between the
     * brackets.
     */
    public String getUserAgent() { return "Estat/6.0.0 (" + deviceCategory + ")"; }

    /**
     * Returns the advertising ID, waiting for the background lookup while it is still running.
     *
     * @return The advertising ID
     */
    public synchronized String fetchAndroidId() {
        // Only a RUNNING task is waited on. A task that is PENDING (null Context at construction)
        // or FINISHED falls through to the cache, and for a finished task the cache already holds
        // its result.
        if (androidIdTask.getStatus() == AsyncTask.Status.RUNNING) {
            try {
                // Blocks the calling thread until doInBackground returns; synchronized makes
                // concurrent callers wait one at a time.
                return androidIdTask.get();
            } catch (InterruptedException e) {
                // On interruption or task failure the error is logged, and the cache, possibly
                // still null, is returned below.
                EstatLogger.error("Error retrieving android id:" + e.getMessage());
            } catch (ExecutionException e) {
                EstatLogger.error("Error retrieving android id:" + e.getMessage());
            }
        }

        return cachedAndroidId;
    }
}
