// Stand-in for the in-read ad SDK's ConsoleLog: writes to android.util.Log.
package tv.melsadex.logger;

import android.util.Log;

public class ConsoleLog {
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void d(String tag, String msg) { Log.d(tag, msg); }
}
