/*
 * Static wrapper over Android's Log that prints only while logging is switched on; every level
 * method passes through one private check, so nothing is emitted until setEnabled(true) is called.
 */
package fr.elrevel.mesure.library.android.log;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class Logger
{
    /**
     * Atomic, so a switch made on one thread is seen by callers on other threads; it starts off.
     */
    private static AtomicBoolean enabled = new AtomicBoolean(false);

    public static void setEnabled(boolean enable)
    {
        enabled.set(enable);
    }

    private static void print(int lvl, String tag, String msg)
    {
        if (enabled.get())
        {
            Log.println(lvl, tag, msg);
        }
    }

    public static void verbose(String tag, String msg)
    {
        print(Log.VERBOSE, tag, msg);
    }

    public static void debug(String tag, String msg)
    {
        print(Log.DEBUG, tag, msg);
    }

    public static void error(String tag, String msg)
    {
        print(Log.ERROR, tag, msg);
    }
}
