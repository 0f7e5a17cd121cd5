// Stand-in for the AT Internet SDK's Debugger: remembers the tracker it was given; shows no overlay.
package com.atinternet.tracker;

import android.content.Context;

public class Debugger {
    private static Tracker tracker;

    public static void create(Context context, Tracker t) { tracker = t; }

    public static void remove() { tracker = null; }
}
