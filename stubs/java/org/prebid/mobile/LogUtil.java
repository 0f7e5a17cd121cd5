// Stand-in for Prebid Mobile's (Admax fork) LogUtil: writes to android.util.Log.
package org.prebid.mobile;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "PrebidMobile";
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void d(String msg) { Log.d(TAG, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void i(String msg) { Log.i(TAG, msg); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
}
